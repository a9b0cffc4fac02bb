/*
 * Shows a robot question's prompt next to a locally stored answer video, if one exists, and lets
 * the user play it. showQuestion builds the file path from the user id, question id and position,
 * then either loads that file into the video player without autoplay or shows a not-submitted
 * notice. The player's CompletionListener callbacks keep the play button and its background in
 * step with playback, and they maintain mPaused. mPaused decides whether a tap resumes or starts
 * playback. Hiding this view pauses playback, and detaching it releases the player.
 */
package cn.melberix.nctcontest.module.examdetail.views.robotquestion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.mediaplayer.CMMediaExo
import cn.melberix.mediaplayer.VideoSource
import cn.melberix.mediaplayer.listener.CompletionListener
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.databinding.RobotQuestionViewAnswersBinding
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.net.bean.response.RobotQuestion
import java.io.File

class RobotQuestionViewAnswers @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), CompletionListener {
    /**
     * Assigned in initView, which runs from init, so every later method can use it.
     */
    private lateinit var binding: RobotQuestionViewAnswersBinding
    /**
     * Set to true by onPausePlay and onStopPlay, and back to false by the start and resume
     * callbacks and by showQuestion. The play button reads it to choose between resume and
     * startPlay.
     */
    private var mPaused = false

    //获取展示视频地址
    private fun getMockVideoPath(question: RobotQuestion, position: Int) =
        (if (context.externalMediaDirs.isNullOrEmpty()) {
            context.cacheDir
        } else {
            NctApplication.getApplication()?.externalMediaDirs?.get(0)
                ?: NctApplication.getApplication()?.cacheDir
        }).toString() +
                "/mock/" + AccountSession.instance.getUserId() + question.questionId + position + ".mp4"

    init {
        initView()
    }

    private fun initView() {
        setBackgroundResource(R.drawable.exam_bg)
        // Passing this as the parent attaches the inflated layout directly inside this
        // ConstraintLayout.
        binding = RobotQuestionViewAnswersBinding.inflate(LayoutInflater.from(context), this)
        // Registers this view as the listener, so the overridden callbacks below drive the button
        // state.
        binding.videoView.setOnVideoPlayListener(this)
        binding.videoView.setForceUnShowLoadingView(true)
        binding.videoView.showSlideInteraction(false)
        binding.videoView.controlView.hide()
        // Hides the button and its background as soon as it is tapped, without waiting for
        // onStartPlay to do the same.
        binding.startVideoPlay.setDebouncedClickListener {
            if (mPaused) {
                binding.videoView.resume()
            } else {
                binding.videoView.startPlay()
            }
            binding.startVideoPlay.hide()
            binding.bgStartVideoPlay.hide()
        }
    }

    /**
     * 展示
     */
    fun showQuestion(question: RobotQuestion, position: Int) {
        binding.operationQuestion.bind(question, question.questionTitleVoice, true)
        val mockVideoPath = getMockVideoPath(question, position)

        // Only an existing file is loaded. Otherwise the not-submitted hint is shown and the video
        // card's visibility is left as the layout sets it.
        if (File(mockVideoPath).exists()) {
            mPaused = false
            binding.cvVideoView.visibility = View.VISIBLE
            // With autoplay off, nothing plays until the user taps the start button.
            binding.videoView.setAutoPlay(false)
            // The source plays once rather than looping, and CMMediaExo is the player class passed
            // to setUp.
            binding.videoView.setUp(
                VideoSource(mockVideoPath, "").apply {
                    looping = false
                },
                0,
                CMMediaExo::class.java
            )
        } else {
            binding.tvNotSubmitAnswer.visibility = View.VISIBLE
        }
    }

    override fun onStartPlay() {
        binding.startVideoPlay.visibility = View.GONE
        binding.bgStartVideoPlay.visibility = View.GONE
        mPaused = false
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Reacts only when this view itself becomes GONE. An ancestor changing visibility, or this
        // view becoming INVISIBLE, neither pauses playback nor restores the button.
        if (changedView == this@RobotQuestionViewAnswers && visibility == View.GONE) {
            binding.startVideoPlay.visibility = View.VISIBLE
            binding.bgStartVideoPlay.visibility = View.VISIBLE
            binding.videoView.pause()
        }
    }

    override fun onStopPlay() {
        binding.startVideoPlay.visibility = View.VISIBLE
        binding.bgStartVideoPlay.visibility = View.VISIBLE
        mPaused = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The player is released whenever the view leaves the window.
        binding.videoView.release()
    }

    /**
     * The listener interface requires this override, and it does nothing here.
     */
    override fun onPositionChanged(currentPosition: Int, totalTime: Int) {

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onResumePlay() {
        binding.startVideoPlay.visibility = View.GONE
        binding.bgStartVideoPlay.visibility = View.GONE
        mPaused = false
    }

    override fun onPausePlay() {
        binding.startVideoPlay.visibility = View.VISIBLE
        binding.bgStartVideoPlay.visibility = View.VISIBLE
        mPaused = true
    }

    override fun onComplete() {

    }

    override fun onError(msg: String?) {

    }

}
