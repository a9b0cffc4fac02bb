package com.melberix.toolssdk.activity.audio_edit

/**
 * One mode of AudioEditableActivity (idle, recording, editing): start() takes over the screen's
 * controls when the activity switches to it, pause() runs when the activity stops.
 */
interface AudioEditState {
    fun start()
    fun pause()
}
