package com.melberix.toolssdk.image_selector.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melberix.toolssdk.R
import java.io.File

/** Bitmaps and files of the image tools: sizes, loading, saving, transforming and the cache folders. */
object BitmapUtils {
    fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
    fun dpToPx(context: Context, dp: Float): Float = dp2px(context, dp)

    /** Shows the close icon in a popup's image view, tied to the activity's life. */
    fun bind(activity: Activity, imageView: ImageView?) {
        imageView ?: return
        Glide.with(activity).load(R.drawable.toolssdk_ic_close).into(imageView)
    }

    fun unbind(imageView: ImageView?) {
        imageView ?: return
        Glide.with(imageView.context.applicationContext).clear(imageView)
    }

    /** Deletes a folder with everything in it; false when something stays. */
    fun deleteDirectory(dir: File): Boolean = !dir.exists() || dir.deleteRecursively()
}
