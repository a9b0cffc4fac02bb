/*
 * Receives the bitmap load started by loadImage and passes the outcome to both the caller's
 * callback and the activity's preview, popup and confirm state.
 */
package com.melberix.toolssdk.activity.ai_image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageTarget(
    private val callback: (Boolean) -> Unit,
    private val activity: AiImageGenerateStyleActivity,
    private val path: String?
) : CustomTarget<Bitmap>() {

    /**
     * The callback runs first, then the popup closes, the bitmap is shown, and path becomes
     * resultPath for confirm.
     */
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {

        // 加载完成
        callback(true)

        // 停止加载动画
        activity.stopProgress()

        // 显示图
        activity.binding.ivResult.setImageBitmap(resource)

        // 当前图为结果图
        activity.resultPath = path

        // 显示结果图并启用确认按钮
        activity.showResultImage()
    }

    /**
     * The callback gets false, the popup closes, and the error toast appears unless the user had
     * cancelled.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {

        // 加载失败
        callback(false)

        // 停止加载动画
        activity.stopProgress()

        // 重置状态
        activity.resetState()

        // 展示错误提示
        activity.showGenerateError()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
