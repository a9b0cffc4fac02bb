package com.melberix.toolssdk.image_selector.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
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

    /** The image tools' cache folder, ending in a slash. */
    fun getCacheDirPath(context: Context): String =
        File(context.cacheDir, "tools_sdk/images").apply { mkdirs() }.absolutePath + "/"

    /** A new file name with the given extension (".png"). */
    fun createFileName(extension: String): String = "img_${System.currentTimeMillis()}_${(Math.random() * 1000).toInt()}$extension"

    /** Writes the bitmap as PNG, or JPEG when the path ends in .jpg/.jpeg; false when there is none or it fails. */
    fun saveBitmap(bitmap: Bitmap?, path: String): Boolean {
        bitmap ?: return false
        val file = File(path)
        file.parentFile?.mkdirs()
        val jpeg = path.endsWith(".jpg", true) || path.endsWith(".jpeg", true)
        return try {
            file.outputStream().use { bitmap.compress(if (jpeg) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG, 90, it) }
        } catch (e: Exception) {
            false
        }
    }

    fun copyBitmap(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width.coerceAtLeast(1), height.coerceAtLeast(1), true)

    /** Deletes a folder with everything in it; false when something stays. */
    fun deleteDirectory(dir: File): Boolean = !dir.exists() || dir.deleteRecursively()
}
