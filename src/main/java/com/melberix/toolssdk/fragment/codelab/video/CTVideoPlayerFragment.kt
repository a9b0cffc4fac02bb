/*
 * Hosts an ExoPlayer inside a fragment and drives a custom overlay of play/pause, seek, lock and
 * time views around it. Player listener callbacks update the play icon and the buffer bar, and
 * start or stop a main-looper Handler that refreshes progress every 500 ms. The same Handler hides
 * the overlay 5 seconds after the last interaction. Subclasses plug in through open hooks
 * (onPreBind, bindViews, bindListeners, onPlayingStateChanged, onPlaybackEnded, onRelease) and
 * start media with playUrl/play.
 */
package com.melberix.toolssdk.fragment.codelab.video

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import com.melberix.toolssdk.R
import com.melberix.toolssdk.log.ToolsLogger as Logger
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

open class CTVideoPlayerFragment : Fragment() {
    private var playerView: PlayerView? = null
    private var player: ExoPlayer? = null
    private var controlPanel: View? = null
    private var lockButton: ImageView? = null
    private var bottomBar: ViewGroup? = null
    private var playPauseButton: ImageView? = null
    private var currentTimeView: TextView? = null
    private var durationView: TextView? = null
    private var seekBar: AppCompatSeekBar? = null

    private var externalClickListener: View.OnClickListener? = null
    private var isPlaying = false

    private var handler: Handler? = null
    /**
     * Lazy so each task is one stable instance, which lets removeCallbacks find and cancel the
     * exact Runnable that was posted.
     */
    private val progressUpdater by lazy { ProgressUpdateTask(this) }
    private val hideTask by lazy { HideControlsTask(this) }

    /**
     * Inflated with a null parent, so layout params declared on the layout's root are not applied
     * against the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
        View? = inflater.inflate(R.layout.ct_sdk_fragment_video, null)

    /**
     * The order matters: views must be bound before initPlayer attaches the player to playerView,
     * and before bindListeners attaches click handlers to them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPreBind()
        bindViews()
        initPlayer()
        bindListeners()
        setLocked(controlsLocked)
    }

    /** 在绑定view前执行，子类可重写 */
    open fun onPreBind() {

    }

    /** 在 onDestroy 中调用，子类可重写 */
    open fun onRelease() {

    }

    /**
     * Runs the subclass hook first, then drops every pending progress or hide callback before
     * releasing the player, so no queued task touches a released player.
     */
    override fun onDestroy() {
        super.onDestroy()
        onRelease()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        player?.stop()
        player?.release()
        player = null
    }

    /**
     * Leaving the screen pauses playback but keeps the player and its position for when the
     * fragment returns.
     */
    override fun onStop() {
        super.onStop()
        if (player?.isPlaying == true) {
            pausePlayback()
        }
    }

    /** 初始化绑定View */
    open fun bindViews() {
        controlPanel = view?.findViewById(R.id.controlPanel)
        playerView = view?.findViewById(R.id.playerView)
        lockButton = view?.findViewById(R.id.lockButton)
        bottomBar = view?.findViewById(R.id.bottomBar)
        playPauseButton = view?.findViewById(R.id.playPauseButton)
        currentTimeView = view?.findViewById(R.id.currentTimeView)
        durationView = view?.findViewById(R.id.durationView)
        seekBar = view?.findViewById(R.id.seekBar)
        onPlayingStateChanged(false)
        setLocked(controlsLocked)
    }

    /**
     * Survives overlay show/hide cycles: setControlsVisible(true) re-applies it, so a locked
     * player keeps its panel and bottom bar hidden.
     */
    private var controlsLocked = false

    /** 初始化播放器对象 */
    private fun initPlayer() {
        // The player is stored and attached to playerView before the listener is added, so the
        // callbacks below can reach it through the player field.
        player?.release()
        SimpleExoPlayer.Builder(requireContext()).build()
            .also { player = it }
            .also { playerView?.setPlayer(it) }
            .apply {
                addListener(object : Player.Listener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        // Starting playback starts the 500 ms progress loop and arms the auto-hide
                        // timer; stopping only cancels the loop, leaving the overlay as it is.
                        this@CTVideoPlayerFragment.isPlaying = isPlaying
                        setPlayPauseIcon(isPlaying)
                        if (isPlaying) with(this@CTVideoPlayerFragment) {
                            startProgressUpdates()
                            showControls()
                        } else cancelProgressUpdates()
                        updateBuffer(player, null)
                        Logger.ctBug("isPlaying:$isPlaying")
                    }

                    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                        updateBuffer(player, null)
                        Logger.ctBug("ready:$playWhenReady,reason:$reason")
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            // Idle means nothing is loaded, so the progress loop is stopped.
                            Player.STATE_IDLE -> cancelProgressUpdates().also { Logger.ctBug("播放器处于空闲状态，未初始化或已释放") }
                            Player.STATE_BUFFERING -> updateBuffer(player, playbackState).also { Logger.ctBug("播放器正在缓冲数据") }
                            // Once ready, the duration is known, so the total-time label is filled
                            // here; a null player shows 00:00.
                            Player.STATE_READY -> with(player) {
                                updateBuffer(this, playbackState)
                                updateDurationText(this?.duration ?: 0L)
                                onPlayingStateChanged(false)
                            }.also { Logger.ctBug("播放器已准备好，可以播放或正在播放") }

                            // onPlaybackEnded reports true to onPlayingStateChanged, while
                            // STATE_READY above reports false.
                            Player.STATE_ENDED -> onPlaybackEnded().also { Logger.ctBug("播放结束") }
                        }
                    }

                    override fun onPlayerError(error: ExoPlaybackException) {
                        Logger.ctBug("播放异常:" + error.message)
                    }
                })
                // Seeds the fragment's flag from the new player, since no onIsPlayingChanged
                // callback has fired yet.
                this@CTVideoPlayerFragment.isPlaying = this.isPlaying
            }
    }

    protected open fun onPlayingStateChanged(isPlaying: Boolean) {}

    /** 统一绑定事件 */
    protected open fun bindListeners() {
        // Takes the listener stored at this moment, so setExternalClickListener has to be called
        // before onViewCreated for the panel to forward clicks.
        controlPanel?.setOnClickListener(externalClickListener)
        // Play/pause button
        playPauseButton?.setOnClickListener {
            Logger.ctBug("当前播放器状态:${player?.playbackState}")
            // Uses the flag kept in sync by onIsPlayingChanged, so the tap toggles between pause
            // and play.
            if (isPlaying) pausePlayback() else play()
            setControlsVisible(true)
            showControls()
        }
        // Seek bar
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Set only while the user drags, so progress set by ProgressUpdateTask does not
            // rewrite the time label or cancel the hide timer.
            private var isTracking = false

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (isTracking) {
                    val duration = player?.duration ?: 0L
                    // Progress is read as a percentage of duration: with a 200000 ms video and
                    // progress 25, the label shows the 50000 ms target.
                    val targetTime = duration * (seekBar?.progress ?: 0) / 100f
                    updateCurrentTime(targetTime.toLong())
                    cancelHideControls()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTracking = true
            }

            // The player seeks only on release, so dragging previews the time without repeated
            // seeks, and the hide timer is armed again.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekToFraction((seekBar?.progress ?: 0) / 100f)
                showControls()
                isTracking = false
            }
        })

        // Also handles root-view taps below, which bring back the whole overlay and restart the 5
        // second hide timer.
        lockButton?.setOnClickListener {
            controlsLocked = !controlsLocked
            setLocked(controlsLocked)
        }
        // Root click to show controls
        view?.setOnClickListener { setControlsVisible(true).also { showControls() } }
    }

    protected fun play() {
        player?.play()
    }

    /**
     * Seeks back to 0 before play(), which lets the video start again after STATE_ENDED.
     */
    protected fun replay() {
        player?.seekTo(0L)
        play()
    }

    protected fun pausePlayback() {
        player?.pause()
    }

    protected open fun onPlaybackEnded() {
        onPlayingStateChanged(true)
    }

    protected fun playUrl(uri: String?) {
        // A null or empty URI returns without touching the player; otherwise the item replaces the
        // current one and prepare() starts loading it.
        val target = uri.takeUnless { it.isNullOrEmpty() } ?: return
        player?.setMediaItem(MediaItem.fromUri(target))
        player?.prepare()
    }

    fun setExternalClickListener(listener: View.OnClickListener) {
        externalClickListener = listener
    }

    protected fun setSeekEnabled(enabled: Boolean) {
        seekBar?.isEnabled = enabled
    }

    /**
     * Only reschedules hiding: any pending hide is removed and a new one runs 5000 ms later.
     * Making the overlay visible is left to the caller.
     */
    private fun showControls() = ensureHandler().apply {
        handler?.removeCallbacks(hideTask)
        handler?.postDelayed(hideTask, 5000L)
    }

    private class HideControlsTask(private val fragment: CTVideoPlayerFragment) : Runnable {
        override fun run() = fragment.setControlsVisible(false)
    }

    /**
     * Maps a 0..1 fraction to milliseconds, for example 0.5 of 120000 ms seeks to 60000 ms.
     */
    private fun seekToFraction(fraction: Float) {
        val duration = player?.duration ?: 0L
        val target = duration * fraction
        player?.seekTo(target.toLong())
    }

    private fun cancelHideControls() {
        handler?.removeCallbacks(hideTask)
    }

    private fun updateCurrentTime(currentTime: Long) {
        currentTimeView?.text = formatTime(currentTime)
    }

    private fun updateDurationText(duration: Long) {
        durationView?.text = formatTime(duration)
    }

    private fun cancelProgressUpdates() {
        handler?.removeCallbacks(progressUpdater)
    }

    /**
     * Fractions of a second are dropped; 3725000 ms gives 1 h, 2 min, 5 s and prints 01:02:05,
     * while 65000 ms prints 01:05 with no hour part.
     */
    private fun formatTime(millis: Long): String {
        val totalSec = (millis / 1000f).toLong()
        val sec = totalSec % 60
        val min = (totalSec / 60) % 60
        val hour = if (totalSec >= 3600) totalSec / 3600 else 0
        return buildString {
            if (hour > 0) append(padTime(hour)).append(":")
            append(padTime(min)).append(":")
            append(padTime(sec))
        }
    }

    /**
     * Any value below 1, negatives included, prints as 00.
     */
    private fun padTime(value: Long): String = when {
        value < 1 -> "00"
        value < 10 -> "0$value"
        else -> value.toString()
    }

    /**
     * Shows the buffered share on the secondary progress, for example 30000 of 120000 ms buffered
     * gives 25; an unknown or zero duration gives 0.
     */
    private fun updateBuffer(player: ExoPlayer?, playbackState: Int?) = player?.run {
        val bufferedPosition = bufferedPosition
        val totalDuration = duration
        val bufferedPercentage = if (totalDuration > 0) ((bufferedPosition * 100) / totalDuration).toInt() else 0
        Logger.ctBug("总:$totalDuration,当前:$bufferedPosition,百分比:$bufferedPercentage")
        seekBar?.secondaryProgress = bufferedPercentage
    }

    private fun updateProgress(duration: Long, currentPosition: Long) {
        // Same percentage scale as the seek listener: position 30000 of 120000 ms sets progress
        // 25.
        seekBar?.progress = (currentPosition / 1f / duration * 100).toInt()
    }

    /**
     * Toggles the panel, lock button and bottom bar together; on show, setLocked hides the panel
     * and bar again if the lock is on.
     */
    private fun setControlsVisible(visible: Boolean) {
        val viewState = if (visible) View.VISIBLE else View.GONE
        controlPanel?.visibility = viewState
        lockButton?.visibility = viewState
        bottomBar?.visibility = viewState
        if (visible) setLocked(controlsLocked)
    }

    /**
     * The lock button itself stays visible so the user can unlock; only the panel and bottom bar
     * follow the lock.
     */
    private fun setLocked(locked: Boolean) {
        lockButton?.setImageResource(if (locked) R.drawable.ct_sdk_ic_lock else R.drawable.ct_sdk_ic_unlock)
        val visible = !locked
        controlPanel?.visibility = if (visible) View.VISIBLE else View.GONE
        bottomBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setPlayPauseIcon(isPlaying: Boolean) {
        playPauseButton?.setImageResource(if (isPlaying) R.drawable.ct_sdk_ic_pause else R.drawable.ct_sdk_ic_play)
    }

    private fun startProgressUpdates() = ensureHandler().apply {
        handler?.post(progressUpdater)
    }

    /**
     * Reposts itself every 500 ms until cancelProgressUpdates removes it or onDestroy clears the
     * handler; after that the null handler stops the loop.
     */
    private class ProgressUpdateTask(private val fragment: CTVideoPlayerFragment) : Runnable {
        override fun run() {
            val duration = fragment.player?.duration ?: 0L
            val currentPosition = fragment.player?.currentPosition ?: 0L
            fragment.updateProgress(duration, currentPosition)
            fragment.updateCurrentTime(currentPosition)
            fragment.handler?.postDelayed(this, 500L /* 每隔500ms刷新一次 */)
        }
    }

    /**
     * Creates the main-looper Handler on first use and keeps it until onDestroy sets it back to
     * null.
     */
    private fun ensureHandler() {
        handler = handler ?: Handler(Looper.getMainLooper())
    }

}
