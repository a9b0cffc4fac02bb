/*
 * Shows one NemoQuestion during an exam, with an OperationQuestionView for the question, a button
 * that calls openNemoCallback, a sound button that plays a bundled tip clip, and a label for the
 * time since the last save. Callers set discoverMediaManager and openNemoCallback, then call
 * bindQuestion, which takes the save timestamp from the ExamViewModel and fills the label. The
 * label is recomputed on each attach, because the elapsed time keeps growing.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.module.exam.viewmodel.ExamViewModel
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.OperationQuestionView
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import com.airbnb.lottie.LottieAnimationView
import com.melberix.base.view.FontTextView

class NemoQuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var question: NemoQuestion? = null
    var examViewModel: ExamViewModel? = null
    /**
     * Save timestamp in milliseconds, subtracted from System.currentTimeMillis in refreshSaveTime;
     * while it is null, the tip icon and label are hidden.
     */
    var completeTime: Long? = null
    var questionView: OperationQuestionView? = null
    var discoverMediaManager: AudioPlayerManager? = null

    var openNemoCallback: (() -> Unit)? = null

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_nemo_question, this)

        findViewById<ImageView>(R.id.to_nemo).setDebouncedClickListener {
            openNemoCallback?.invoke()
        }

        findViewById<LottieAnimationView>(R.id.iv_sound_prepare_record).imageAssetsFolder = "lottie"
        findViewById<LottieAnimationView>(R.id.iv_sound_prepare_record).setAnimation("lottie/sound.json")
        findViewById<LottieAnimationView>(R.id.iv_sound_prepare_record).setDebouncedClickListener {
            // Taps are ignored while the animation runs, from onStart until onFinish or onError
            // cancels it, so the clip is not restarted while it plays.
            if (findViewById<LottieAnimationView>(R.id.iv_sound_prepare_record).isAnimating.not()) {
                playQuestionTip()
            }
        }

        questionView = findViewById(R.id.operation_view_question)

    }

    private fun playQuestionTip() {
        // Pauses whatever the shared player is playing before the tip clip starts on it; if
        // discoverMediaManager is null, nothing plays.
        discoverMediaManager?.pause()
        discoverMediaManager?.playAssetFile(
            resources.openRawResourceFd(R.raw.nemo_question_tip),
            object : AudioPlayerManager.Listener {
                override fun onStart() {
                    findViewById<LottieAnimationView>(R.id.iv_sound_prepare_record).playAnimation()
                }

                override fun onFinish() {
                    findViewById<LottieAnimationView>(R.id.iv_sound_prepare_record).cancelAnimation()
                }

                override fun onError(message: String) {
                    findViewById<LottieAnimationView>(R.id.iv_sound_prepare_record).cancelAnimation()
                }

            }
        )

    }

    fun bindQuestion(question: NemoQuestion, examViewModel: ExamViewModel) {
        this.examViewModel = examViewModel
        // Only a question with an entry in questionDurations sets completeTime and refreshes the
        // label.
        examViewModel.questionDurations[question.questionId]?.let {
            this.completeTime = it
            refreshSaveTime()
        }
        this.question = question
        questionView?.bind(question, question.questionTitleVoice, true)
    }

    fun refreshSaveTime() {
        completeTime?.let {
            // Whole seconds, truncated. For example, 150000 ms elapsed gives 150 s, shown as 2 min
            // (150 / 60), and 30500 ms gives 30 s, shown as 31 s because one is added, so a fresh
            // save never reads 0 s.
            val passedSec = (System.currentTimeMillis() - it) / 1000
            findViewById<ImageView>(R.id.iv_tip).show()
            findViewById<FontTextView>(R.id.tip_content).show()
            if (passedSec >= 60) {
                findViewById<FontTextView>(R.id.tip_content).text =
                    "最新保存时间：${passedSec / 60}min前"
            } else {
                findViewById<FontTextView>(R.id.tip_content).text =
                    "最新保存时间：${passedSec + 1}s前"
            }
        }
        // The let runs on the view itself only when completeTime is null, and hides what the
        // branch above would show.
        completeTime ?: let {
            findViewById<ImageView>(R.id.iv_tip).hide()
            findViewById<FontTextView>(R.id.tip_content).hide()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshSaveTime()
    }
}
