/*
 * A lazily created singleton owning at most one MediaPlayer: each play call releases the old
 * player, builds a new one from its data source and prepares it asynchronously, and the listener
 * hears start, finish or error. A flag checked on prepare lets pause or stop cancel a sound that
 * is still preparing.
 */
package cn.melberix.nctcontest.audio

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import cn.melberix.nctcontest.audio.player.AudioPlayerListener

/**
 * Plays one prompt sound at a time (a URL, a file path or a raw resource) on a MediaPlayer; a new
 * sound replaces the one playing.
 */
class AudioPlayerManager private constructor() {
    interface Listener : AudioPlayerListener

    companion object {
        private val sInstance by lazy { AudioPlayerManager() }

        @JvmStatic
        fun getInstance(): AudioPlayerManager = sInstance
    }

    private var player: MediaPlayer? = null
    private var currentPath: String? = null
    private var playWhenPrepared = false

    fun playFile(path: String?, listener: AudioPlayerListener? = null) {
        // A null or empty path reports an error and leaves any sound already playing untouched.
        if (path.isNullOrEmpty()) {
            listener?.onError("empty path")
            return
        }
        start(path, listener) { it.setDataSource(path) }
    }

    fun play(path: String?) = playFile(path)

    fun playAssetFile(descriptor: AssetFileDescriptor, listener: AudioPlayerListener? = null) {
        // use closes the descriptor once setDataSource returns or throws; no path is stored, so
        // releaseIfPath never releases an asset sound.
        start(null, listener) { descriptor.use { _ -> it.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length) } }
    }

    private fun start(path: String?, listener: AudioPlayerListener?, source: (MediaPlayer) -> Unit) {
        release()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        currentPath = path
        playWhenPrepared = true
        try {
            source(mediaPlayer)
            mediaPlayer.setOnPreparedListener {
                if (!playWhenPrepared) return@setOnPreparedListener
                it.start()
                listener?.onStart()
            }
            mediaPlayer.setOnCompletionListener { listener?.onFinish() }
            mediaPlayer.setOnErrorListener { _, what, extra ->
                listener?.onError("error $what/$extra")
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // A data source that fails leaves no half-built player behind.
            release()
            listener?.onError(e.message ?: e.toString())
        }
    }

    fun pause() {
        playWhenPrepared = false
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun stop() {
        playWhenPrepared = false
        player?.takeIf { it.isPlaying }?.stop()
    }

    fun release() {
        player?.release()
        player = null
        currentPath = null
    }

    /** Releases the player only when it holds [path], so another caller's sound keeps playing. */
    fun releaseIfPath(path: String?) {
        // A null path never matches, even when the current sound has no path.
        if (path != null && path == currentPath) release()
    }
}
