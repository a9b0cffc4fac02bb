/*
 * A Glide target that puts a loaded GIF drawable into an ImageView, then calls stop and n on it.
 */
package com.melberix.toolssdk.activity.ai_image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class GifDrawableTarget(private val view: ImageView) : CustomTarget<GifDrawable>() {

    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
        // Any exception raised while applying the drawable is printed and otherwise ignored.
        try {
            view.setImageDrawable(resource)
            resource.stop()
            resource.startFromFirstFrame()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
