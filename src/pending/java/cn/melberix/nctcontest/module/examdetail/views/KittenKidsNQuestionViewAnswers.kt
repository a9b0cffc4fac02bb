/*
 * Shows a graphical programming question and, once an answer has been submitted, a sound tip and
 * an entry point that opens KittenN. The host sets discoverMediaManager, openKittenNCallback and
 * the full-video callback, then calls bindQuestion. bindQuestion loads the question into the
 * embedded question view and reveals the views that match the answer state. Before opening
 * KittenN, playing full-screen video, playing H5 sound or replaying the tip, the shared
 * AudioPlayer is stopped so the tip audio does not overlap them.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayer
import cn.melberix.nctcontest.databinding.ViewKnKidsQuestionAnswersBinding
import cn.melberix.nctcontest.net.bean.response.KittenNKidsQuestion
import cn.melberix.nctcontest.utils.clickWithDelay

/**
 * 图形编程题 View
 */
class KittenKidsNQuestionViewAnswers @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * view绑定类
     */
    private lateinit var binding: ViewKnKidsQuestionAnswersBinding

    /**
     * 打开KittenN回调
     */
    var openKittenNCallback: (() -> Unit)? = null


    /**
     * Supplied by the host. While it is null, every stop call is skipped and playNemoTip plays
     * nothing, although playNemoTip still resets the question view status.
     */
    var discoverMediaManager: AudioPlayer? = null

    /**
     * 全屏播放视频回调
     */
    private var fullVideoPlayCallback: ((String) -> Unit)? = null

    /**
     * Every other member reads the lateinit binding, so initViews must run here, during
     * construction.
     */
    init {
        initViews()
    }

    private fun initViews() {
        setBackgroundResource(R.drawable.shape_e2dbfc_radius12)
        // The two-argument inflate adds the layout's children directly into this ConstraintLayout
        // rather than nesting them under a separate root.
        binding =
            ViewKnKidsQuestionAnswersBinding.inflate(LayoutInflater.from(context), this)

        // Before control is handed to KittenN, auto-play is turned off, the tip audio is stopped
        // and the question view status is reset to 0, so nothing keeps playing after the view is
        // left.
        binding.ivToNemo.clickWithDelay {
            binding.operationQuestion?.setAutoPlay(false)
            discoverMediaManager?.stop()
            binding.operationQuestion?.setStatus(0)
            binding.ivSoundPrepareRecord.f() // 释放播放tip动画
            openKittenNCallback?.invoke()
        }
    }


    /**
     * Resets the question view status, stops any current playback, then plays the bundled raw tip
     * sound. The listener calls p() on the sound view when playback starts, and f() when it ends
     * or fails.
     */
    private fun playNemoTip() {

        binding.operationQuestion.setStatus(0)
        discoverMediaManager?.stop()
        discoverMediaManager?.let { it ->
            val fd = resources.openRawResourceFd(R.raw.nemo_question_tip)
            it.play(
                fd,
                object : AudioPlayer.PlaybackListener {
                    override fun onStart() {
                        binding.ivSoundPrepareRecord.p()
                    }

                    override fun onError(error: String) {
                        binding.ivSoundPrepareRecord.f()
                    }

                    override fun onFinish() {
                        binding.ivSoundPrepareRecord.f()
                    }
                })
        }
    }

    fun setFullVideoPlayCallback(callback: (String) -> Unit) {
        fullVideoPlayCallback = callback
    }

    /**
     * @param showPictureAnimation 显示提示的动画(是否有提交答案)
     */
    fun bindQuestion(
        question: KittenNKidsQuestion,
        showPictureAnimation: Boolean
    ) {

        // Because playAfterLoaded is true, the title voice starts as soon as the question loads;
        // the menu popup passes false instead.
        binding.operationQuestion.setQuestion(
            operationQuestion = question,
            audioUrl = question.questionTitleVoice,
            playAfterLoaded = true
        )
        // post queues the work on the UI thread. runCatching swallows any exception from stopping
        // audio or from the host callback, so a failure there does not propagate out of the posted
        // task.
        binding.operationQuestion.setFullVideoPlayCallback {
            binding.operationQuestion.post {
                runCatching {
                    discoverMediaManager?.stop()
                    binding.ivSoundPrepareRecord.f()
                    fullVideoPlayCallback?.invoke(it)
                }
            }
        }
        binding.operationQuestion.setPlayH5SoundCallback {
            binding.operationQuestion.post {
                runCatching {
                    discoverMediaManager?.stop()
                    binding.ivSoundPrepareRecord.f()// 释放播放tip动画
                }
            }
        }

        // true means an answer was submitted. The tip, the sound button, the KittenN entry and the
        // background are shown. Otherwise only the not-submitted label is shown.
        if (showPictureAnimation) { // 有提交答案情况
            binding.prepareRecordTip.isVisible = true
            binding.ivSoundPrepareRecord.isVisible = true
            // 显示可以去nemo的入口
            binding.ivToNemo.isVisible = true
            binding.ivBg.isVisible = true

            binding.ivSoundPrepareRecord.apply {
                // The assets folder is set before setAnimation so that images referenced by
                // sound.json resolve under assets/lottie.
                imageAssetsFolder = "lottie"
                setAnimation("lottie/sound.json")
            }
            binding.ivSoundPrepareRecord.clickWithDelay {
                // A tap replays the tip only when n() on the sound view returns false; otherwise
                // the tap does nothing.
                if (!binding.ivSoundPrepareRecord.n()) {
                    playNemoTip()
                }
            }

        } else {
            binding.tvNotSubmitAnswer.isVisible = true
        }
    }
}
