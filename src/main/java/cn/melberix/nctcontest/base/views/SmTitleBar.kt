/*
 * Toolbar subclass that inflates the sm_title_bar layout into itself and styles it from the
 * SmTitleBar attributes: title text and colour, bar background, and whether the back icon shows.
 * After a post, the top guideline is moved down by the notch or status bar height, so the content
 * sits below it. A back icon click calls onBackPressed on the host Activity. A title click goes to
 * the registered OnTitleClickListener. Both clicks are then passed to SensorsDataAutoTrackHelper.
 */
package cn.melberix.nctcontest.base.views

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.view.FontTextView
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 页面标题栏
 */
class SmTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {
    /**
     * Holds the titleText attribute read in init; it is null when the attribute is absent.
     */
    private var title: String? = ""
    /**
     * Stays null until setOnTitleClickListener is called; title clicks before then only get
     * tracked.
     */
    private var titleClickListener: OnTitleClickListener? = null
    fun setBarTitle(title: String) {
        // Looks the view up on each call, so this only works after init has inflated the layout.
        val titleTv = findViewById<FontTextView>(R.id.tv_title_text)
        titleTv.text = title
    }

    fun setOnTitleClickListener(titleClickListener: OnTitleClickListener) {
        this.titleClickListener = titleClickListener
    }

    interface OnTitleClickListener {
        fun onTitleClick()
    }

    companion object {
        /**
         * 更新guideline位置
         */
        private fun updateGuideline(titleBar: SmTitleBar, context: Context) {
            val guideline = titleBar.findViewById<Guideline>(R.id.top_guideline)
            // On notch screens the guideline may be set twice; the value set last wins.
            if (ImmersionBar.hasNotchScreen(titleBar)) {
                if (context is Activity) {
                    guideline.setGuidelineBegin(ImmersionBar.getNotchHeight(context))
                } else if ((context as Any) is Fragment) {
                    guideline.setGuidelineBegin(ImmersionBar.getNotchHeight(context as Fragment))
                }
                val statusBar = if (context is Activity) {
                    ImmersionBar.getNotchHeight(context)
                } else if ((context as Any) is Fragment) {
                    ImmersionBar.getNotchHeight(context as Fragment)
                } else {
                    0
                }
                val statusHeight = if (context is Activity) {
                    ImmersionBar.getStatusBarHeight(context)
                } else if ((context as Any) is Fragment) {
                    ImmersionBar.getStatusBarHeight(context as Fragment)
                } else {
                    0
                }
                // Prefers notch height and falls back to status bar height when it is not
                // positive, e.g. notch 0 and status 72 gives 72.
                guideline.setGuidelineBegin(if (statusBar <= 0) statusHeight else statusBar)
            } else {
                // Without a notch, only the status bar height is used.
                if (context is Activity) {
                    guideline.setGuidelineBegin(ImmersionBar.getStatusBarHeight(context))
                } else if ((context as Any) is Fragment) {
                    guideline.setGuidelineBegin(ImmersionBar.getStatusBarHeight(context as Fragment))
                }
            }
        }

        @SensorsDataInstrumented
        private fun onBackClick(context: Context, view: View) {
            // Non-Activity contexts that are not Fragments get no back action but are still
            // tracked.
            if (context is Activity) {
                context.onBackPressed()
            } else if ((context as Any) is Fragment) {
                val activity = (context as Fragment).activity
                activity?.onBackPressed()
            }
            // Runs after the back action, whether or not one happened.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onTitleTextClick(titleBar: SmTitleBar, v: View) {
            // A null listener skips the callback, but the click is still tracked.
            val listener = titleBar.titleClickListener
            listener?.onTitleClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    init {
        // attachToRoot is true, so the layout's views become children of this toolbar and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.sm_title_bar, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmTitleBar)
        title = typedArray.getString(R.styleable.SmTitleBar_titleText)
        // Falls back to smWhite when barBackground is not set.
        val barColor = typedArray.getColor(
            R.styleable.SmTitleBar_barBackground, context.resources.getColor(
                R.color.smWhite
            )
        )
        val backGone = typedArray.getBoolean(R.styleable.SmTitleBar_backGone, false)
        // Falls back to smGrey1 when titleTextColor is not set.
        val titleTextColor = typedArray.getColor(
            R.styleable.SmTitleBar_titleTextColor, context.resources.getColor(
                R.color.smGrey1
            )
        )
        val backLayout = findViewById<ConstraintLayout>(R.id.title_root_layout)
        val backIcon = findViewById<ImageView>(R.id.iv_title_back)
        val titleText = findViewById<TextView>(R.id.tv_title_text)

        //设置样式
        backLayout.setBackgroundColor(barColor)
        if (backGone) {
            backIcon.setVisibility(View.GONE)
        } else {
            backIcon.setVisibility(View.VISIBLE)
        }
        titleText.setTextColor(titleTextColor)
        // Recycled only after every attribute has been read; later reads would be invalid.
        typedArray.recycle()
        //刷新顶部距离
        this@SmTitleBar.post { updateGuideline(this@SmTitleBar, context) }

        //设置数据
        val backLayoutItem = findViewById<ImageView>(R.id.iv_title_back)
        val titleTextItem: TextView = findViewById<TextView>(R.id.tv_title_text)
        // An empty or missing title leaves the layout's own text in place.
        if (title != null && !TextUtils.isEmpty(title)) {
            titleTextItem.setText(title)
        }

        //设置监听
        backLayoutItem.setOnClickListener { v -> onBackClick(context, v) }
        // Routed through the companion so the listener is read at click time; a listener set after
        // init still receives clicks.
        titleTextItem.setOnClickListener { v -> onTitleTextClick(this@SmTitleBar, v) }
    }
}
