/*
 * Centered confirm dialog whose title, content, close icon and buttons are set through public
 * fields before it is shown. onCreate binds the views from pop_general and applies those fields,
 * so they must be set before the popup is first created. show then posts a sizing pass that fixes
 * the width by orientation and, when the content is too tall, caps the scroll area and reveals the
 * mask. Button taps go through onClick, which runs the matching callback or simply dismisses.
 */
package com.melberix.base.pop

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import cn.melberix.nctcontest.R
import com.melberix.core.util.ScreenUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * 通用弹窗
 */
class GeneralPop(context: Context) : CenterPopupView(context), View.OnClickListener {

    var iv_close: View? = null
    var tv_title: TextView? = null
    var scroll_view: NestedScrollView? = null
    var tv_content: TextView? = null
    var ll_bottom: LinearLayout? = null
    var tv_left: TextView? = null
    var tv_right: TextView? = null
    var mask: View? = null

    var showClose = false
    var showLeftBtn = false
    var showTitle = false
    var showContent = false

    var leftString: String? = null
    var rightString: String? = null
    var titleString: String? = null
    var contentString: String? = null

    /**
     * Receives this popup; when set, the popup stays open after the tap unless autoDismiss is
     * true.
     */
    var leftClick: ((BasePopupView) -> Unit)? = null

    var rightClick: ((BasePopupView) -> Unit)? = null

    var autoDismiss = false

    /**
     * Passed straight to setBackgroundResource on the right button in onCreate, where 0 clears its
     * background.
     */
    var confirmDrawableRes = 0

    override fun getImplLayoutId() = R.layout.pop_general

    override fun show(): BasePopupView {
        // Posted so the sizing runs after the popup has been laid out and its heights are known.
        post { adjustSize() }
        return super.show()
    }

    // 按屏幕方向限定弹窗尺寸，内容过高时改为滚动显示
    private fun adjustSize() {
        val width: Int
        val cHeight: Int
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = ScreenUtils.dpToPx(400f)
            cHeight = ScreenUtils.dpToPx(280f)
        } else {
            width = ScreenUtils.dpToPx(300f)
            cHeight = ScreenUtils.dpToPx(400f)
        }
        centerPopupContainer?.let {
            it.layoutParams.width = width
            it.requestLayout()
        }
        // The scroll area gets what is left after padding, title and buttons: a portrait 400dp cap
        // minus 32dp, a 40dp title and 50dp of buttons gives 278dp; a hidden title or button row
        // counts as 0.
        if (centerPopupContainer.height > cHeight) {
            val paddingVertical = ScreenUtils.dpToPx(32f)
            val headContentHeight = tv_title?.run {
                if (visibility == View.VISIBLE) height else 0
            } ?: 0
            val bottomHeight = ll_bottom?.run {
                if (visibility == View.VISIBLE) height else 0
            } ?: 0
            scroll_view?.let {
                it.isVerticalScrollBarEnabled = true
                it.layoutParams.height = cHeight - paddingVertical - headContentHeight - bottomHeight
                it.requestLayout()
            }
            mask?.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        if (v == iv_close) {
            // dismiss() dismisses the popup.
            dismiss()
        } else if (v == tv_left) {
            // run yields Unit whenever a callback exists, so the dismiss after the elvis only
            // fires when no callback is set.
            leftClick?.run {
                invoke(this@GeneralPop)
                if (autoDismiss) dismiss()
            } ?: dismiss()
        } else if (v == tv_right) {
            rightClick?.run {
                invoke(this@GeneralPop)
                if (autoDismiss) dismiss()
            } ?: dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        iv_close = findViewById(R.id.iv_close)
        tv_title = findViewById(R.id.tv_title)
        scroll_view = findViewById(R.id.scroll_view)
        tv_content = findViewById(R.id.tv_content)
        ll_bottom = findViewById(R.id.ll_bottom)
        tv_left = findViewById(R.id.tv_left)
        tv_right = findViewById(R.id.tv_right)
        mask = findViewById(R.id.mask)
        iv_close?.setOnClickListener(this)
        // INVISIBLE keeps the close icon's space, unlike the GONE used for the other optional
        // parts.
        iv_close?.visibility = if (showClose) View.VISIBLE else View.INVISIBLE
        tv_title?.run {
            visibility = if (showTitle) View.VISIBLE else View.GONE
            text = titleString
            if (!showContent) {
                setPadding(0, 0, 0, 0)
            }
        }
        tv_content?.run {
            visibility = if (showContent) View.VISIBLE else View.GONE
            text = contentString
        }
        tv_left?.run {
            setOnClickListener(this@GeneralPop)
            visibility = if (showLeftBtn) View.VISIBLE else View.GONE
            text = leftString
        }
        // The right button is always shown; only the left one can be hidden.
        tv_right?.run {
            setOnClickListener(this@GeneralPop)
            setBackgroundResource(confirmDrawableRes)
            text = rightString
        }
    }
}
