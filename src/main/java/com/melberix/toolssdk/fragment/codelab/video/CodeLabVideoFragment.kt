/*
 * Plays a CodeLab video passed in as a serializable "data" argument, on top of
 * CTVideoPlayerFragment. onPreBind reads the data, bindViews sets the finish button label and
 * seeking, and onViewCreated plays the URL. The finished flag is set both by the finish button and
 * by the end of playback. Only the button calls the completion listener, so the end of playback
 * just records completion for isFinished. The control buttons are visible only while the video is
 * playing.
 */
package com.melberix.toolssdk.fragment.codelab.video

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.melberix.toolssdk.R
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.model.dsbridge.codelab.CodeLabVideoData

/**
 * CodeLab视频渲染
 */
class CodeLabVideoFragment : CTVideoPlayerFragment() {

    /**
     * Null when the argument is missing or of another type; the code below then falls back to
     * defaults.
     */
    private var videoData: CodeLabVideoData? = null
    private var finished = false
    private var notified = false
    private var completionListener: ((finished: Boolean, showDialog: Boolean) -> Unit)? = null
    private var btnControlsContainer: ViewGroup? = null

    companion object {
        fun newInstance(
            videoData: CodeLabVideoData?,
        ) = CodeLabVideoFragment().apply {
            arguments = Bundle().apply {
                putSerializable("data", videoData)
            }
        }
    }

    /**
     * Both callers pass finished as true. The listener runs only when showDialog is true, so a
     * plain end of playback notifies nobody.
     */
    private fun notifyFinish(finished: Boolean, showDialog: Boolean) {
        this.finished = true
        if (showDialog)
            this.notified = true
        if (showDialog) {
            completionListener?.invoke(finished, showDialog)
            ToolsLogger.debug("点击完成,通知前端")
        }
    }

    override fun onPreBind() {
        super.onPreBind()
        try {
            // The safe cast gives null for a wrong type, and a RuntimeException is only logged,
            // which leaves videoData null.
            videoData = arguments?.getSerializable("data")?.let { it as? CodeLabVideoData }
        } catch (e: RuntimeException) {
            ToolsLogger.debug("数据获取异常:$e")
        }
    }

    override fun bindViews() {
        super.bindViews()
        //初始化Button按钮
        val btnFinishStudy = view?.findViewById<Button>(R.id.btn_finish_study)
        // Only an isFinal of true gives the first label; null data gets the other one.
        btnFinishStudy?.text = if (videoData?.isFinal == true) "完成学习" else "继续学习"
        btnFinishStudy?.setOnClickListener {
            notifyFinish(true, true)
        }
        btnControlsContainer = view?.findViewById(R.id.btn_controls_container)
        // Seeking stays enabled when the data or its enableSeek flag is missing.
        setSeekEnabled(videoData?.enableSeek ?: true)
    }

    override fun onPlaybackEnded() {
        super.onPlaybackEnded()
        // Marks the video finished without a callback, so a later back press reports finished as
        // true.
        notifyFinish(true, false)
    }

    override fun onPlayingStateChanged(isPlaying: Boolean) {
        super.onPlayingStateChanged(isPlaying)
        // Controls are hidden while paused or stopped and shown during playback.
        btnControlsContainer?.visibility = if (isPlaying) View.VISIBLE else View.GONE
    }

    override fun bindListeners() {
        super.bindListeners()
        val root = view ?: return
        val btnContinue = root.findViewById<Button>(R.id.btn_continue)
        // The continue button restarts the video through replay.
        btnContinue?.setOnClickListener { view ->
            replay()
        }
    }

    public fun isFinished(): Boolean {
        return finished
    }

    public fun setCompletionListener(listener: (finished: Boolean, showDialog: Boolean) -> Unit) {
        this.completionListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without data, null is passed to playUrl.
        playUrl(videoData?.url)
    }


    override fun onRelease() {
        super.onRelease()
    }
}
