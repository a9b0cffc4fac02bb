/*
 * Binds a list that mixes drawing tools (type 1) and colours in two layouts, keeping one selection
 * for the first two positions and another for the rest. An unselected tool's icon slides sideways,
 * and a colour shows a circle swatch. A tap updates the selection, refreshes the rows that changed
 * and reports either the tool type and position or the colour to the listener.
 */
package com.melberix.toolssdk.activity.ai_image

import android.content.Context
import android.widget.ImageView
import com.melberix.toolssdk.R
import com.melberix.toolssdk.image_selector.utils.DensityUtils
import com.melberix.toolssdk.view.simplecolor.CircleColorView
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class SelectDrawToolsAdapter(context: Context, dataList: List<DrawToolItem>) :
    EasyRVAdapter<DrawToolItem>(
        context, dataList,
        R.layout.toolssdk_item_ai_draw_tool,
        R.layout.toolssdk_item_ai_draw_color
    ) {

    private val items = dataList

    /**
     * The 31 dp shift for unselected tool icons is converted to pixels once, at construction.
     */
    private val unselectedOffset = DensityUtils.dp2px(mContext, 31f)

    interface OnToolSelectListener {
        fun onToolSelected(type: Int, position: Int)
        fun onColorSelected(color: Int)
    }

    var listener: OnToolSelectListener? = null

    override fun getItemViewType(position: Int): Int {
        // Type 1 items map to view type 0 (tools), and every other type maps to 1 (colours).
        return if (items[position].getType() == 1) 0 else 1
    }

    override fun onBindData(vh: EasyRVHolder?, position: Int, item: DrawToolItem) {
        val viewType = getItemViewType(position)
        if (viewType == 0) { // Normal Tool
            val iconId = item.getIconRes()
            if (iconId != null) {
                vh?.setBackgroundRes(R.id.toolssdk_ai_icon, iconId.toInt())
            }

            val icon = vh?.getView(R.id.toolssdk_ai_icon) as ImageView?
            if (item.isSelected()) {
                icon?.translationX = 0f
            } else {
                icon?.translationX = unselectedOffset.toFloat()
            }
        } else { // Color
            val colorView = vh?.getView(R.id.toolssdk_ai_color) as CircleColorView?
            item.getColor()?.let {
                colorView?.setColor(it.toInt())
            }

            vh?.setVisibleOrInvisible(R.id.toolssdk_ai_color_selected, item.isSelected())
        }

        vh?.getItemView()?.setOnClickListener {
            if (item.isSelected()) return@setOnClickListener

            // Update selection state
            items.forEachIndexed { index, other ->
                if (other.isSelected()) {
                    // Only rows in the tapped row's group are cleared: positions 0–1 form one
                    // group and 2 and above the other, so tapping position 3 leaves a selection at
                    // position 0 in place.
                    if ((index <= 1 && position <= 1) || (index >= 2 && position >= 2)) {
                        other.setSelected(false)
                        notifyItemChanged(index)
                    }
                }
            }

            item.setSelected(true)
            notifyItemChanged(position)

            if (item.getType() == 1) {
                listener?.onToolSelected(item.getType(), position)
            } else {
                // A colour item with no colour value reports -1.
                listener?.onColorSelected(item.getColor()?.toInt() ?: -1)
            }
        }
    }
}
