/*
 * A ConstraintLayout question panel that inflates view_robot_question, hosts an
 * OperationQuestionView and adds a button that hands off to openKittenNCallback plus a Lottie
 * sound button that plays a bundled tip through discoverMediaManager. showQuestion stores the save
 * timestamp, refreshes the "last saved" tip and passes the question to OperationQuestionView only
 * when it differs from the current one. Callbacks registered on OperationQuestionView stop the
 * shared player and forward full-video URLs to fullVideoPlayCallback. While discoverMediaManager
 * is null, every call on it is skipped.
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
import cn.melberix.nctcontest.ext.gone
import cn.melberix.nctcontest.ext.singleClick
import cn.melberix.nctcontest.ext.visible
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.OperationQuestionView
import cn.melberix.nctcontest.net.bean.response.KittenNKidsQuestion
import com.airbnb.lottie.LottieAnimationView
import com.melberix.base.view.FontTextView

class KittenKidsNQuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Only non-null lookups are stored, so an id missing from the layout is searched again on
     * every call.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    var openKittenNCallback: (() -> Unit)? = null
    private fun <T : View> findCachedView(viewId: Int): T? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        // The cast is unchecked, so asking for the wrong view type only fails where the result is
        // used as T.
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    private var savedTimeMillis: Long? = null
    /**
     * Assigned from outside; it is the player shared by the tip sound and the stop calls in the
     * callbacks below.
     */
    var discoverMediaManager: AudioPlayer? = null
    var question: KittenNKidsQuestion? = null

    private var operationQuestionView: OperationQuestionView? = null

    init {
        initView()
    }

    private fun initView() {
        // Inflating must come first, because every findCachedView below reads the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_robot_question, this)
        // Auto-play and both audio sources are stopped before openKittenNCallback runs, so nothing
        // keeps playing after the handoff.
        findCachedView<ImageView>(R.id.to_kittenN)!!.singleClick {
            operationQuestionView?.setAutoPlay(false)
            discoverMediaManager?.stop()
            operationQuestionView?.stopAudio(0)
            findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record)!!.f()
            openKittenNCallback?.invoke()
        }
        findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record)!!.setImageAssetsFolder("lottie")
        findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record)!!.setAnimation("lottie/sound.json")
        findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record)!!.singleClick {
            // The tip starts only when n() on the sound view returns false; otherwise the click
            // does nothing.
            if (!findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record)!!.n()) {
                playQuestionTip()
            }
        }
        // Assigned after the click handlers are set, which is safe because they reach it only
        // through null-safe calls.
        operationQuestionView = findViewById(R.id.operationQuestionView)
    }

    /**
     * Receives the URL forwarded from OperationQuestionView's full-video callback in showQuestion.
     */
    private var fullVideoPlayCallback: ((String) -> Unit)? = null

    fun setFullVideoPlayCallback(callback: (String) -> Unit) {
        fullVideoPlayCallback = callback
    }

    private fun playQuestionTip() {
        // Other audio is stopped first so the tip never overlaps the question's own sound.
        operationQuestionView?.stopAudio(0)
        discoverMediaManager?.stop()
        discoverMediaManager?.play(
            resources.openRawResourceFd(R.raw.nemo_question_tip),
            object : AudioPlayer.PlaybackListener {
                override fun onStart() {
                    findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record)!!.p()
                }

                override fun onError(error: String) {
                    findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record)!!.f()
                }

                override fun onFinish() {
                    findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record)!!.f()
                }
            })
    }


    /**
     * 更新保存时间提示
     */
    private fun updateSavedTimeTip() {
        // A null or non-positive timestamp falls through to hiding both tip views.
        savedTimeMillis?.let { built ->
            if (built > 0) {
                findCachedView<ImageView>(R.id.iv_tip)!!.visible()

                // 计算保存时间到现在过了多久（毫秒）
                val passedMillis = System.currentTimeMillis() - built
                val passedSecond: Long = passedMillis / 1000
                findCachedView<FontTextView>(R.id.tip_content)!!.visible()
                // For example, 125000 ms gives 125 s and shows "2min"; under a minute the seconds
                // are shown plus one, so 0 s reads "1s" and 59 s reads "60s".
                if (passedSecond >= 60) //大于1分钟显示分钟
                    findCachedView<FontTextView>(R.id.tip_content)!!.text =
                        "最新保存时间：${passedSecond / 60}min前"
                else//小于1分钟显示秒
                    findCachedView<FontTextView>(R.id.tip_content)!!.text =
                        "最新保存时间：${passedSecond + 1}s前"
                // Returning here skips the hiding code below.
                return
            }
        }
        findCachedView<ImageView>(R.id.iv_tip)!!.gone()
        findCachedView<FontTextView>(R.id.tip_content)!!.gone()
    }

    /*显示题目*/
    fun showQuestion(question: KittenNKidsQuestion, savedTimeMillis: Long) {
        // Stored before the refresh because updateSavedTimeTip reads this field.
        this.savedTimeMillis = savedTimeMillis
        updateSavedTimeTip()
        operationQuestionView?.setAutoPlay(true)
        // Compared with equals, so an equal question does not reload OperationQuestionView's data.
        if (question != this.question) {
            this.question = question
            operationQuestionView?.setData(
                question,
                question.questionTitleVoice,
                true
            )
        }
        operationQuestionView?.setFullVideoPlayCallback { url ->
            operationQuestionView?.post {
                try {
                    discoverMediaManager?.stop()
                    findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record)!!.f()
                    fullVideoPlayCallback?.invoke(url)
                } catch (e: Throwable) {
                }
            }
        }
        operationQuestionView?.setPlayH5SoundCallback {
            operationQuestionView?.post {
                try {
                    discoverMediaManager?.stop()
                    findCachedView<LottieAnimationView>(R.id.iv_sound_prepare_record)!!.f()
                } catch (e: Throwable) {
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        // The text is recomputed from the stored timestamp on every attach, so elapsed time keeps
        // growing while the view is detached.
        super.onAttachedToWindow()
        //每次显示这个界面刷新保存时间显示
        updateSavedTimeTip()
    }
}
