/*
 * Builds a white card that shows a question's correct answer and, when analysis text exists,
 * rich-text analysis in an embedded web view. `init` inflates the binding and takes a web view
 * from `WebViewPool`. It registers an `AnswerAnalysisWebViewJs` bridge that points back at this
 * card and pins the web view below the analysis hint. `bindData` stores the analysis, renders the
 * answer line, then loads the rich-text page. That page calls back through the bridge into
 * `getHtml` to fetch the HTML as JSON, so the analysis must be stored before the page loads.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.ViewAnswerAnalysisCardBinding
import cn.melberix.nctcontest.net.bean.response.DragQuestion
import cn.melberix.nctcontest.net.bean.response.FillQuestion
import cn.melberix.nctcontest.net.bean.response.SingleQuestion
import cn.melberix.nctcontest.net.bean.response.TestQuestionAnalysisData
import cn.melberix.nctcontest.net.bean.response.ViewAnswersData
import cn.melberix.nctcontest.utils.getDimensionSize
import cn.melberix.nctcontest.utils.UrlConfig
import cn.melberix.nctcontest.web.WebViewPool
import com.google.gson.Gson
import com.google.gson.JsonObject
import wendu.dsbridge.X5DWebView

class AnswerAnalysisCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HtmlSource {

    /**
     * Set once in `initViews`; every use goes through a safe call.
     */
    private var binding: ViewAnswerAnalysisCardBinding? = null

    /**
     * Called when the close icon is tapped; while null, the tap does nothing.
     */
    var clickCancelListener: (() -> Unit)? = null

    /**
     * Assigned in `initViews` from `init`, so it is ready before any `bindData` call.
     */
    private lateinit var webView: X5DWebView
    /**
     * Read by `getHtml` when the page asks for content; each `bindData` call replaces it, null
     * included.
     */
    private var analysisData: TestQuestionAnalysisData? = null

    init {
        initViews()
    }

    @SuppressLint("SetTextI18n")
    private fun renderAnswer(data: ViewAnswersData?) {
        val question = data?.question
        if (question is SingleQuestion) {      // 单选
            // Without a marked answer the letter is left blank
            val str =
                "【正确答案】：" + (question.teacQuestItemResponseList?.let { list ->
                    val answerIndex = list.indexOfFirst { it.questionAnswerIs == true }
                    if (answerIndex >= 0) 'A' + answerIndex else ' '
                } ?: ' ')
            binding?.tvCorrectAnswer?.text = str
            binding?.tvCorrectAnswer?.visibility = View.VISIBLE
        } else if (question is FillQuestion) {      // 填空题
            // Joins the text of every item marked as an answer with commas, so items "x" and "y"
            // show "x,y". With no marked item, only the label remains.
            var str = ""
            question.teacQuestItemResponseList?.forEach {
                if (it.questionAnswerIs == true) {
                    str += if (str.isEmpty()) "${it.questionItemDesc}" else ",${it.questionItemDesc}"
                }
            }
            binding?.tvCorrectAnswer?.text = "【正确答案】：$str"
            binding?.tvCorrectAnswer?.visibility = View.VISIBLE
        } else if (question is DragQuestion) {     //拖拽题
            val str = StringBuilder()
            try {
                // The analysis must be a JSON array, and only its first element is used. Its text
                // is split on commas and each number n becomes position-letter: "2,1" shows
                // "1-B，2-A". A part that is not an integer adds only its position prefix.
                val list = Gson().fromJson(question.answerAnalysis, ArrayList::class.java)
                list.getOrNull(0)?.toString()?.split(',')?.forEachIndexed { index, s ->
                    if (index > 0) {
                        str.append('，')
                    }
                    str.append(index + 1).append('-')
                    s.toIntOrNull()?.let { str.append('A' + (it - 1)) }
                }
            } catch (e: Exception) {
                // On a parse error, whatever was already appended is still shown below.
                e.printStackTrace()
            }
            binding?.tvCorrectAnswer?.text = "【正确答案】：$str"
            binding?.tvCorrectAnswer?.visibility = View.VISIBLE
        } else {
            binding?.tvCorrectAnswer?.visibility = View.GONE
        }
    }

    private fun initViews() {
        setBackground(ColorDrawable(Color.WHITE))
        binding = ViewAnswerAnalysisCardBinding.inflate(LayoutInflater.from(context), this).apply {
            ivClose.setOnClickListener {
                clickCancelListener?.invoke()
            }
        }
        // The bridge object gets this card as its `HtmlSource`, so page script reaches `getHtml`.
        webView = WebViewPool.getInstance().obtainWebView(context).apply {
            addJavascriptObject(AnswerAnalysisWebViewJs(this@AnswerAnalysisCardLayout), null)
            setId(R.id.web_view_analysis)
        }
        // The `MATCH_CONSTRAINT` height, anchored to the hint's bottom and the parent's bottom,
        // makes the web view fill the space under the hint.
        val layoutParams =
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        layoutParams.topToBottom = R.id.tv_analysicsHint
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.marginStart = R.dimen.dp15.getDimensionSize().toInt()
        layoutParams.marginEnd = R.dimen.dp30.getDimensionSize().toInt()
        addView(webView, layoutParams)
    }

    fun bindData(analysisData: TestQuestionAnalysisData?, data: ViewAnswersData?) {
        // Stored before `loadUrl` so the page's `getHtml` call sees the new analysis.
        this.analysisData = analysisData
        renderAnswer(data)
        // Without analysis text, the hint is hidden and no page is loaded.
        if (analysisData?.questionAnalysis == null) {
            binding?.tvAnalysisHint?.visibility = GONE
        } else {
            webView.loadUrl(UrlConfig.getRichHtmlUrl())
            binding?.tvAnalysisHint?.visibility = VISIBLE
        }
    }

    /**
     * Wraps the analysis as {"html": ...}; a null analysis gives a null html value.
     */
    override fun getHtml(): String {
        return JsonObject().apply {
            addProperty("html", analysisData?.questionAnalysis)
        }.toString()
    }

}
