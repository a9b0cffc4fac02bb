/*
 * Binds mode cards whose size comes from imageWidth, which must be set before binding because zero
 * gives zero-width cards. A selected card loads its GIF into a custom target and is lifted by an
 * animated translation, while other cards show a static cover. A tap moves the single selection
 * only while selectionEnabled is true. Each running lift animator is stored in the shadow view's
 * tag, so rebinding a recycled view cancels it before a new one starts.
 */
package com.melberix.toolssdk.activity.ai_image

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melberix.toolssdk.R
import com.melberix.toolssdk.image_selector.utils.DensityUtils
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import com.yuyh.easyadapter.recyclerview.EasyRVHolder
import java.util.WeakHashMap

class SelectAiImageModeAdapter(context: Context, dataList: List<AiImageModeItem>) :
    EasyRVAdapter<AiImageModeItem>(context, dataList, R.layout.toolssdk_item_ai_image_mode) {

    private val items = dataList
    private val gifTargets = WeakHashMap<ImageView, GifTarget>()

    var imageWidth: Int = 0
    var selectionEnabled: Boolean = false

    override fun onBindData(holder: EasyRVHolder, position: Int, item: AiImageModeItem) {
        val root = holder.getItemView()
        val mIvImg = holder.getView(R.id.toolssdk_ai_mode_image) as ImageView
        val mIvShadow = holder.getView<View>(R.id.toolssdk_ai_mode_shadow)

        // Item size follows the 182:256 artwork ratio
        val shadowTopMargin = (imageWidth * 6f / 182f).toInt()
        val params = mIvShadow.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = shadowTopMargin

        val paddingTop = DensityUtils.dp2px(mContext, 15f)
        root.layoutParams.width = imageWidth
        root.setPadding(0, paddingTop, 0, 0)
        // The height adds the scaled artwork, the shadow margin and the top padding: a width of
        // 364 gives 512 + 12 + padding.
        root.layoutParams.height = (imageWidth / 182f * 256f).toInt() + shadowTopMargin + paddingTop
        root.requestLayout()

        holder.setText(R.id.toolssdk_ai_mode_title, item.getTitle())
            .setBackgroundRes(R.id.toolssdk_ai_mode_bg, if (item.isSelected()) R.drawable.toolssdk_bg_ai_mode_selected else R.drawable.toolssdk_bg_ai_mode_unselected)

        gifTargets.remove(mIvImg)?.let {
            Glide.with(mContext).clear(it)
            mIvImg.setImageDrawable(null)
        }
        Glide.with(mContext).clear(mIvImg)
        if (item.isSelected()) {
            val gifTarget = GifTarget(mIvImg)
            gifTargets[mIvImg] = gifTarget
            Glide.with(mContext)
                .asGif()
                .load(item.getGifUrl())
                .into(gifTarget)
        } else {
            Glide.with(mContext)
                .load(item.getCoverUrl())
                .into(mIvImg)
        }

        Glide.with(mContext)
            .load(item.getShadowUrl())
            .into(holder.getView(R.id.toolssdk_ai_mode_sketch) as ImageView)

        DensityUtils.setRoundCorner(mIvShadow, 20)


        root.setOnClickListener {
            if (!selectionEnabled) return@setOnClickListener
            if (item.isSelected()) return@setOnClickListener

            items.forEachIndexed { index, other ->
                if (other.isSelected()) {
                    other.setSelected(false)
                    notifyItemChanged(index)
                }
            }
            item.setSelected(true)
            notifyItemChanged(position)
        }

        // A selected card rises by 10 dp. The animation starts from the current translation, so a
        // recycled view moves from wherever its previous item left it.
        val targetY = DensityUtils.dp2px(mContext, if (item.isSelected()) -10f else 0f)
        val currentY = root.translationY.toInt()

        if (mIvShadow.tag is ValueAnimator) {
            val oldAnimator = mIvShadow.tag as ValueAnimator
            oldAnimator.cancel()
        }

        // When the view already sits at the target, no new animator is stored and the cancelled
        // one stays in the tag.
        if (currentY != targetY) {
            val animator = ValueAnimator.ofInt(currentY, targetY)
            mIvShadow.tag = animator
            animator.duration = 200
            animator.addUpdateListener { updateTranslation(root, it) }
            animator.start()
        }
    }

    private fun updateTranslation(view: View, animator: ValueAnimator) {
        view.translationY = (animator.animatedValue as Int).toFloat()
    }

    /**
     * Glide target for selected cards: it puts the GIF on the image view and stops its playback,
     * and the placeholder callback leaves the view unchanged.
     */
    class GifTarget(private val imageView: ImageView) : CustomTarget<GifDrawable>() {
        override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
            try {
                imageView.setImageDrawable(resource)
                resource.stop()
                resource.startFromFirstFrame()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }
}
