/*
 * Binds style items to a recycler list with single selection, each row showing a cover image and a
 * title. A tap on an unselected row asks the listener whether to switch. Only when the callback
 * gets true does the adapter clear every selected item, mark the tapped one and refresh the rows
 * that changed.
 */
package com.melberix.toolssdk.activity.ai_image

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melberix.toolssdk.R
import com.melberix.toolssdk.image_selector.utils.DensityUtils
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class AiImageGenerateStyleAdapter(context: Context, dataList: List<AiImageStyleItem>) :
    EasyRVAdapter<AiImageStyleItem>(context, dataList, R.layout.toolssdk_item_ai_image_generate_style) {

    val items = dataList

    var listener: StyleClickListener? = null

    override fun onBindData(holder: EasyRVHolder, position: Int, item: AiImageStyleItem) {
        holder.setVisibleOrInvisible(R.id.toolssdk_ai_style_selected, item.isSelected())
        DensityUtils.setRoundCorner(holder.getView(R.id.toolssdk_ai_style_root), 12)
        holder.getItemView().setOnClickListener {
            // Tapping the row that is already selected does nothing, so the listener is never
            // asked about it.
            if (item.isSelected()) return@setOnClickListener
            // With no listener set, the selection never changes.
            listener?.onStyleClicked(item, { shouldSelect ->
                if (shouldSelect) {
                    // Select current, unselect others
                    items.forEachIndexed { index, other ->
                        if (other.isSelected()) {
                            other.setSelected(false)
                            notifyItemChanged(index)
                        }
                    }
                    item.setSelected(true)
                    notifyItemChanged(position)
                }
            })
        }

        val mIvImg = holder.getView(R.id.toolssdk_ai_icon) as ImageView
        Glide.with(mContext)
            .load(item.getCoverUrl())
            .into(mIvImg)

        holder.setText(R.id.toolssdk_ai_style_title, item.getTitle())
    }

    private var layoutRes = 0

    /** The row layout to use in place of the one given to the constructor. */
    fun setLayoutRes(layoutRes: Int) { this.layoutRes = layoutRes }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EasyRVHolder =
        if (layoutRes == 0) super.onCreateViewHolder(parent, viewType)
        else EasyRVHolder(LayoutInflater.from(mContext).inflate(layoutRes, parent, false))

    interface StyleClickListener {
        fun onStyleClicked(item: AiImageStyleItem, callback: (Boolean) -> Unit)
    }
}
