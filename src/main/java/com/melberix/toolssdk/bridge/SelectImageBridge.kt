/*
 * Lets the page pick one image, shrunk to fit 744 by 744 and saved into the cache. selectImage
 * gets storage permission on API 23 and up, and then selectImageNow opens the picker. The picker
 * callback decodes and compresses the image, then completes the page's handler with a one-item
 * file list or an error code.
 */
package com.melberix.toolssdk.bridge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.webkit.JavascriptInterface
import com.melberix.toolssdk.dsbridge.CompletionCallback
import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.messages.ErrorMessages
import com.melberix.toolssdk.model.dsbridge.FileData
import com.melberix.toolssdk.model.dsbridge.FileResult
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.SelectImageOption
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.permission.ImagePicker
import com.melberix.toolssdk.view.ToolsWebView
import com.google.gson.Gson
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

internal class SelectImageBridge(private var webView: ToolsWebView) {
    @JavascriptInterface
    fun selectImage(msg: Any, handler: CompletionCallback<String?>) {
        // Below API 23 the picker opens with no runtime permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val mainHandler = ToolsSdk.instance.mainHandler
            mainHandler?.post(Runnable {
                ImagePicker.instance.requestStoragePermission { granted ->
                    if (granted) {
                        selectImageNow(msg, handler)
                    } else {
                        // Denied storage permission answers 7120 and the picker is not opened.
                        handler.complete(Gson().toJson(IResult(7120, ToolsError(ErrorMessages.messageFor(7120)))))
                    }
                }
            })
        }
        else {
            selectImageNow(msg, handler)
        }
    }

    private fun selectImageNow(msg: Any, handler: CompletionCallback<String?>) {
        val gson = Gson()
        val option =
            gson.fromJson((msg as JSONObject).toString(), SelectImageOption::class.java)
        val ext = option.ext
        ImagePicker.instance.openImagePicker { pickPath ->
            val context: Context = webView.context
            val w = 744f
            val h = 744f
            val options = BitmapFactory.Options()
            //inJustDecodeBounds=true不加载bitmap到内存中，仅获取图片尺寸
            options.inJustDecodeBounds = true
            // With inJustDecodeBounds set, this call returns null and only fills outWidth and
            // outHeight.
            var bitmap = BitmapFactory.decodeFile(pickPath, options)
            options.inJustDecodeBounds = false

            var originWidth = options.outWidth.toFloat()
            var originHeight = options.outHeight.toFloat()
            var scaleW = 1.toFloat()
            var scaleH = 1.toFloat()
            // Scaling applies only when a side exceeds 744. For example, 1000x500 gives scaleW
            // 1.344 and scaleH 0.672, so sampleScale is 1.344 and the reported size is 744x372.
            if (originWidth > w || originHeight > h) {
                scaleW = originWidth / w
                scaleH = originHeight / h
            }
            // The larger ratio, floored at 1, keeps both sides within 744 and never enlarges.
            val sampleScale = Math.max(Math.max(scaleW, scaleH), 1.toFloat())
            // The reported size uses the float scale, while inSampleSize takes the scale cut to an
            // integer, so 1.344 decodes at full size.
            val imageWidth = originWidth / sampleScale
            val imageHeight = originHeight / sampleScale
            // 设置采样率
            options.inSampleSize = sampleScale.toInt()
            // 重新读入图片，读取到内存中
            bitmap = BitmapFactory.decodeFile(pickPath, options)
            // ext keeps the text after its first dot: .png and photo.png give png, and jpg stays
            // jpg.
            val index = ext.indexOf('.')
            val rawExt: String = if (index == -1) {
                ext
            } else {
                ext.substring(index + 1)
            }
            // File.name keeps only the last path segment, so a/png becomes png.
            val scaledExt: String = File(rawExt).name

            val sdcardDir = (context.cacheDir.path + "/CMTools/compress_images/")
            val tmpDir = File(sdcardDir)
            if (!tmpDir.exists()) {
                tmpDir.mkdirs()
            }
            val savePath =
                sdcardDir + "image_" + System.currentTimeMillis() + "." + scaledExt
            // decodeFile returns null for files it cannot read. That case answers 7127, after the
            // directory has already been made.
            if (bitmap == null) {
                handler.complete(gson.toJson(IResult(7127, ToolsError(ErrorMessages.messageFor(7127)))))
                return@openImagePicker
            }
            val out = FileOutputStream(savePath)
            // Any ext containing png is saved as PNG; everything else is saved as JPEG at quality
            // 75.
            val compressFormat =
                if (ext.contains("png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            bitmap!!.compress(compressFormat, 75, out)
            out.flush()
            out.close()
            // The saved path is appended to the fixed URL prefix and sent with the scaled size.
            val fileData = FileData("https://localfiles.example$savePath", imageWidth.toInt(), imageHeight.toInt())
            val resultArray = listOf(fileData)
            val result = IResult(
                2000,
                FileResult(
                    resultArray
                )
            )
            handler.complete(gson.toJson(result))
        }
    }

    companion object
}
