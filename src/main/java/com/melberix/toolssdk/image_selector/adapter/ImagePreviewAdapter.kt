/*
 * Binds ImageItem entries to thumbnail rows. Each row loads its image, rounds its frame, shows a
 * marker only at selectedPosition and dims items whose isSelected is false. Tapping another row
 * moves selectedPosition, reports it through ItemSelectListener and redraws every row.
 */
package com.melberix.toolssdk.image_selector.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.melberix.toolssdk.R
import com.melberix.toolssdk.imageloader.GlobalConfig as ImageLoader
import com.melberix.toolssdk.image_selector.bean.ImageItem
import com.melberix.toolssdk.image_selector.utils.DensityUtils
import com.melberix.toolssdk.view.indicator.utils.ScreenUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ImagePreviewAdapter(context: Context, list: List<ImageItem>) :
    EasyRVAdapter<ImageItem>(context, list, R.layout.tools_sdk_item_img_selected) {
    private var listener: ItemSelectListener? = null
    private var padding = ScreenUtils.dp2px(mContext, 12.0)
    /**
     * The marked row starts at index 0. Assigning this property directly does not refresh the
     * list, so the caller must notify the adapter itself.
     */
    var selectedPosition = 0

    override fun onBindData(holder: EasyRVHolder, position: Int, item: ImageItem) {
        val imageView = holder.getView<ImageView>(R.id.sdk_iv)
        ImageLoader.getInstance().loadImage(mContext, item.path, imageView)
        DensityUtils.setCornerRadius(holder.getView<FrameLayout>(R.id.fl_root), 12)
        val selectedMark = holder.getView<View>(R.id.view_selected)

        if (selectedPosition == position) {
            selectedMark.visibility = View.VISIBLE
        } else {
            selectedMark.visibility = View.GONE
        }

        // The marker and the dimming are independent of each other, so a marked row can still be
        // drawn at 0.2 alpha.
        if (item.isSelected) {
            imageView.alpha = 1f
        } else {
            imageView.alpha = 0.2f
        }

        holder.setOnItemClickListener(View.OnClickListener { v: View? ->
            if (selectedPosition == position) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@OnClickListener
            }
            selectedPosition = position
            if (listener != null) {
                listener!!.onItemSelected(position, item)
            }
            // Every row is redrawn so that the previous row loses its marker, and each row's
            // listener is re-created with its current position.
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    fun setListener(listener: ItemSelectListener?) {
        this.listener = listener
    }

    interface ItemSelectListener {
        fun onItemSelected(position: Int, item: ImageItem)
    }
}
