/*
 * Draws a horizontal row of numbered step indicators, each with an icon, a title, an index label
 * and a connecting line, and recolours them as progress advances. setStepList must run first: it
 * stores the StepItem list and inflates one child view per item, so child index and list index
 * always match. updateStepState then repaints every child as completed, current or pending around
 * a given position, falling back to built-in drawables and colours for any missing StepItem value.
 * An optional extra index can finally be drawn as skipped.
 */
package cn.melberix.nctcontest.module.equipmentInspection.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.util.setVisible
import cn.melberix.nctcontest.module.equipmentInspection.view.model.StepItem

/**
 * @description: 每步状态
 */
class CommonStepView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by setStepList; while null, every lookup below falls back to the default resources.
     */
    private var steps: List<StepItem>? = null

    /**
     * Lets XML inflation, which passes two arguments, reach the primary constructor with a zero
     * style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * 更新视图状态
     */
    fun updateStepState(position: Int, lastPoint: Int = -1) {
        // Children 0 to position inclusive become completed; position -1 skips this loop, so
        // nothing is marked completed.
        if (position >= 0) {
            (0..position).forEach { index ->
                val stepView = getChildAt(index)
                val lineDashView: ImageView? = stepView?.findViewById(R.id.iv_stepIcon)
                val textPending: TextView? = stepView?.findViewById(R.id.tv_stepPending)
                val lineView: ImageView? = stepView?.findViewById(R.id.iv_stepLine)
                val tvIndex: TextView? = stepView?.findViewById(R.id.tv_stepIndex)
                // Completed steps hide their number label.
                tvIndex?.setVisible(false)
                lineDashView?.setImageResource(steps?.get(index)?.completedIcon ?: R.drawable.icon_dot_finished)
                lineView?.setImageResource(steps?.get(index)?.completedLineIcon ?: R.drawable.icon_completed_line)
                textPending?.setTextColor(context.resources.getColor(steps?.get(index)?.completedTextColor ?: R.color.color_2E2E33))
            }
        }
        //当前的后一个点为进行中，之后的所有点都为待进行
        val currentPointIndex = position + 1
        // First pending index. For example, with 4 steps and position 1, children 0 and 1 are
        // completed, 2 is current and 3 is pending.
        val lastPointIndex = currentPointIndex + 1
        // Index of the last child, so the pending range runs up to and including it.
        val count = childCount - 1
        // getChildAt returns null past the end, so when position is the last step the safe calls
        // make this block do nothing.
        val stepView = getChildAt(currentPointIndex)
        val lineDashView: ImageView? = stepView?.findViewById(R.id.iv_stepIcon)
        val textPending: TextView? = stepView?.findViewById(R.id.tv_stepPending)
        val lineView: ImageView? = stepView?.findViewById(R.id.iv_stepLine)
        val tvIndex: TextView? = stepView?.findViewById(R.id.tv_stepIndex)
        tvIndex?.setVisible(true)
        lineDashView?.setImageResource(steps?.get(currentPointIndex)?.currentIcon ?: R.drawable.icon_dot)
        lineView?.setImageResource(steps?.get(currentPointIndex)?.currentLineIcon ?: R.drawable.icon_current_line)
        textPending?.setTextColor(context.resources.getColor(steps?.get(currentPointIndex)?.completedTextColor ?: R.color.color_2E2E33))

        // Skipped when the current step is the last or the only one, since the range would be
        // empty.
        if (lastPointIndex <= count) {
            (lastPointIndex..count).forEach { index ->
                val stepView = getChildAt(index)
                val lineDashView: ImageView? = stepView?.findViewById(R.id.iv_stepIcon)
                val textPending: TextView? = stepView?.findViewById(R.id.tv_stepPending)
                val lineView: ImageView? = stepView?.findViewById(R.id.iv_stepLine)
                val tvIndex: TextView? = stepView?.findViewById(R.id.tv_stepIndex)
                tvIndex?.setVisible(true)
                lineDashView?.setImageResource(steps?.get(index)?.pendingIcon ?: R.drawable.icon_dot_pending)
                lineView?.setImageResource(steps?.get(index)?.currentLineIcon ?: R.drawable.icon_current_line)
                textPending?.setTextColor(context.resources.getColor(steps?.get(currentPointIndex)?.pendingTextColor ?: R.color.color_999999))
            }
        }
        //最后重置跳过的点和线
        if (lastPoint >= 0) {
            // Runs after the other passes so that the skipped styling overrides whatever state
            // this child was just given.
            val stepView = getChildAt(lastPoint)
            val lineDashView: ImageView? = stepView?.findViewById(R.id.iv_stepIcon)
            val textPending: TextView? = stepView?.findViewById(R.id.tv_stepPending)
            val lineView: ImageView? = stepView?.findViewById(R.id.iv_stepLine)
            val tvIndex: TextView? = stepView?.findViewById(R.id.tv_stepIndex)
            tvIndex?.setVisible(false)
            lineDashView?.setImageResource(R.drawable.icon_dot_skipped)
            lineView?.setImageResource(R.drawable.icon_completed_line)
            textPending?.setTextColor(context.resources.getColor(R.color.color_2E2E33))
        }
    }

    fun setStepList(stepList: List<StepItem>) {
        steps = stepList
        // Clears earlier children so a new list replaces the old one.
        removeAllViews()
        stepList.forEachIndexed { index, stepItem ->
            val flag = index + 1
            val stepView = LayoutInflater.from(context).inflate(R.layout.view_equipment_step_item, null)
            val lineDashView: ImageView = stepView.findViewById(R.id.iv_stepIcon)
            val textPending: TextView = stepView.findViewById(R.id.tv_stepPending)
            val lineView: ImageView = stepView.findViewById(R.id.iv_stepLine)
            // Hides the connecting line on the final item only, since no step follows it.
            lineView.setVisible(flag < stepList.size)
            textPending.text = stepItem.title
            lineDashView.setImageResource(stepItem.pendingIcon)
            lineView.setImageResource(stepItem.currentLineIcon)
            textPending.setTextColor(context.resources.getColor(stepItem.pendingTextColor))

            val tvIndex: TextView = stepView.findViewById(R.id.tv_stepIndex)
            // Labels are 1-based, so the first step reads 1.
            tvIndex.text = String.format("%s", flag)

            // The first item starts in its current icon and completed text colour, matching how
            // updateStepState(-1) would draw it.
            if (index == 0) {
                lineDashView.setImageResource(stepItem.currentIcon)
                textPending.setTextColor(context.getResources().getColor(stepItem.completedTextColor))
            }
            addView(stepView)
        }
    }
}
