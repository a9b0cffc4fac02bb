/*
 * Displays a reviewed fill-in-the-blank answer. On construction it inflates its layout into
 * itself, sets a fixed background and records the display width. showAnswers() styles the answer
 * text and result icon by answer status, then binds the question stem into judgeBoardView and
 * shows the filled answer.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.FillInBlankViewAnswersBinding
import cn.melberix.nctcontest.net.bean.response.FillQuestion
import cn.melberix.nctcontest.net.bean.response.ViewAnswersData

class FillInBlankViewAnswers @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var binding: FillInBlankViewAnswersBinding? = null
    /**
     * Width in pixels of the default display, captured once in initView().
     */
    private var screenWidth: Int = 0

    init {
        initView()
    }

    fun initView() {
        // The two-argument inflate attaches the layout's views directly to this ConstraintLayout,
        // and binding is set from here on.
        binding = FillInBlankViewAnswersBinding.inflate(LayoutInflater.from(context), this)
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = Point()
        manager.defaultDisplay.getSize(outMetrics)
        setBackgroundResource(R.drawable.ic_bg_judge_view_answers)
        screenWidth = outMetrics.x
    }

    fun showAnswers(answersData: ViewAnswersData) {
        // Safe cast: if the question is not a FillQuestion, stem is null and judgeBoardView is
        // left unbound.
        val stem = answersData.question as? FillQuestion
        binding?.apply {
            // Turns off interaction with the answer view before it is styled by status.
            tvContent.isEnabled = false
            // 1 = correct, 2 = wrong, anything else = not answered
            when (answersData.questionAnswers.answerStatus) {
                1 -> {
                    tvContent.setTextColor(Color.parseColor("#148A62"))
                    tvContent.setBackgroundResource(R.drawable.span_ivory_green)
                    ivResult.setImageResource(R.mipmap.common_answer_right)
                    ivResult.visibility = View.VISIBLE
                }
                2 -> {
                    tvContent.setTextColor(Color.parseColor("#F01E30"))
                    tvContent.setBackgroundResource(R.drawable.span_light_red)
                    ivResult.setImageResource(R.mipmap.common_answer_wrong)
                    ivResult.visibility = View.VISIBLE
                }
                else -> {
                    tvContent.setTextColor(Color.parseColor("#666666"))
                    tvContent.setBackgroundResource(R.drawable.span_ivory)
                    ivResult.visibility = View.GONE
                }
            }
            stem?.let {
                judgeBoardView.bind(it, it.questionTitleVoice, true)
            }
            // A null fill list leaves whatever text tvContent already had.
            answersData.questionAnswers.questionFillList?.let {
                tvContent.text = it
            }
        }
    }
}
