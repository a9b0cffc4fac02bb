package cn.melberix.nctcontest.utils

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * 麦克风检测的录音工具：把一小段录音写进缓存目录，再原样播放给用户听。
 */
class MicrophoneRecorder {

    private var recorder: MediaRecorder? = null

    private var player: MediaPlayer? = null

    private var recordFile: File? = null

    fun startRecording(context: Context) {
        release()
        val file = File(context.cacheDir, "microphone_inspection.m4a").also { recordFile = it }
        file.delete()
        recorder = MediaRecorder().apply {
            try {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            } catch (e: Exception) {
                // Nothing is recorded then; the playback that follows fails and the user judges.
                e.printStackTrace()
            }
        }
    }

    fun stopRecording() {
        recorder?.let {
            try {
                it.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it.release()
        }
        recorder = null
    }

    /**
     * Plays the last recording; onComplete runs once it has played, or right after when it can't
     * be played.
     */
    fun playRecording(context: Context, onComplete: () -> Unit) {
        stopRecording()
        player?.release()
        player = MediaPlayer().apply {
            setOnCompletionListener { onComplete() }
            try {
                setDataSource(recordFile?.absolutePath)
                prepare()
                start()
            } catch (e: Exception) {
                e.printStackTrace()
                // Posted, so the caller finishes its own step before the next one begins.
                Handler(Looper.getMainLooper()).post { onComplete() }
            }
        }
    }

    fun release() {
        stopRecording()
        player?.release()
        player = null
    }
}
