/*
 * Draws a three-step horizontal progress bar from three integer step states. It inflates three
 * icon-and-label pairs with two connector images between them. Setting a step state property to a
 * new value, or calling refresh, runs updateSteps. updateSteps chooses each connector's drawable,
 * then has updateStepItem set each step's icon and label selection. Label texts and colour are
 * read from styled attributes in the constructor before inflation. The with* builders only store
 * new drawable ids, which show on the next updateSteps.
 */
package cn.melberix.nctcontest.module.equipmentInspection.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.extensions.setMargins

class HorizontalStepView : LinearLayout {

    /**
     * Step 1 starts active and the others inactive; each setter returns early on an unchanged
     * value, otherwise redraws all three steps with the new value in its slot.
     */
    var step1State: Int = STEP_STATE_ACTIVE
        set(value) {
            if (value == field) return
            field = value
            updateSteps(value, step2State, step3State)
        }

    var step2State: Int = STEP_STATE_INACTIVE
        set(value) {
            if (value == field) return
            field = value
            updateSteps(step1State, value, step3State)
        }

    var step3State: Int = STEP_STATE_INACTIVE
        set(value) {
            if (value == field) return
            field = value
            updateSteps(step1State, step2State, value)
        }

    /**
     * Shared by every step in the done state, unlike the per-step active and inactive icons.
     */
    @DrawableRes
    private var stepDoneIcon: Int = R.drawable.nct_ic_step_done

    @DrawableRes
    private var activeIndicatorRes = R.drawable.nct_step_active_indicator

    @DrawableRes
    private var inactiveIndicatorRes = R.drawable.nct_step_indicator

    /**
     * Indexed by step position 0 to 2 in updateStepItem, so any list given to withActiveIcons or
     * withInactiveIcons needs at least three ids or that lookup throws.
     */
    private var activeIcons: List<Int> = listOf(
        R.drawable.nct_ic_step_1_active,
        R.drawable.nct_ic_step_2_active,
        R.drawable.nct_ic_step_3_active
    )
    private var inactiveIcons: List<Int> = listOf(
        R.drawable.nct_ic_step_1_inactive,
        R.drawable.nct_ic_step_2_inactive,
        R.drawable.nct_ic_step_3_inactive
    )

    // Applies the same horizontal margin to every step icon, keeping their vertical margins
    var stepViewMarginHorizontal: Int = 0
        set(value) {
            field = value
            ivStepView1.setMargins(
                value,
                (ivStepView1.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                value,
                (ivStepView1.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
            ivStepView2.setMargins(
                value,
                (ivStepView2.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                value,
                (ivStepView2.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
            ivStepView3.setMargins(
                value,
                (ivStepView3.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                value,
                (ivStepView3.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
        }

    /**
     * These label ids are only read by initViews during construction, so assigning them afterwards
     * does not change the shown text.
     */
    @StringRes
    var step_view_text_1 = 0

    @StringRes
    var step_view_text_2 = 0

    @StringRes
    var step_view_text_3 = 0

    @ColorRes
    var step_view_text_color = 0

    private lateinit var tvStep1: TextView
    private lateinit var tvStep2: TextView
    private lateinit var tvStep3: TextView
    private lateinit var ivStepView1: ImageView
    private lateinit var ivStepView2: ImageView
    private lateinit var ivStepView3: ImageView
    private lateinit var ivStepIndicator1: ImageView
    private lateinit var ivStepIndicator2: ImageView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.HorizontalStepView
        )

        with(typedArray) {
            // Indices 0 to 3 select the HorizontalStepView styleable entries by position, and each
            // falls back to the bundled default when the attribute is absent.
            step_view_text_1 = getResourceId(
                0,
                R.string.nct_step_1
            )

            step_view_text_2 = getResourceId(
                1,
                R.string.nct_step_2
            )

            step_view_text_3 = getResourceId(
                2,
                R.string.nct_step_3
            )

            // The default is a selector kept among the drawables; it is resolved with
            // getColorStateList, so the attribute must point to a color or color-state resource.
            step_view_text_color = getResourceId(
                3,
                R.drawable.nct_step_text_color
            )

        }

        // Must come after the attributes are read, because initViews applies the label texts and
        // colour from them.
        initViews()
    }

    private fun initViews() {
        // Inflating with this view as root attaches the layout here and returns this view, so the
        // lookups below search the new children.
        LayoutInflater.from(context).inflate(R.layout.nct_horizontal_step_view, this).also {
            tvStep1 = it.findViewById(R.id.textStep1)
            tvStep2 = it.findViewById(R.id.textStep2)
            tvStep3 = it.findViewById(R.id.textStep3)
            ivStepView1 = it.findViewById(R.id.imageStep1)
            ivStepView2 = it.findViewById(R.id.imageStep2)
            ivStepView3 = it.findViewById(R.id.imageStep3)
            ivStepIndicator1 = it.findViewById(R.id.indicatorImage1)
            ivStepIndicator2 = it.findViewById(R.id.indicatorImage2)

            tvStep1.text = context.getText(step_view_text_1)
            tvStep2.text = context.getText(step_view_text_2)
            tvStep3.text = context.getText(step_view_text_3)

            tvStep1.setTextColor(context.resources.getColorStateList(step_view_text_color))
            tvStep2.setTextColor(context.resources.getColorStateList(step_view_text_color))
            tvStep3.setTextColor(context.resources.getColorStateList(step_view_text_color))
        }

        // With the defaults (1, 0, 0) both connectors get the inactive drawable, because step 2 is
        // 0.
        updateSteps(step1State, step2State, step3State)
    }

    /**
     * Active and done mark the label selected so a colour selector can highlight it, while
     * inactive and error clear it; error always uses the fixed error icon, and a state outside 0
     * to 3 matches no branch and leaves the step as it was.
     */
    private fun updateStepItem(
        stepIndex: Int, stepState: Int, imageView: ImageView, textView: TextView
    ) {
        when (stepState) {
            STEP_STATE_ACTIVE -> imageView.setImageResource(activeIcons[stepIndex]).also {
                textView.isSelected = true
            }
            STEP_STATE_DONE -> imageView.setImageResource(stepDoneIcon).also {
                textView.isSelected = true
            }
            STEP_STATE_INACTIVE -> imageView.setImageResource(inactiveIcons[stepIndex]).also {
                textView.isSelected = false
            }
            STEP_STATE_ERROR -> imageView.setImageResource(R.drawable.nct_step_icon_error)
                .also { textView.isSelected = false }
        }
    }

    /**
     * Needed after the with* builders, which only store ids and do not redraw.
     */
    fun refresh() {
        updateSteps(step1State, step2State, step3State)
    }

    fun withInactiveIcons(icons: List<Int>): HorizontalStepView {
        inactiveIcons = icons
        return this
    }

    fun withStepDoneIcon(@DrawableRes doneIcon: Int): HorizontalStepView {
        stepDoneIcon = doneIcon
        return this
    }

    fun withActiveIndicator(@DrawableRes activeIndicator: Int): HorizontalStepView {
        activeIndicatorRes = activeIndicator
        return this
    }

    fun withInactiveIndicator(@DrawableRes inactiveIndicator: Int): HorizontalStepView {
        inactiveIndicatorRes = inactiveIndicator
        return this
    }

    fun withActiveIcons(icons: List<Int>): HorizontalStepView {
        activeIcons = icons
        return this
    }

    /**
     * The arguments are drawn but not stored, so a later refresh or state setter redraws from the
     * properties; a connector is active only when both neighbouring states are above 0, so states
     * (2, 3, 0) give an active first connector and an inactive second one.
     */
    fun updateSteps(step1: Int, step2: Int, step3: Int) {
        if (step1 > 0 && step2 > 0) {
            ivStepIndicator1.setImageResource(activeIndicatorRes)
        } else {
            ivStepIndicator1.setImageResource(inactiveIndicatorRes)
        }
        if (step2 > 0 && step3 > 0) {
            ivStepIndicator2.setImageResource(activeIndicatorRes)
        } else {
            ivStepIndicator2.setImageResource(inactiveIndicatorRes)
        }

        updateStepItem(0, step1, ivStepView1, tvStep1)
        updateStepItem(1, step2, ivStepView2, tvStep2)
        updateStepItem(2, step3, ivStepView3, tvStep3)
    }

    /**
     * Only INACTIVE is 0, so the connector test in updateSteps treats active, done and error
     * alike.
     */
    companion object {
        const val STEP_STATE_INACTIVE = 0
        const val STEP_STATE_ACTIVE = 1
        const val STEP_STATE_DONE = 2
        const val STEP_STATE_ERROR = 3
    }

}
