/*
 * Drives the audio editor through its state objects: RecordIdleState until the permission is
 * granted and record is tapped, RecordState while the shadow microphone supplies a sine tone, then
 * EditMusicState for trimming, naming and upload to the local server. The result intent carries
 * the name, the kept duration and a URL whose WAV bytes are checked against that duration. The two
 * other tests cover leaving during a recording, where a confirm popup decides, and leaving after
 * choosing to record again, where nothing is asked.
 */
package com.melberix.toolssdk

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.melberix.toolssdk.activity.audio_edit.AudioEditableActivity
import com.melberix.toolssdk.activity.audio_edit.state.EditMusicState
import com.melberix.toolssdk.activity.audio_edit.state.RecordIdleState
import com.melberix.toolssdk.activity.audio_edit.state.RecordState
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.net.URL
import kotlin.math.sin

/** Recording a piece of music, trimming it and handing it back uploaded, as the host opens the editor. */
@RunWith(RobolectricTestRunner::class)
class AudioEditTest {
    @Before
    fun setUp() {
        LocalServer.start()
        // the microphone: a 440 Hz tone, 100 ms per read
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            var t = 0
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(5)
                // Each read returns at most a tenth of SAMPLE_RATE samples, or 100 ms of audio,
                // and the 5 ms sleep paces the recording thread.
                val n = minOf(sizeInShorts, RecordState.SAMPLE_RATE / 10)
                // t carries on across reads, so the sine stays continuous from one buffer to the
                // next; the amplitude of 8000 stays well inside the Short range.
                for (i in 0 until n) audioData[offsetInShorts + i] = (8000 * sin(2 * Math.PI * 440 * t++ / RecordState.SAMPLE_RATE)).toInt().toShort()
                return n
            }
        })
    }

    /**
     * Runs only the queued main-looper work each round, without moving fake time, and sleeps 20 ms
     * of real time so the recording thread progresses; fails after 10 seconds, naming the
     * activity.
     */
    private fun waitFor(activity: Activity, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out on ${activity.javaClass.simpleName}", done())
    }

    @Test
    fun recordTrimAndUpload() {
        val activity = Robolectric.buildActivity(AudioEditableActivity::class.java).setup().get()
        val b = activity.dataBinding
        assertTrue(activity.currentState is RecordIdleState)

        // no microphone permission yet: the first tap only asks for it
        b.btnRecord.performClick()
        assertTrue(activity.currentState is RecordIdleState)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        b.btnRecord.performClick()
        assertTrue(activity.currentState is RecordState)
        // Compares the timer text as strings; for zero-padded mm:ss text this order matches
        // elapsed time, so it waits for two seconds of recording.
        waitFor(activity) { b.tvTime.text.toString() >= "00:02" }
        // The second tap stops recording and moves to the trimming state.
        b.btnRecord.performClick()
        assertTrue(activity.currentState is EditMusicState)
        shadowOf(Looper.getMainLooper()).idle()

        // keep from 1/4 to the end, and call it "hum"
        val total = b.musicCutOutView.totalSeconds.toInt()
        assertTrue(total >= 2000)
        // For a total of 2000, the start moves to 500 and 1500 are left to keep.
        b.musicCutOutView.setStartMills(total / 4)
        activity.dataBinding.tvTitle.text = "hum"
        b.btnConfirm.performClick()
        waitFor(activity) { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("hum", result.getStringExtra(AudioEditableActivity.EXTRA_MUSIC_NAME))
        val kept = result.getLongExtra(AudioEditableActivity.EXTRA_MUSIC_DURATION, 0)
        // Allows 50 either side of three quarters of the total; a total of 2000 gives 1450..1550.
        assertTrue("kept $kept of $total", kept in (total * 3 / 4 - 50)..(total * 3 / 4 + 50))
        // the file store serves the trimmed WAV back
        val bytes = URL(result.getStringExtra(AudioEditableActivity.EXTRA_MUSIC_URL)).readBytes()
        assertEquals("RIFF", String(bytes, 0, 4))
        // Past the 44-byte WAV header the data must hold 32 bytes per unit of kept; for kept 1500
        // that is at least 48000 and below 48032 bytes.
        assertTrue(bytes.size - 44 in kept * 32 until (kept + 1) * 32)
    }

    @Test
    fun leavingARecordingAsksFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(AudioEditableActivity::class.java).setup().get()
        activity.dataBinding.btnRecord.performClick()
        // Back while recording must show a popup instead of finishing.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!activity.isFinishing)
        // "确定" in the confirm popup throws the recording away
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.confirm_button).performClick()
        assertTrue(activity.isFinishing)
        // Giving up the recording returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // currentState may be null, hence the safe call; pause runs on whatever state is left.
        activity.currentState?.pause()
    }

    @Test
    fun leavingAfterRecordingAgainAsksNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(AudioEditableActivity::class.java).setup().get()
        activity.dataBinding.btnRecord.performClick()
        activity.onBackPressed()
        // "取消" keeps the recording; stopping it and choosing to record again leaves nothing to lose
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.cancel_button).performClick()
        // One second of looper time passes with the recording still kept.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.dataBinding.btnRecord.performClick()
        activity.dataBinding.btnReRecord.performClick()
        assertTrue(activity.currentState is RecordIdleState)
        // From the idle state after re-record, back finishes at once with no popup.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
