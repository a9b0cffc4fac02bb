/*
 * Runs the editing mode of AudioEditableActivity on one WAV file. start() wires the controls and
 * either downloads the named music or goes straight to show(), which reads the samples, sets
 * durationMillis and draws the bars. play() and stopPlaying() share the player and the stopAtEnd
 * timer, and every path that leaves playback goes through stopPlaying(). confirm() reuses the
 * samples read by show() to cut the kept span, writes it with RecordState's WAV helpers and hands
 * the file to the activity's uploadManager.
 */
package com.melberix.toolssdk.activity.audio_edit.state

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.Toast
import com.melberix.toolssdk.activity.audio_edit.AudioEditState
import com.melberix.toolssdk.activity.audio_edit.AudioEditableActivity
import com.melberix.toolssdk.audio.AudioEvent
import com.melberix.toolssdk.manager.HttpClientHolder
import com.melberix.toolssdk.view.customize.MusicCutOutView
import com.melberix.toolssdk.view.toast.ToastUtils
import okhttp3.Request
import java.io.File

/**
 * Editing a piece of music: the recording just made, or the one the intent names by URL (fetched
 * into the cache first). The handles trim it, play plays the kept part, confirm cuts it into a new
 * WAV, uploads it with the "generating" popup up, and finishes with its URL, name, path and length.
 */
class EditMusicState(
    private val activity: AudioEditableActivity,
    private var path: String? = null,
    private var durationMillis: Long = 0,
) : AudioEditState {
    /**
     * Set only while the kept span plays; stopPlaying() releases it and puts it back to null.
     */
    private var player: MediaPlayer? = null
    /**
     * Filled by show() and read again by confirm(); it stays null when the file is not a RIFF/WAVE
     * file.
     */
    private var samples: ShortArray? = null
    /**
     * One Runnable instance, so removeCallbacks in stopPlaying() cancels exactly the stop that
     * play() posted.
     */
    private val stopAtEnd = Runnable { stopPlaying() }

    override fun start() {
        activity.dataBinding.apply {
            btnEditTitle.visibility = View.VISIBLE
            btnRecord.visibility = View.GONE
            btnPlay.visibility = View.VISIBLE
            btnConfirm.visibility = View.VISIBLE
            btnReRecord.visibility = View.VISIBLE
            btnPlay.text = "播放"
            btnBack.setOnClickListener { activity.checkShowSaveDialogOrFinish(EditMusicState::class.java) }
            // Playback is stopped before the switch so no MediaPlayer outlives this state.
            btnReRecord.setOnClickListener { stopPlaying(); activity.currentState = RecordIdleState(activity) }
            btnPlay.setOnClickListener { if (player?.isPlaying == true) stopPlaying() else play() }
            btnConfirm.setOnClickListener { confirm() }
            musicCutOutView.seekChangeListener = object : MusicCutOutView.SeekChangeListener {
                // formatTime reads this value as milliseconds, and show() sets the view's
                // totalSeconds to durationMillis.
                override fun onSeekChanged(seconds: Float) { tvTime.text = RecordIdleState.formatTime(seconds.toLong()) }
                // Dragging a handle ends any playback, so the player never runs against a span
                // being changed.
                override fun onSeekStart(seconds: Float) = stopPlaying()
                override fun onSeekEnd(seconds: Float) { tvTime.text = RecordIdleState.formatTime(seconds.toLong()) }
            }
        }
        activity.intent.getStringExtra(AudioEditableActivity.EXTRA_MUSIC_NAME)?.let { activity.dataBinding.tvTitle.text = it }
        val url = activity.intent.getStringExtra(AudioEditableActivity.EXTRA_MUSIC_URL)
        // A state built without a path (no recording) fetches the URL first; with neither a path
        // nor a URL, show() returns at once and nothing is drawn.
        if (path == null && !url.isNullOrEmpty()) download(url) else show()
    }

    /**
     * execute() blocks, so the fetch runs on its own thread and only the result goes back to the
     * UI thread.
     */
    private fun download(url: String) {
        Thread {
            val file = try {
                HttpClientHolder.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) null else File(activity.fileCacheDir() + "edit_${System.currentTimeMillis()}.wav").also {
                        // The whole body is read into memory and written to a timestamped file; a
                        // missing cache folder is created first.
                        it.parentFile?.mkdirs(); it.writeBytes(response.body!!.bytes())
                    }
                }
            } catch (e: Exception) { null }
            // On a failed response or any exception, file is null: the user sees a toast and the
            // screen returns to RecordIdleState.
            activity.runOnUiThread {
                if (file == null) {
                    ToastUtils.show(activity, "音乐加载失败", Toast.LENGTH_SHORT)
                    activity.currentState = RecordIdleState(activity)
                } else {
                    path = file.absolutePath
                    show()
                }
            }
        }.start()
    }

    /** Lays the whole piece out as bars and puts the handles at its ends. */
    private fun show() {
        val file = File(path ?: return)
        // When this gives null, durationMillis keeps the value passed to the constructor.
        samples = RecordState.readWavSamples(file)
        // At 16000 samples per second, 48000 samples give 48000 * 1000 / 16000 = 3000 ms.
        samples?.let { durationMillis = it.size * 1000L / RecordState.SAMPLE_RATE }
        val view = activity.dataBinding.musicCutOutView
        view.post {
            view.resetToCollectionState()
            val all = samples
            // One bar per 100 ms (1600 samples), and the last bar takes the rest. For example,
            // 48800 samples make 30 full bars plus one of 800.
            val chunk = RecordState.SAMPLE_RATE / 10
            if (all != null) {
                var i = 0
                while (i < all.size) {
                    val n = minOf(chunk, all.size - i)
                    view.addAmplitude(activity.calculateSoundVolume(AudioEvent(all.copyOfRange(i, i + n))), false)
                    i += n
                }
            }
            // The view is given milliseconds here, matching the values the seek listener formats.
            view.totalSeconds = durationMillis.toFloat()
            view.resampleAmplitudes()
            view.enterCutoutState()
            activity.dataBinding.tvTime.text = RecordIdleState.formatTime(durationMillis)
        }
    }

    private fun play() {
        val file = path ?: return
        val view = activity.dataBinding.musicCutOutView
        // Releases any earlier player and cancels its pending stop before a new one starts.
        stopPlaying()
        player = MediaPlayer().apply {
            setDataSource(file)
            prepare()
            seekTo(view.computeStartMills())
            start()
        }
        view.startPlayback()
        // Stops after the length of the kept span. For example, with start 2000 and end 5000, the
        // stop runs after 3000 ms.
        view.postDelayed(stopAtEnd, (view.computeEndMills() - view.computeStartMills()).toLong())
        activity.dataBinding.btnPlay.text = "暂停"
    }

    /**
     * Also runs when nothing plays: a null player skips the release, and the view is reset either
     * way.
     */
    private fun stopPlaying() {
        val view = activity.dataBinding.musicCutOutView
        view.removeCallbacks(stopAtEnd)
        player?.run { if (isPlaying) stop(); release() }
        player = null
        view.resetPlayhead()
        view.enterCutoutState()
        activity.dataBinding.btnPlay.text = "播放"
    }

    /** Cuts the kept part into a WAV of its own and uploads it; the result goes back to the caller. */
    private fun confirm() {
        stopPlaying()
        val view = activity.dataBinding.musicCutOutView
        // The handles are clamped to 0..durationMillis; an empty or inverted span is refused
        // below.
        val start = view.computeStartMills().coerceAtLeast(0)
        val end = view.computeEndMills().coerceAtMost(durationMillis.toInt())
        val all = samples
        if (all == null || end <= start) {
            ToastUtils.show(activity, "请选择要保留的音乐片段", Toast.LENGTH_SHORT); return
        }
        // Milliseconds become a sample index in Long arithmetic. For example, 2500 ms gives 2500 *
        // 16000 / 1000 = 40000.
        val from = (start.toLong() * RecordState.SAMPLE_RATE / 1000).toInt().coerceIn(0, all.size)
        // Clamped to at least from, so the byte count below is never negative.
        val to = (end.toLong() * RecordState.SAMPLE_RATE / 1000).toInt().coerceIn(from, all.size)
        val outPath = activity.fileCacheDir() + "music_${System.currentTimeMillis()}.wav"
        activity.generateRandomAccessFile(outPath).use { out ->
            RecordState.writeWavHeader(out, (to - from) * 2L)
            // writeWavHeader leaves the position past the data it declares, so this moves back to
            // the first data byte.
            out.seek(44)
            val bytes = ByteArray((to - from) * 2)
            // Each sample is written little-endian, low byte first, as readWavSamples expects.
            for (i in from until to) { bytes[2 * (i - from)] = all[i].toInt().toByte(); bytes[2 * (i - from) + 1] = (all[i].toInt() shr 8).toByte() }
            out.write(bytes)
        }
        // The length of the kept span; for example, 40000 samples give 2500 ms.
        val kept = (to - from) * 1000L / RecordState.SAMPLE_RATE
        // Closing the popup releases the upload manager and dismisses the popup.
        activity.showGeneratingMusicPop { activity.uploadManager.release(); activity.dismissGeneratingMusicPop() }
        activity.uploadManager.upload(File(outPath)) { url, error ->
            activity.dismissGeneratingMusicPop()
            // A failed upload keeps the user in this state with the cut file still in the cache.
            if (url == null) {
                ToastUtils.show(activity, "上传失败：$error", Toast.LENGTH_SHORT)
                return@upload
            }
            // The caller gets the uploaded URL, the title as shown, the local WAV path and the
            // kept length in ms.
            activity.setResult(Activity.RESULT_OK, Intent()
                .putExtra(AudioEditableActivity.EXTRA_MUSIC_URL, url)
                .putExtra(AudioEditableActivity.EXTRA_MUSIC_NAME, activity.dataBinding.tvTitle.text.toString())
                .putExtra(AudioEditableActivity.EXTRA_MUSIC_PATH, outPath)
                .putExtra(AudioEditableActivity.EXTRA_MUSIC_DURATION, kept))
            activity.finish()
        }
    }

    /**
     * Stopping the activity only ends playback; the loaded samples and handles stay.
     */
    override fun pause() = stopPlaying()
}
