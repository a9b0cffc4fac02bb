/*
 * Builds a question view through view binding. It always binds the question into the embedded
 * operation view. For the last question it shows the tip-audio button, the jump button and their
 * background; for any other question it shows a not-submitted notice. Callers set
 * openKittenNCallback and discoverMediaManager before use. The audio tip can only be reached after
 * showQuestion has run with isLastQuestion true, since only that branch sets up the sound button's
 * animation and click handler.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayer
import cn.melberix.nctcontest.databinding.ViewKnQuestionAnswersBinding
import cn.melberix.nctcontest.ext.click
import cn.melberix.nctcontest.net.bean.response.KittenNQuestion

class KittenNQuestionViewAnswers @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var openKittenNCallback: (() -> Unit)? = null

    var discoverMediaManager: AudioPlayer? = null

    private val binding: ViewKnQuestionAnswersBinding

    init {
        setBackgroundResource(R.drawable.kn_answers_bg)
        // Passing this as the parent attaches the bound views directly, so the binding fields are
        // usable right after init.
        binding = ViewKnQuestionAnswersBinding.inflate(LayoutInflater.from(context), this)
        binding.ivToNemo.click {
            openKittenNCallback?.invoke()
        }
    }

    private fun playTipAudio() {
        // Stops whatever the shared player is doing, so the tip starts alone.
        discoverMediaManager?.stop()
        this.discoverMediaManager?.play(resources.openRawResourceFd(R.raw.nemo_question_tip),
            object : AudioPlayer.PlaybackListener {
                override fun onStart() {
                    binding.ivSoundPrepareRecord.p()
                }

                override fun onFinish() {
                    binding.ivSoundPrepareRecord.f()
                }

                override fun onError(error: String?) {
                    binding.ivSoundPrepareRecord.f()
                }
            }
        )
    }

    fun showQuestion(question: KittenNQuestion, isLastQuestion: Boolean) {
        binding.operationQuestionView.bindQuestion(question, question.questionTitleVoice, true)
        // Each call with true loads the animation again and replaces the sound button's click
        // handler.
        if (isLastQuestion) {
            binding.prepareRecordTip.isVisible = true
            binding.ivSoundPrepareRecord.isVisible = true
            binding.ivToNemo.isVisible = true
            binding.ivBg.isVisible = true
            binding.ivSoundPrepareRecord.apply {
                this.setImageAssetsFolder("lottie")
                this.setAnimation("lottie/sound.json")
                this.click {
                    // Playback starts only when n() returns false, the same guard the
                    // single-question view uses.
                    if (!binding.ivSoundPrepareRecord.n()) {
                        playTipAudio()
                    }
                }
            }
        } else {
            binding.tvNotSubmitAnswer.isVisible = true
        }
    }
}
