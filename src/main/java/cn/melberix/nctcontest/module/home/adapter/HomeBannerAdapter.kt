/*
 * Supplies BannerInfo items to a banner carousel. onCreateHolder builds a plain ImageView for each
 * page that fills its parent. onBindView parses the item's bannerImage string as a Uri and loads
 * it into that view through ImageLoader. The holder carries only that ImageView, so a page keeps
 * no other state between binds.
 */
package cn.melberix.nctcontest.module.home.adapter

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import cn.melberix.nctcontest.net.bean.response.BannerInfo
import cn.melberix.nctcontest.utils.ImageLoader

import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(list: List<BannerInfo>?) :
    BannerAdapter<BannerInfo, HomeBannerAdapter.BannerViewHolder>(
        list
    ) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.layoutParams = layoutParams
        // FIT_XY stretches the image to fill the page exactly and does not keep its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return BannerViewHolder(imageView)
    }

    override fun onBindView(
        holder: BannerViewHolder?,
        data: BannerInfo?,
        position: Int,
        size: Int
    ) {
        // A null holder is skipped. A null data or bannerImage clears the page instead of
        // loading.
        holder?.let {
            val image = data?.bannerImage
            if (image == null) it.imageView.setImageDrawable(null)
            else ImageLoader.getInstance()
                .loadImage(it.imageView.context, Uri.parse(image), it.imageView)
        }

    }

    /**
     * Keeps the page's ImageView so that onBindView can reach it directly, without looking the
     * view up.
     */
    inner class BannerViewHolder(@NonNull view: ImageView) :
        RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view
    }
}
