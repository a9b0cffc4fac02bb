/*
 * Puts the audio editor into its idle mode. start() clears the waveform, shows 00:00 and leaves
 * only the record button, and record() moves to RecordState. The companion holds the permission
 * request code and the mm:ss formatter used by the other states.
 */
package com.melberix.toolssdk.activity.audio_edit.state

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.melberix.toolssdk.R
import com.melberix.toolssdk.activity.audio_edit.AudioEditState
import com.melberix.toolssdk.activity.audio_edit.AudioEditableActivity
import com.melberix.toolssdk.view.toast.ToastUtils

/**
 * Waiting to record: the record button starts RecordState once the microphone is allowed (it asks
 * for it first); back leaves without asking.
 */
class RecordIdleState(private val activity: AudioEditableActivity) : AudioEditState {
    /**
     * Resets what RecordState or EditMusicState left on the screen.
     */
    override fun start() {
        activity.dataBinding.apply {
            musicCutOutView.resetToCollectionState()
            tvTime.text = formatTime(0)
            btnEditTitle.visibility = View.GONE
            btnPlay.visibility = View.GONE
            btnConfirm.visibility = View.GONE
            btnReRecord.visibility = View.GONE
            btnRecord.visibility = View.VISIBLE
            btnRecord.text = "开始录音"
            btnRecord.setOnClickListener { record() }
            btnBack.setOnClickListener { activity.checkShowSaveDialogOrFinish(RecordIdleState::class.java) }
        }
    }

    /**
     * Switches straight to RecordState when RECORD_AUDIO is granted. Otherwise it shows a toast
     * and asks for the permission, and this state stays, so record must be pressed again.
     */
    private fun record() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            activity.currentState = RecordState(activity)
        } else {
            ToastUtils.showRes(activity, R.string.sdk_global_microphone_permission, Toast.LENGTH_SHORT)
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD)
        }
    }

    /**
     * Nothing runs in this state, so there is nothing to stop.
     */
    override fun pause() {}

    companion object {
        /**
         * Request code of the RECORD_AUDIO prompt above.
         */
        const val REQUEST_RECORD = 1101

        /** mm:ss of a time in milliseconds. */
        fun formatTime(millis: Long): String = "%02d:%02d".format(millis / 60000, millis / 1000 % 60)
    }
}
