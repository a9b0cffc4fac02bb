/*
 * Records microphone audio to a WAV file in the activity's cache. start() writes a placeholder
 * header and starts a thread running loop(), which appends little-endian PCM and posts bars and
 * time to the UI thread. stop() ends the thread, then rewrites the header with the real size.
 * finishRecording() guards against a second call and passes the path and length to EditMusicState.
 * The companion's header writer and reader are shared with EditMusicState.
 */
package com.melberix.toolssdk.activity.audio_edit.state

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.view.View
import com.melberix.toolssdk.activity.audio_edit.AudioEditState
import com.melberix.toolssdk.activity.audio_edit.AudioEditableActivity
import com.melberix.toolssdk.audio.AudioEvent
import java.io.File
import java.io.RandomAccessFile

/**
 * Recording: 16-bit mono PCM from the microphone into a WAV file of the activity's cache, one
 * volume bar per buffer on the waveform, the time counting up. Stop (or the time limit, or the
 * activity stopping) goes on to EditMusicState with the file; back asks before throwing it away.
 */
class RecordState(private val activity: AudioEditableActivity) : AudioEditState {
    private var recorder: AudioRecord? = null
    private var thread: Thread? = null
    /**
     * Read by the recording thread and by the UI thread, and cleared by stop().
     */
    @Volatile private var recording = false
    private var file: RandomAccessFile? = null
    private var path: String = ""
    /**
     * PCM bytes written so far, counted by the thread; stop() reads it after joining the thread.
     */
    private var dataBytes = 0L

    /**
     * RecordIdleState.record() creates this state just after RECORD_AUDIO is granted.
     */
    @SuppressLint("MissingPermission")
    override fun start() {
        activity.dataBinding.apply {
            musicCutOutView.resetToCollectionState()
            btnEditTitle.visibility = View.VISIBLE
            btnRecord.text = "停止录音"
            btnRecord.setOnClickListener { finishRecording() }
            btnBack.setOnClickListener { activity.checkShowSaveDialogOrFinish(RecordState::class.java) }
        }
        // The buffer holds at least 100 ms: 16000 / 10 * 2 = 3200 bytes, so loop() reads at least
        // 1600 samples at a time.
        val size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(SAMPLE_RATE / 10 * 2)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, size)
        path = activity.fileCacheDir() + "record_${System.currentTimeMillis()}.wav"
        // A header with zero data leaves the position at byte 44, where the PCM goes; stop()
        // rewrites it with the true size.
        file = activity.generateRandomAccessFile(path).also { writeWavHeader(it, 0) }
        recorder = record
        // Set before the thread starts, or loop() would exit at once.
        recording = true
        record.startRecording()
        thread = Thread({ loop(record, size / 2) }, "tools-audio-record").apply { start() }
    }

    private fun loop(record: AudioRecord, samples: Int) {
        val buffer = ShortArray(samples)
        val bytes = ByteArray(samples * 2)
        while (recording) {
            val n = record.read(buffer, 0, samples)
            // Zero or an error code from read() means no data; the loop waits 20 ms and tries
            // again.
            if (n <= 0) { Thread.sleep(20); continue }
            for (i in 0 until n) { bytes[2 * i] = buffer[i].toInt().toByte(); bytes[2 * i + 1] = (buffer[i].toInt() shr 8).toByte() }
            file?.write(bytes, 0, n * 2)
            dataBytes += n * 2
            val volume = activity.calculateRecordVolume(AudioEvent(buffer, n))
            // 16000 samples * 2 bytes = 32000 bytes per second, so 64000 bytes give 2000 ms.
            val millis = dataBytes * 1000 / (SAMPLE_RATE * 2)
            activity.runOnUiThread {
                // Drops updates that were posted before stop() ran.
                if (!recording) return@runOnUiThread
                activity.dataBinding.musicCutOutView.addAmplitude(volume, true)
                activity.dataBinding.tvTime.text = RecordIdleState.formatTime(millis)
                // At 60000 ms the recording ends on its own.
                if (millis >= MAX_MILLIS) finishRecording()
            }
        }
    }

    private fun stop() {
        if (!recording) return
        recording = false
        // Waits up to 1 s so the last write lands before the header is rewritten and the file
        // closed.
        thread?.join(1000)
        recorder?.run { stop(); release() }
        recorder = null
        file?.let { writeWavHeader(it, dataBytes); it.close() }
        file = null
    }

    /**
     * The stop button and the time limit can both call this; after the first call recording is
     * false and later calls do nothing.
     */
    private fun finishRecording() {
        if (!recording) return
        stop()
        activity.currentState = EditMusicState(activity, path, dataBytes * 1000 / (SAMPLE_RATE * 2))
    }

    /**
     * Stopping the activity also moves to editing with what was recorded.
     */
    override fun pause() = finishRecording()

    companion object {
        const val SAMPLE_RATE = 16000
        const val MAX_MILLIS = 60000L

        /** The 44-byte header of a 16-bit mono WAV at SAMPLE_RATE with dataBytes of samples. */
        fun writeWavHeader(file: RandomAccessFile, dataBytes: Long) {
            // Little-endian 32-bit and 16-bit fields.
            fun int(v: Long) = byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte())
            fun short(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte())
            file.seek(0)
            // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the
            // data.
            file.write("RIFF".toByteArray()); file.write(int(36 + dataBytes)); file.write("WAVEfmt ".toByteArray())
            // fmt chunk: 16 bytes long, format 1 (PCM), 1 channel, 16000 Hz.
            file.write(int(16)); file.write(short(1)); file.write(short(1)); file.write(int(SAMPLE_RATE.toLong()))
            // 32000 bytes per second, 2 bytes per frame, 16 bits per sample.
            file.write(int(SAMPLE_RATE * 2L)); file.write(short(2)); file.write(short(16))
            file.write("data".toByteArray()); file.write(int(dataBytes))
            // Leaves the position at the end of the data, so later writes append.
            file.seek(44 + dataBytes)
        }

        /** The 16-bit samples of a WAV file written by writeWavHeader, or null when it is no such file. */
        fun readWavSamples(file: File): ShortArray? {
            val bytes = file.readBytes()
            // Only the RIFF and WAVE tags are checked, and the data is taken to start at byte 44.
            if (bytes.size < 44 || String(bytes, 0, 4) != "RIFF" || String(bytes, 8, 4) != "WAVE") return null
            // An odd trailing byte is dropped; for example, 32045 bytes give (32045 - 44) / 2 =
            // 16000 samples.
            return ShortArray((bytes.size - 44) / 2) { i ->
                ((bytes[44 + 2 * i].toInt() and 0xff) or (bytes[45 + 2 * i].toInt() shl 8)).toShort()
            }
        }
    }
}
