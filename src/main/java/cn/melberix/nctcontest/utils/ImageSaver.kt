/*
 * Writes a bitmap as a JPEG at quality 75 into a "kids" folder under the external storage root.
 * The file is named by the current time in milliseconds, and the method returns the file's
 * absolute path.
 */
package cn.melberix.nctcontest.utils

import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.FileOutputStream

class ImageSaver : FileUtils() {
    companion object {
        fun saveBitmap(finalBitmap: Bitmap): String {
            val path = Environment.getExternalStorageDirectory()
                .toString() + "/kids/" + System.currentTimeMillis() + ".jpg"
            val file = File(path)
            val parentFolder: File? = File(file.parent)
            if (!parentFolder!!.exists()) {
                parentFolder.mkdirs()
            }
            if (file.exists()) {
                // A file that already has the same millisecond name is replaced.
                file.delete()
            }
            val fos = FileOutputStream(file)
            if (path.endsWith(".jpg")) {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos)
            } else {
                finalBitmap.compress(Bitmap.CompressFormat.WEBP, 75, fos)
            }
            fos.flush()
            fos.close()
            if (!finalBitmap.isRecycled) {
                // The bitmap is recycled once it is written, so callers must not draw it
                // afterwards.
                finalBitmap.recycle()
            }

            return file.absolutePath
        }
    }
}
