package com.melberix.toolssdk.image_selector.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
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
    fun saveBitmap(bitmap: Bitmap?, path: String?): Boolean {
        if (bitmap == null || path == null) return false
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

    /** Where finished pictures are written, ending in a slash. */
    fun getSaveDir(context: Context): String = getCacheDirPath(context)

    fun generateFileName(): String = createFileName(".png")

    /** The file name extension of a path ("png"), "png" when it has none. */
    fun getExtension(path: String): String = path.substringAfterLast('.', "png").substringBefore('?').ifEmpty { "png" }

    /** A picture file's bitmap, or null when it can't be read. */
    fun loadBitmap(context: Context, path: String?): Bitmap? = path?.let {
        try { BitmapFactory.decodeFile(it) } catch (e: OutOfMemoryError) { null }
    }

    fun scale(bitmap: Bitmap, scale: Float): Bitmap =
        scaleBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt())

    /** Mirrored by sx/sy (-1 flips that axis) about the given point. */
    fun flipBitmap(bitmap: Bitmap, sx: Int, sy: Int, px: Int, py: Int): Bitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height,
            Matrix().apply { setScale(sx.toFloat(), sy.toFloat(), px.toFloat(), py.toFloat()) }, true)

    fun rotateBitmap(bitmap: Bitmap, degrees: Int, px: Int, py: Int): Bitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height,
            Matrix().apply { setRotate(degrees.toFloat(), px.toFloat(), py.toFloat()) }, true)

    /** The bitmap cut down to the bounds of its non-transparent pixels; null when all are transparent. */
    fun cropToContent(bitmap: Bitmap): Bitmap? {
        var left = bitmap.width; var top = bitmap.height; var right = -1; var bottom = -1
        val row = IntArray(bitmap.width)
        for (y in 0 until bitmap.height) {
            bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
            for (x in row.indices) if (Color.alpha(row[x]) != 0) {
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                bottom = y
            }
        }
        if (right < 0) return null
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
    }

    /**
     * A copy of a picture file whose longer side is at most maxSide, in the image cache: PNG when
     * keepAlpha (cut-outs), else JPEG; the copy's path, or the path itself when it can't be read.
     */
    fun compressImage(context: Context, maxSide: Int, path: String?, keepAlpha: Boolean, inCache: Boolean): String? {
        path ?: return null
        val bitmap = loadBitmap(context, path) ?: return path
        val factor = maxSide.toFloat() / maxOf(bitmap.width, bitmap.height)
        val out = (if (inCache) getCacheDirPath(context) else File(path).parent + "/") +
            createFileName(if (keepAlpha) ".png" else ".jpg")
        return if (saveBitmap(if (factor < 1f) scale(bitmap, factor) else bitmap, out)) out else path
    }

    /** Deletes a folder with everything in it; false when something stays. */
    fun deleteDirectory(dir: File): Boolean = !dir.exists() || dir.deleteRecursively()
}
