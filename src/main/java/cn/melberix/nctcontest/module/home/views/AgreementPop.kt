/*
 * Shows a full-screen consent popup that lists agreement names as tappable links and reports the
 * user's choice through one callback. onCreate wires both buttons and fills two text views.
 * buildAgreementText appends bracketed agreement names to a starting string, records each name's
 * character range, then styles those ranges as clickable links that open in a web page. The
 * updated flag picks which title and header text appear. Agreeing passes every agreement id, and
 * disagreeing passes an empty list.
 */
package cn.melberix.nctcontest.module.home.views

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.melberix.android.account.bean.ProtocolInfo
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.common.ui.GeneralWebPage
import cn.melberix.nctcontest.common.ui.GeneralWebPageNoX5
import cn.melberix.nctcontest.utils.ClickUtils
import com.lxj.xpopup.impl.FullScreenPopupView
import java.net.URLEncoder

/**
 * 用户协议逻辑
 *
 * @property context 上下文
 * @property agreements 需展示的协议
 * @property updated 协议是否是更新的协议（若是更新的协议，则文案不同）
 * @constructor
 */
@SuppressLint("ViewConstructor")
class AgreementPop(
    context: Context,
    private val agreements: List<ProtocolInfo>,
    private var updated: Boolean = false
) : FullScreenPopupView(context) {

    /**
     * Set by setResultCallback. While it is null, button taps only dismiss the dialog.
     */
    private var resultCallback: ((Boolean, List<String>) -> Unit)? = null

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setResultCallback(block: ((isAllow: Boolean, List<String>) -> Unit)): AgreementPop {
        resultCallback = block
        return this
    }

    /**
     * Only onCreate reads this flag.
     */
    fun setUpdated(updated: Boolean) {
        this.updated = updated
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_upgrade_user_agreement
    }

    private fun AgreementPop.onDisagreeClick(view: View) {
        resultCallback?.invoke(false, emptyList())
        dialog.dismiss()
    }

    /**
     * Ids keep list order. The dialog is dismissed before the callback runs, which is the reverse
     * of onDisagreeClick.
     */
    private fun AgreementPop.onAgreeClick(view: View) {
        val ids = agreements.map { it.id }
        dialog.dismiss()
        resultCallback?.invoke(true, ids)
    }

    /**
     * 构建用户协议文案
     *
     * @param agreeText 协议文案开始拼装的字符串
     * @param button1 点击按钮文的1案
     * @return SpannableString 协议文案 Spannable
     */
    private fun buildAgreementText(agreeText: StringBuilder, button1: String = ""): SpannableString {
        // Only the first two agreements are used, and later entries get no text or span. Example:
        // with starting text "Read" (4 chars) and names A and B, "《A》" gets range 4..7, then "和"
        // is added and "《B》" gets 8..11.
        val agreementList = mutableListOf<AgreementSpan>()
        if (agreements.isNotEmpty()) {
            val text = "《${agreements[0].name}》"
            agreeText.append(text)
            agreementList.add(
                AgreementSpan(
                    text,
                    agreements[0].link,
                    agreeText.length - text.length,
                    agreeText.length
                )
            )
        }
        if (agreements.size > 1) {
            val text = "《${agreements[1].name}》"
            agreeText.append("和")
            agreeText.append(text)
            agreementList.add(
                AgreementSpan(
                    text,
                    agreements[1].link,
                    agreeText.length - text.length,
                    agreeText.length
                )
            )
        }
        // The comma is added only when button1 is non-empty. button1 is appended after every range
        // is recorded, so it never falls inside a link.
        if (!TextUtils.isEmpty(button1)) agreeText.append("，")
        agreeText.append(button1)

        val agreementSpannable = SpannableString(agreeText.toString())
        for (span in agreementList) {
            // Each span captures its own AgreementSpan, so a tap opens the matching link.
            agreementSpannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 防止重复点击
                    if (ClickUtils.isFastClick()) return
                    // The link is URL-encoded so its own ? and & characters do not mix with the
                    // share, fullscreen and title parameters.
                    val url =
                        "melberix://rocket/browser?url=${
                            URLEncoder.encode(
                                span.getLink(),
                                "utf-8"
                            )
                        }&share=false&fullscreen=false&title="
                    GeneralWebPageNoX5.start(context, Uri.parse(url), null, 0L, GeneralWebPage.isSoft())
                }

                // The link is drawn bold, in the app colour and without underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context, R.color.color_3970ed)
                    ds.isUnderlineText = false
                    ds.isFakeBoldText = true
                }
            }, span.getStart(), span.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return agreementSpannable
    }

    override fun onCreate() {
        super.onCreate()

        val userAgreementContent = dialog.findViewById<TextView>(R.id.tv_agreement_title)
        dialog.findViewById<View>(R.id.agree_no).setOnClickListener {
            onDisagreeClick(it)
        }
        dialog.findViewById<View>(R.id.agree_yes).setOnClickListener {
            onAgreeClick(it)
        }
        val userButton1 = dialog.findViewById<TextView>(R.id.tv_agreement1)
        // When updated is false, the header is plain text with no links. When it is true, the
        // title changes and the header gets agreement links plus a trailing part.
        if (!updated) {
            val agreeText = StringBuilder(context.getString(R.string.question08))
            userButton1.text = agreeText
        } else {
            userAgreementContent.setText(R.string.title6)
            val agreeText =
                StringBuilder(context.getString(R.string.text41))
            val button1Content =
                context.getString(R.string.protocol_update_part2)
            userButton1.text = buildAgreementText(agreeText, button1Content)
            userButton1.movementMethod = LinkMovementMethod.getInstance()
        }
        val contentView = findViewById<TextView>(R.id.tv_agreement_content)
        val agreeClick = agreements.map {
            "《${it.name}》"
        }
        // With no agreements, the content view keeps its layout text.
        if (agreeClick.isNotEmpty()) {
            contentView.text =
                buildAgreementText(StringBuilder(
                    context.getString(R.string.modules_common_agreement_content)))
        }
        contentView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the press background that LinkMovementMethod draws on a
        // tapped link.
        contentView.highlightColor = context.resources.getColor(android.R.color.transparent)
    }

    /**
     * Ranges are half-open: start is the index of the opening bracket, and end is one past the
     * closing bracket.
     */
    class AgreementSpan(
        private val text: String,
        private val link: String,
        private val start: Int,
        private val end: Int
    ) {

        /**
         * @return 起始角标
         */
        fun getStart() = start

        /**
         * @return 结束角标
         */
        fun getEnd() = end

        /**
         * @return 协议链接
         */
        fun getLink() = link
    }
}
