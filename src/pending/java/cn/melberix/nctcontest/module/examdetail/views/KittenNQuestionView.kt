/*
 * Shows one question by inflating a layout and handing the question content to an embedded
 * OperationQuestionView, with a jump button, a tip-audio button and a "last saved" hint around it.
 * Callers set openKittenNCallback and discoverMediaManager, then call showQuestion, which stores
 * the save time and binds the question. The hint text is worked out from lastSavedTime when
 * showQuestion runs and again each time the view is attached, so it is a snapshot and not a live
 * clock. All methods look up child views through one cache keyed by id.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayer
import cn.melberix.nctcontest.ext.click
import cn.melberix.nctcontest.ext.hide
import cn.melberix.nctcontest.ext.show
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.OperationQuestionView
import cn.melberix.nctcontest.net.bean.response.KittenNQuestion
import com.airbnb.lottie.LottieAnimationView
import com.melberix.base.view.FontTextView

class KittenNQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var openKittenNCallback: (() -> Unit)? = null

    /**
     * Epoch milliseconds of the last save. When it is null or not positive, the hint is hidden.
     */
    private var lastSavedTime: Long? = null

    /**
     * Must be set before the sound button is tapped. While it is null, a tap plays nothing.
     */
    var discoverMediaManager: AudioPlayer? = null

    private val viewCache = mutableMapOf<Int, View>()

    private var operationQuestionView: OperationQuestionView? = null

    init {
        initViews()
    }

    private fun initViews() {
        val layout = LayoutInflater.from(context).inflate(R.layout.view_kn_question, this)
        findCachedView<ImageView>(R.id.to_kittenN).click {
            openKittenNCallback?.invoke()
        }

        findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record).apply {
            this.setImageAssetsFolder("lottie")
            this.setAnimation("lottie/sound.json")
            click {
                // The tip plays only when n() on the animation view returns false.
                if (!this.n()) {
                    playTipAudio()
                }
            }
        }
        operationQuestionView = layout.findViewById(R.id.operation_question_view)
    }

    private fun playTipAudio() {
        // Stops any current playback first, so two tip clips never overlap on the shared player.
        discoverMediaManager?.stop()
        this.discoverMediaManager?.play(resources.openRawResourceFd(R.raw.nemo_question_tip),
            object : AudioPlayer.PlaybackListener {
                override fun onStart() {
                    findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record).p()
                }

                override fun onFinish() {
                    findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record).f()
                }

                override fun onError(error: String?) {
                    findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record).f()
                }
            }
        )
    }

    var question: KittenNQuestion? = null
    fun showQuestion(question: KittenNQuestion, lastSaveTime: Long) {
        lastSavedTime = lastSaveTime
        updateSavedTimeTip()
        this.question = question
        operationQuestionView?.bindQuestion(question, question.questionTitleVoice, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Works out the elapsed time again, because the view may be reattached long after
        // showQuestion stored the value.
        updateSavedTimeTip()
    }

    //更新最新保存时间
    private fun updateSavedTimeTip() {
        lastSavedTime?.takeIf { it > 0 }?.let { lastSavedTime ->
            findCachedView<ImageView>(R.id.iv_tip).show()
            findCachedView<FontTextView>(R.id.tip_content).show()
            // Integer division rounds down. A save 125,000 ms ago gives 125 s and shows 2 min. A
            // save 30,400 ms ago gives 30 s and shows 31 s because of the +1, so a fresh save
            // never reads 0 s.
            val second = (System.currentTimeMillis() - lastSavedTime) / 1000
            if (second >= 60) {
                findCachedView<FontTextView>(R.id.tip_content).text =
                    "最新保存时间：${second / 60}min前"
            } else {
                findCachedView<FontTextView>(R.id.tip_content).text =
                    "最新保存时间：${second + 1}s前"
            }
        } ?: run {
            findCachedView<ImageView>(R.id.iv_tip).hide()
            findCachedView<FontTextView>(R.id.tip_content).hide()
        }
    }

    // 按 id 缓存查找到的子 View
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        // On a hit, the cached view is returned. On a miss, the method searches the hierarchy and
        // caches only a non-null result. The id must exist in the layout, because a null cannot be
        // cast to the non-null T.
        return (viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }) as T
    }

}
