/*
 * Shows a three-tab bottom bar whose tabs are indexed 0, 1 and 2. Clicks on the three tab
 * containers go through onClick, which drops rapid repeats, marks the chosen tab selected and then
 * tells the registered listener its index. selectTab only changes the selected state of each tab's
 * icon and label, so callers can set the starting tab without firing the listener. Every click,
 * handled or dropped, is reported to the analytics helper.
 */
package cn.melberix.nctcontest.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.view.FontTextView
import cn.melberix.nctcontest.utils.ClickUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class BottomBar : ConstraintLayout, View.OnClickListener {

    companion object

    /**
     * May stay null; clicks then still update the selection.
     */
    private var tabChangedListener: ((position: Int) -> Unit)? = null

    /**
     * There is no one-argument constructor, so the bar can only be created with an AttributeSet
     * argument, which may be null; this one passes a defStyleAttr of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr) {
        // Attaches the inflated layout directly to this view, so the ids below are found among its
        // children; a missing id just skips its listener through the safe call.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_bar2, this, true)
        findViewById<ConstraintLayout>(R.id.cl_home_page)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_exercise)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_me)?.setOnClickListener(this)
    }

    /**
     * Sets exactly one icon and label pair selected and clears the other two; any position other
     * than 0, 1 or 2 leaves the current selection unchanged.
     */
    fun selectTab(position: Int) {
        when (position) {
            0 -> {
                findViewById<ImageView>(R.id.iv_home_page)?.isSelected = true
                findViewById<FontTextView>(R.id.tv_home_page)?.isSelected = true
                findViewById<ImageView>(R.id.iv_exercise)?.isSelected = false
                findViewById<FontTextView>(R.id.tv_exercise)?.isSelected = false
                findViewById<ImageView>(R.id.iv_my)?.isSelected = false
                findViewById<FontTextView>(R.id.tv_my)?.isSelected = false
            }

            1 -> {
                findViewById<ImageView>(R.id.iv_home_page)?.isSelected = false
                findViewById<FontTextView>(R.id.tv_home_page)?.isSelected = false
                findViewById<ImageView>(R.id.iv_exercise)?.isSelected = true
                findViewById<FontTextView>(R.id.tv_exercise)?.isSelected = true
                findViewById<ImageView>(R.id.iv_my)?.isSelected = false
                findViewById<FontTextView>(R.id.tv_my)?.isSelected = false
            }

            2 -> {
                findViewById<ImageView>(R.id.iv_home_page)?.isSelected = false
                findViewById<FontTextView>(R.id.tv_home_page)?.isSelected = false
                findViewById<ImageView>(R.id.iv_exercise)?.isSelected = false
                findViewById<FontTextView>(R.id.tv_exercise)?.isSelected = false
                findViewById<ImageView>(R.id.iv_my)?.isSelected = true
                findViewById<FontTextView>(R.id.tv_my)?.isSelected = true
            }
        }
    }

    fun setOnTabSelectedListener(tabChangedListener: ((position: Int) -> Unit)?) {
        this.tabChangedListener = tabChangedListener
    }

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A click counted as too fast is still tracked but changes no tab and fires no callback.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v?.id) {
            R.id.cl_home_page -> {
                selectTab(0)
                // Selection is updated before the callback, so the listener sees the new state;
                // clicking the tab that is already selected calls it again.
                tabChangedListener?.invoke(0)
            }

            R.id.cl_exercise -> {
                selectTab(1)
                tabChangedListener?.invoke(1)
            }

            R.id.cl_me -> {
                selectTab(2)
                tabChangedListener?.invoke(2)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
