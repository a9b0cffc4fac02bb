/*
 * Shows a NemoQuestion together with its submitted answer. The bound operation view draws the
 * question, and the answer string decides what else appears. With no answer, only a not-submitted
 * label is made visible. With an answer, the tip, the sound button and the Nemo entry button are
 * revealed, and the sound button plays the bundled tip clip through discoverMediaManager.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.databinding.ViewNemoQuestionAnswersBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.net.bean.response.NemoQuestion

class NemoQuestionViewAnswers @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: ViewNemoQuestionAnswersBinding
    var discoverMediaManager: AudioPlayerManager? = null

    var openNemoCallback: (() -> Unit)? = null

    init {
        initViews()
    }

    private fun initViews() {
        setBackgroundResource(R.mipmap.bg_examaminer)
        // The binding is used by bindAnswers and the playback callbacks, so it is inflated here,
        // before either can run.
        binding = ViewNemoQuestionAnswersBinding.inflate(LayoutInflater.from(context), this)
        binding.ivToNemo.setDebouncedClickListener {
            openNemoCallback?.invoke()
        }
    }

    fun bindAnswers(question: NemoQuestion, answers: String?) {
        binding.operationQuestion.bind(question, question.questionTitleVoice, true)
        // Null and empty strings both count as not submitted.
        if (answers.isNullOrEmpty()) {
            binding.tvNotSubmitAnswer.visibility = View.VISIBLE
        } else {
            binding.prepareRecordTip.visibility = View.VISIBLE
            binding.ivSoundPrepareRecord.visibility = View.VISIBLE
            binding.ivToNemo.visibility = View.VISIBLE
            // The animation and the click handler are set up only in the answered branch, so
            // nothing plays the clip when no answer exists.
            binding.ivSoundPrepareRecord.imageAssetsFolder = "lottie"
            binding.ivSoundPrepareRecord.setAnimation("lottie/sound.json")
            binding.ivSoundPrepareRecord.setDebouncedClickListener {
                // Taps during playback are ignored, since isAnimating stays true from onStart
                // until onFinish or onError cancels it.
                if (binding.ivSoundPrepareRecord.isAnimating.not()) {
                    playPrepareSound()
                }
            }
        }
    }

    private fun playPrepareSound() {
        // Pauses the shared player's current audio before the tip clip starts; if
        // discoverMediaManager was never set, nothing plays.
        discoverMediaManager?.pause()
        discoverMediaManager?.playAssetFile(
            resources.openRawResourceFd(R.raw.nemo_question_tip),
            object : AudioPlayerManager.Listener {
                override fun onStart() {
                    binding.ivSoundPrepareRecord.playAnimation()
                }

                override fun onFinish() {
                    binding.ivSoundPrepareRecord.cancelAnimation()
                }

                override fun onError(message: String) {
                    binding.ivSoundPrepareRecord.cancelAnimation()
                }

            }
        )

    }
}
