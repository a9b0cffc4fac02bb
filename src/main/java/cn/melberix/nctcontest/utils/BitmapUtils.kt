/*
 * Decodes, downsamples, rotates, re-encodes and saves Android bitmaps. Most decoders follow one
 * pattern: a bounds-only pass reads the pixel size, swapped when EXIF says the image is turned a
 * quarter, and a truncated ratio against a fixed limit becomes inSampleSize. A second pass then
 * decodes at that scale in RGB_565. Quality compressors re-encode as JPEG at falling quality until
 * a size limit is met, then either decode the bytes back into a bitmap or write them to a cache
 * file and return its path. Other helpers flatten alpha onto white, convert Base64 and byte
 * arrays, and capture a view.
 */
package cn.melberix.nctcontest.utils

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.content.Context
import android.content.res.Resources
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.componentbase.log.LogUtil
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

@SuppressWarnings("ALL")
object BitmapUtils {
    /**
     * Receives the outcome of getBitmapOfView: onSuccess gets the captured bitmap, and onError
     * gets the PixelCopy result code when the copy does not succeed.
     */
    interface BitmapCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onError(code: Int)
    }

    /**
     * Blends one 0..255 channel over white as 255 + color*alpha/255 - alpha, capped at 255.
     * Example: color 100 and alpha 128 give 12800/255 = 50 by integer division, then 255 + 50 -
     * 128 = 177. Alpha 255 leaves the channel unchanged, and alpha 0 gives 255.
     */
    private fun getSingleMixtureWhite(color: Int, alpha: Int): Int {
        val white = 255
        val backColor = color * alpha / 255
        val newColor = white + backColor - alpha
        return if (newColor <= 255) newColor else 255
    }

    /**
     * Splits the ARGB int into channels and rebuilds it with Color.rgb, so the result is fully
     * opaque and matches the pixel drawn over a white background.
     */
    private fun getMixtureWhite(RGBColor: Int): Int {
        val alpha = Color.alpha(RGBColor)
        val red = Color.red(RGBColor)
        val green = Color.green(RGBColor)
        val blue = Color.blue(RGBColor)
        return Color.rgb(getSingleMixtureWhite(red, alpha), getSingleMixtureWhite(green, alpha), getSingleMixtureWhite(blue, alpha))
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with every pixel flattened onto white; the
     * input bitmap is only read and is not recycled here.
     */
    fun changeColor(bitmap: Bitmap?): Bitmap? {
        if (null == bitmap) {
            return null
        }
        val width = bitmap.width
        val height = bitmap.height
        // 保存图像像素
        val pixels = IntArray(width * height)
        // 获取图像像素
        var pixel: Int
        // pos walks the array in row-major order (y outer, x inner), which is the layout
        // createBitmap(int[], width, height, config) expects with a stride equal to width.
        var pos = 0
        if (height > 0) {
            for (y in 0 until height) {
                if (width > 0) {
                    for (x in 0 until width) {
                        // One getPixel call is made for each pixel, so a 1000x1000 bitmap costs a
                        // million calls.
                        pixel = bitmap.getPixel(x, y)
                        val pixelRGB = getMixtureWhite(pixel)
                        pixels[pos++] = pixelRGB
                    }
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * 根据uri 读取指定的图片
     */
    @Throws(FileNotFoundException::class, IOException::class)
    fun compressBitmapFormUri(ac: Activity, uri: Uri?): Bitmap? {
        // The content stream is opened twice, once for the bounds pass and once for the real
        // decode, because the first decodeStream consumes it. The !! throws NullPointerException
        // for a null uri.
        var input = ac.contentResolver.openInputStream(uri!!)
        val onlyBoundsOptions = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth and
        // outHeight.
        onlyBoundsOptions.inJustDecodeBounds = true
        onlyBoundsOptions.inDither = true // optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.RGB_565
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions)

        if (input != null) {
            input.close()
        }

        val originalWidth = onlyBoundsOptions.outWidth
        val originalHeight = onlyBoundsOptions.outHeight
        // BitmapFactory leaves outWidth and outHeight at -1 when the data cannot be decoded, so a
        // non-image returns null before any full decode.
        if (originalWidth == -1 || originalHeight == -1) {
            return null
        }
        var bitmap: Bitmap? = null
        // 图片分辨率以480x800为标准
        val maxHeight = 800f
        // 这里设置高度为800f
        val maxWidth = 480f
        // 这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        var sampleSize = 1

        // Only the longer side is compared with its limit; square images are compared by width.
        // Example: 2000x1500 gives sampleSize = (2000/480).toInt() = 4.
        if (originalWidth >= originalHeight && originalWidth > maxWidth) {
            //如果宽度大的话根据宽度固定大小缩放
            sampleSize = (originalWidth / maxWidth).toInt()
        } else if (originalWidth < originalHeight && originalHeight > maxHeight) {
            //如果高度高的话根据高度固定大小缩放
            sampleSize = (originalHeight / maxHeight).toInt()
        } else {
            sampleSize = 1
        }
        // The branches above only run when a side exceeds its limit, so their ratio is already at
        // least 1; this floor keeps inSampleSize valid if the limits change.
        if (sampleSize <= 0)
            sampleSize = 1
        //比例压缩
        val bitmapOptions = BitmapFactory.Options()
        // BitmapFactory rounds inSampleSize down to a power of two, so sampleSize = 3 decodes at 1/2
        // scale.
        bitmapOptions.inSampleSize = sampleSize
        //设置缩放比例
        bitmapOptions.inDither = true // optional
        bitmapOptions.inPurgeable = true
        bitmapOptions.inInputShareable = true //当系统内存不够时候图片自动被回收
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565
        input = ac.contentResolver.openInputStream(uri)
        bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions)
        if (input != null) {
            input.close()
        }
        // The sampled bitmap is re-encoded by qualityCompressImage, so the caller gets a bitmap
        // decoded from JPEG bytes of at most 100 KB, or from the quality-10 encoding if nothing
        // smaller was reached.
        bitmap = qualityCompressImage(bitmap)
        return bitmap
    }

    /**
     * Uitl : 压缩图片
     * Param : input
     * Desc : 压缩图片
     */
    fun compressBitmapFromPath(input: String?): Bitmap? {
        // Sizes against 1027x1369 limits, decodes the file once at that sample size, then passes
        // the result to compressImage for JPEG quality reduction.
        val onlyBoundsOptions = BitmapFactory.Options()
        onlyBoundsOptions.inJustDecodeBounds = true
        onlyBoundsOptions.inDither = true // optional
        BitmapFactory.decodeFile(input,onlyBoundsOptions)
        var originalWidth: Int
        var originalHeight: Int
        // EXIF orientations 90 and 270 mean the stored pixels lie sideways, so width and height
        // are swapped before the comparison; the pixels themselves are not rotated in this method.
        var orientation = getImageOrientation(input)
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            originalWidth = onlyBoundsOptions.outHeight
            originalHeight = onlyBoundsOptions.outWidth
        } else {
            originalWidth = onlyBoundsOptions.outWidth
            originalHeight = onlyBoundsOptions.outHeight
        }
        if (originalWidth == -1 || originalHeight == -1) {
            return null
        }
        var bitmap: Bitmap? = null
        // 图片分辨率以1027x1369为标准
        val maxHeight = 1369f
        // 这里设置高度为1369f
        val maxWidth = 1027f
        // 这里设置宽度为1027f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        var sampleSize = 1

        // Example: a 4000x3000 photo tagged ROTATE_90 is treated as 3000x4000, so the height
        // branch runs and sampleSize = (4000/1369).toInt() = 2.
        if (originalWidth >= originalHeight && originalWidth > maxWidth) {
            //如果宽度大的话根据宽度固定大小缩放
            sampleSize = (originalWidth / maxWidth).toInt()
        } else if (originalWidth < originalHeight && originalHeight > maxHeight) {
            //如果高度高的话根据高度固定大小缩放
            sampleSize = (originalHeight / maxHeight).toInt()
        } else {
            sampleSize = 1
        }
        if (sampleSize <= 0)
            sampleSize = 1
        //比例压缩
        val bitmapOptions = onlyBoundsOptions
        bitmapOptions.inSampleSize = sampleSize
        //设置缩放比例
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565
        bitmapOptions.inPurgeable = true
        bitmapOptions.inInputShareable = true //当系统内存不够时候图片自动被回收
        bitmapOptions.inJustDecodeBounds = false
        bitmap = BitmapFactory.decodeFile(input, bitmapOptions)
        // compressImage recycles the sampled bitmap and returns a fresh decode of its JPEG bytes.
        bitmap = compressImage(bitmap)
        return bitmap
    }

    /**
     * Uitl : 压缩图片
     * Param : input
     * Desc : 压缩图片并保存，返回保存路径
     */
    fun compressBitmapFromPathString(input: String?): String {
        // Produces a file path rather than a bitmap: sample-decode, rotate by the EXIF angle, then
        // JPEG-compress into the cache directory through compressImageFromPath. An empty string
        // comes back if that write fails.
        var decodOpt = BitmapFactory.Options()
        decodOpt.inJustDecodeBounds = true
        decodOpt.inDither = true // optional
        BitmapFactory.decodeFile(input, decodOpt)
        var originalWidth: Int = decodOpt.outWidth
        var originalHeight: Int = decodOpt.outHeight
        LogUtil.logVerbose("dot", "宽高信息: originalWidth $originalWidth | originalHeight: $originalHeight")
        if (originalWidth == -1 || originalHeight == -1) {
            // When the first bounds pass fails, a full decode is tried, then bounds are measured
            // again. If it still fails, the values stay -1 and sampleSize falls back to 1.
            decodOpt = BitmapFactory.Options()
            decodOpt.inDither = true // optional
            decodOpt.inJustDecodeBounds = false
            BitmapFactory.decodeFile(input, decodOpt)
            decodOpt = BitmapFactory.Options()
            decodOpt.inDither = true // optional
            decodOpt.inJustDecodeBounds = true
            BitmapFactory.decodeFile(input, decodOpt)
            originalWidth = decodOpt.outWidth
            originalHeight = decodOpt.outHeight
            LogUtil.logDebug("dot", "宽高信息异常,重新测量为: " + "宽度: $originalWidth | 高度: $originalHeight")
        }
        var bitmap: Bitmap? = null
        // 图片分辨率以1027x1369为标准
        val maxHeight = 1369f
        // 这里设置高度为1369f
        val maxWidth = 1027f
        // 这里设置宽度为1027f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        var sampleSize = 1

        // Width and height are read from decodOpt again here, so the quarter-turn swap always uses
        // the latest bounds pass, including the re-measured one.
        var orientation = getImageOrientation(input)
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            originalWidth = decodOpt.outHeight
            originalHeight = decodOpt.outWidth
        } else {
            originalWidth = decodOpt.outWidth
            originalHeight = decodOpt.outHeight
        }
        // Example: a 3024x4032 image with no rotation tag has height as its longer side, and
        // 4032/1369 = 2.94 truncates to sampleSize 2.
        if (originalWidth >= originalHeight && originalWidth > maxWidth) {
            //如果宽度大的话根据宽度固定大小缩放
            sampleSize = (originalWidth / maxWidth).toInt()
        } else if (originalWidth < originalHeight && originalHeight > maxHeight) {
            //如果高度高的话根据高度固定大小缩放
            sampleSize = (originalHeight / maxHeight).toInt()
        } else {
            sampleSize = 1
        }
        if (sampleSize <= 0)
            sampleSize = 1
        //比例压缩
        val bitmapOptions = decodOpt
        bitmapOptions.inSampleSize = sampleSize
        //设置缩放比例
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565
        bitmapOptions.inPurgeable = true
        bitmapOptions.inInputShareable = true //当系统内存不够时候图片自动被回收
        // Clearing inJustDecodeBounds turns the reused bounds options into a full-decode request
        // at the chosen sample size.
        bitmapOptions.inJustDecodeBounds = false
        bitmap = BitmapFactory.decodeFile(input, bitmapOptions)
        LogUtil.logVerbose("dot", "compressBitmapFromPathString: 最终宽高为: $originalWidth|$originalHeight")
        // getBitmapDegree reads the same EXIF tag as getImageOrientation but converts it to 0, 90,
        // 180 or 270 degrees for rotateBitmapByDegree.
        val rotateDegree = getBitmapDegree(input)
        LogUtil.logVerbose("dot", "compressBitmapFromPathString: 旋转角度为：" + rotateDegree + "| bitmap $bitmap")
        // After rotation the pixels are upright, so the JPEG written next shows the image the
        // right way up. rotateBitmapByDegree recycles the unrotated bitmap whenever it returns a
        // new one.
        val bitmapRotate = rotateBitmapByDegree(bitmap, rotateDegree )
        // true selects the _localPath.jpg file-name suffix.
        return compressImageFromPath(bitmapRotate, true)
    }

    /**
     *  读取照片的旋转角度
     */
    fun getBitmapDegree(path: String?): Int {
        var degree = 0
        try {
            var orientation: Int
            val exifInterface = ExifInterface(path!!)
            // 获取图片的旋转信息
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return degree
    }


    /**
     *  旋转照片的方向
     */
    fun rotateBitmapByDegree(bm: Bitmap, degrees: Int): Bitmap {
        // Rotates about the origin with filtering, and createBitmap shifts the result so it starts
        // at 0,0; for 90 or 270 the width and height swap. On OutOfMemoryError the original bitmap
        // is returned unchanged.
        var returnBm: Bitmap? = null

        // 根据旋转角度，生成旋转矩阵
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            // 内存不足时沿用原图
        }

        if (returnBm == null) {
            returnBm = bm
        }
        // The source is recycled only when a different bitmap came back. createBitmap can return
        // the source itself when nothing changes, and recycling it then would hand the caller a
        // recycled bitmap.
        if (bm != returnBm) {
            bm.recycle()
        }
        return returnBm
    }

    /**
     * Uitl : 压缩图片
     * Param : stream
     * Desc : 压缩图片
     */
    @Throws(IOException::class)
    fun compressBitmapFromStream(stream: InputStream): Bitmap? {
        // One Options object serves both passes; inJustDecodeBounds is switched off right after
        // the bounds read.
        val bitmapOptions = BitmapFactory.Options()
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565
        bitmapOptions.inDither = true
        bitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeStream(stream, null, bitmapOptions)
        bitmapOptions.inJustDecodeBounds = false
        // reset rewinds to the stream's mark so the second decodeStream starts again from the
        // beginning. The stream must support mark/reset with the mark at the start, as a fresh
        // ByteArrayInputStream does.
        stream.reset()

        val originalWidth = bitmapOptions.outWidth
        val originalHeight = bitmapOptions.outHeight
        if (originalWidth == -1 || originalHeight == -1) {
            return null
        }
        var bitmap: Bitmap? = null
        // 图片分辨率以480x800为标准
        val maxHeight = 800f
        // 这里设置高度为800f
        val maxWidth = 480f
        // 这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        var sampleSize = 1
        // Example: 1080x1920 is taller than wide and 1920 > 800, so sampleSize =
        // (1920/800).toInt() = 2.
        if (originalWidth >= originalHeight && originalWidth > maxWidth) {
            //如果宽度大的话根据宽度固定大小缩放
            sampleSize = (originalWidth / maxWidth).toInt()
        } else if (originalWidth < originalHeight && originalHeight > maxHeight) {
            //如果高度高的话根据高度固定大小缩放
            sampleSize = (originalHeight / maxHeight).toInt()
        } else {
            sampleSize = 1
        }

        if (sampleSize <= 0) {
            sampleSize = 1
        }

        //比例压缩
        bitmapOptions.inSampleSize = sampleSize

        //设置缩放比例
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565 //降低图片从ARGB888到RGB565
        bitmapOptions.inPurgeable = true
        bitmapOptions.inInputShareable = true //当系统内存不够时候图片自动被回收
        // The stream is closed here whether or not decoding succeeded, so callers cannot reuse it.
        bitmap = BitmapFactory.decodeStream(stream, null, bitmapOptions)
        try {
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Uitl : 压缩图片
     * Param : image
     * Desc : 质量压缩方法
     */
    fun compressImage(image: Bitmap): Bitmap? {

        // Re-encodes as JPEG while the value SizeConverter.convertSize returns for the byte count,
        // with argument 2, stays above 500. Quality steps 100, 90 and on down, and the loop stops
        // after the quality-10 encode.
        val baos = ByteArrayOutputStream()
        var options = 100
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var size = SizeConverter.convertSize(baos.toByteArray().size.toLong(), 2)
        // The first pass through the loop encodes at 100 again, because options is lowered only
        // after each compress.
        while (size > 500) {
            baos.reset()//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10
            size = SizeConverter.convertSize(baos.toByteArray().size.toLong(), 2)
            if (options == 0) {
                break
            }//每次都减少10
        }
        // The input bitmap is recycled here, so callers must not use it afterwards; the returned
        // bitmap is a new decode of the final JPEG bytes.
        image.recycle()
        val isBm = ByteArrayInputStream(baos.toByteArray())//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null)//把ByteArrayInputStream数据生成图片
    }

    /**
     * Uitl : 压缩图片
     * Param : image
     * Desc : 质量压缩后写入缓存文件，返回文件路径，失败返回空串
     */
    fun compressImageFromPath(image: Bitmap?, isLocalPath: Boolean): String {
        // Uses the same quality loop as compressImage, but writes the bytes to a cache file and
        // returns its absolute path instead of a bitmap. It recycles the input, and a null image
        // throws from the !!.
        val baos = ByteArrayOutputStream()
        var options = 100
        image!!.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var size = SizeConverter.convertSize(baos.toByteArray().size.toLong(), 2)
        while (size > 500) {
            baos.reset()//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10
            size = SizeConverter.convertSize(baos.toByteArray().size.toLong(), 2)
            if (options == 0) {
                break
            }//每次都减少10
        }
        image.recycle()
        // The name is System.currentTimeMillis plus the suffix, and isLocalPath chooses between
        // _localPath.jpg and _mixedLocalPath.jpg.
        var fileTag = if (isLocalPath) "_localPath.jpg" else "_mixedLocalPath.jpg"
        val fileName = System.currentTimeMillis().toString() + fileTag
        // CacheFileUtils.getIndividualCacheDirectory receives the app context, the folder name art
        // and the file name, and returns the File written below.
        var file: File = CacheFileUtils.getIndividualCacheDirectory(NctApplication.getAppContext(), "art", fileName)
        LogUtil.logVerbose("dot ", "compressImageFromPath 转化路径: ${file.absolutePath}")
        // The JPEG bytes are copied to the file in 1 KB chunks; an IOException is logged and an
        // empty string is returned instead of a path.
        val buf = ByteArray(1024)
        var len: Int
        try {
            val bais = ByteArrayInputStream(baos.toByteArray())
            // The FileOutputStream is closed by use, including on the error path.
            FileOutputStream(file).use { fos ->
                while (bais.read(buf).also { len = it } != -1) {
                    fos.write(buf, 0, len)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtil.logDebug("dot", "saveBitmapToFile:IOException------> ${e.message}")
            return ""
        }
        return file.absolutePath
    }

    /**
     * Expects a data-URI style string, a header then a comma then the Base64 payload, and decodes
     * only the part after the first comma. Null input or a string without a comma returns null,
     * and anything after a second comma is ignored.
     */
    fun base64ToBitmap(base64String: String?): Bitmap? {
        val base64Array = base64String?.split(",")
        if (base64Array != null && base64Array.size > 1) {
            val decodeString = Base64.decode(base64Array[1], Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(decodeString, 0, decodeString.size)
        }
        return null
    }

    /**
     * bitmap转为字节数组
     */
    fun bitmapToBytes(bitmap: Bitmap): ByteArray {
        // Always encodes as JPEG at quality 100. JPEG has no alpha channel, so transparent areas
        // come back opaque through byteToBitmap.
        var outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        return outputStream.toByteArray()
    }

    /**
     * decodeByteArray returns null when the bytes are not a decodable image, and that null is
     * passed on.
     */
    fun byteToBitmap(bytes: ByteArray): Bitmap? {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * 保存图片到固定路径
     * @return  保存路径，失败返回空串
     */
    fun saveBitmapToFile(bitmap: Bitmap?): String {
        // Writes a quality-100 JPEG into AppDirectories.ArtDir under a millisecond-timestamp name
        // ending in _mixedLocalPath.jpg. It returns that path, or an empty string for a null
        // bitmap or an IOException.
        if (bitmap == null) {
            return ""
        }
        //保存图片的地址
        val artPath = AppDirectories.ArtDir + "/" + System.currentTimeMillis() + "_mixedLocalPath" + ".jpg"
        val file = File(artPath)
        try {
            val bufferedOutputStream = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush()
            bufferedOutputStream.close()
        } catch (exception: IOException) {
            exception.printStackTrace()
            return ""
        }
        return artPath
    }


    /**
     * 保存图片到固定路径
     * @param artPath 图片保存的路径+名称
     */
    fun saveBitmapToFile(bitmap: Bitmap?, artPath: String): String {
        // Works like the one-argument form but writes to the caller's full path, which is returned
        // unchanged on success.
        if (bitmap == null) {
            return ""
        }
        val file = File(artPath)
        try {
            val bufferedOutputStream = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush()
            bufferedOutputStream.close()
        } catch (exception: IOException) {
            exception.printStackTrace()
            return ""
        }
        return artPath
    }

    /**
     * 从资源中读取bitmap
     */
    fun readBitmap(context: Context, resId: Int): Bitmap? {
        // Decodes the resource at full size in RGB_565, two bytes per pixel and half the memory of
        // ARGB_8888; any alpha in the resource is lost.
        val opt = BitmapFactory.Options()
        opt.inPreferredConfig = Bitmap.Config.RGB_565
        opt.inPurgeable = true
        opt.inInputShareable = true
        // 获取资源图片
        return BitmapFactory.decodeResource(context.resources, resId, opt)
    }

    @TargetApi(26)
    fun getBitmapOfView(window: Window, target: View, result: BitmapCallback) {
        // Below API 26 the view's drawing cache goes to onSuccess synchronously. From 26 on,
        // PixelCopy copies the window area under the view into a new ARGB_8888 bitmap and reports
        // back on the main looper.
        val sdk = Build.VERSION.SDK_INT
        if (sdk < Build.VERSION_CODES.O) {
            val view = target
            val bitmap = view.drawingCache
            result.onSuccess(bitmap)
        } else {
            val view = target
            // createBitmap throws if the view has not been laid out yet and its width or height is
            // 0.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val locations = IntArray(2)
            view.getLocationInWindow(locations)
            // getLocationInWindow gives the view's top-left corner in window coordinates, which
            // PixelCopy.request with a Window expects. Example: a 200x100 view at 40,300 copies
            // Rect(40, 300, 240, 400).
            val rect = Rect(locations[0], locations[1], locations[0] + view.width, locations[1] + view.height)
            // 使用 PixelCopy
            PixelCopy.request(window, rect, bitmap, {
                if (it == PixelCopy.SUCCESS) {
                    result.onSuccess(bitmap)
                } else {
                    result.onError(it)
                }
            }, Handler(Looper.getMainLooper()))
        }
    }

    /**
     * Returns the raw EXIF orientation constant, not degrees. ORIENTATION_NORMAL is returned when
     * the tag is absent or any exception occurs, including the NullPointerException from a null
     * path.
     */
    fun getImageOrientation(data: String?): Int {
        var degrees = ExifInterface.ORIENTATION_NORMAL
        try {
            val exif = ExifInterface(data!!)
            degrees = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return degrees
    }

    /**
     * Unlike compressImage, the limit is 100 KB by integer division of the byte count, and the
     * input bitmap is not recycled; a null image throws from the !!.
     */
    fun qualityCompressImage(image: Bitmap?): Bitmap? {
        val baos = ByteArrayOutputStream()
        var options = 100
        image!!.compress(Bitmap.CompressFormat.JPEG, options, baos)
        // Example: 102399 bytes already passes, because 102399/1024 = 99. A 250 KB encode loops
        // through qualities 100, 100, 90 and on down until size/1024 is 100 or less, or until
        // quality 10.
        while (baos.toByteArray().size / 1024 > 100) {
            baos.reset()
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10
            if (options == 0)
                break
        }
        val isBm = ByteArrayInputStream(baos.toByteArray())
        return BitmapFactory.decodeStream(isBm, null, null)
    }


    /**
     * 计算采样率，使采样后的宽高不小于要求的宽高
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {

        // Doubles inSampleSize while half of each side divided by it still meets the request,
        // which gives the largest power of two keeping both sampled sides at least reqWidth by
        // reqHeight. Example: 4000x3000 with 1000x750 requested has half sides 2000x1500. Values 1
        // and 2 pass, 4 fails because 500 < 1000, so the result is 4 and the decode is 1000x750.
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Decodes a resource scaled down by the power of two from calculateInSampleSize, so both sides
     * stay at least reqWidth by reqHeight; there is no quality compression.
     */
    fun decodeSampledBitmapFromResource(res: Resources,
                                        resId: Int, reqWidth: Int, reqHeight: Int): Bitmap {

        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, resId, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight)
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeResource(res, resId, options)
    }

    /**
     * Uitl : 不压缩
     * Param : input
     * Desc : 不做质量压缩，仅按尺寸采样解码图片
     */
    fun decodeFileOnly(input: String?): Bitmap? {
        // Uses the same sizing as compressBitmapFromPath, including the EXIF width/height swap and
        // the 1027x1369 limits. The sampled decode is returned directly, with no pixel rotation
        // and no JPEG re-encoding.
        val onlyBoundsOptions = BitmapFactory.Options()
        onlyBoundsOptions.inJustDecodeBounds = true
        onlyBoundsOptions.inDither = true // optional
        BitmapFactory.decodeFile(input,onlyBoundsOptions)
        var originalWidth: Int
        var originalHeight: Int
        var orientation = getImageOrientation(input)
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            originalWidth = onlyBoundsOptions.outHeight
            originalHeight = onlyBoundsOptions.outWidth
        } else {
            originalWidth = onlyBoundsOptions.outWidth
            originalHeight = onlyBoundsOptions.outHeight
        }
        if (originalWidth == -1 || originalHeight == -1) {
            return null
        }
        // 图片分辨率以1027x1369为标准
        val maxHeight = 1369f
        // 这里设置高度为1369f
        val maxWidth = 1027f
        // 这里设置宽度为1027f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        var sampleSize = 1

        // Example: a 1200x1000 landscape takes the width branch, and 1200/1027 = 1.17 truncates to
        // 1, so the file decodes at full size.
        if (originalWidth >= originalHeight && originalWidth > maxWidth) {
            //如果宽度大的话根据宽度固定大小缩放
            sampleSize = (originalWidth / maxWidth).toInt()
        } else if (originalWidth < originalHeight && originalHeight > maxHeight) {
            //如果高度高的话根据高度固定大小缩放
            sampleSize = (originalHeight / maxHeight).toInt()
        } else {
            sampleSize = 1
        }
        if (sampleSize <= 0)
            sampleSize = 1
        //比例压缩
        val bitmapOptions = onlyBoundsOptions
        bitmapOptions.inSampleSize = sampleSize
        //设置缩放比例
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565
        bitmapOptions.inPurgeable = true
        bitmapOptions.inInputShareable = true //当系统内存不够时候图片自动被回收
        bitmapOptions.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(input, bitmapOptions)

    }


}
