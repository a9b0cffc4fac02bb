package cn.melberix.nctcontest.module.exam

import android.util.Log
import cn.melberix.nctcontest.utils.QiNiuUploadUtil
import java.io.File

/**
 * Face compare logic: uploads the picture and judges it for cheating
 */
class FaceCompareCoroutine(private val file: File, private val activity: ExamActivity) {
    suspend fun run() {
        // A missing file is only logged; no upload is attempted.
        if (!file.exists()) {
            Log.e(activity.TAG, "faceCompare: file not exist")
            return
        }
        // The remote key is built from the local file name, so equal names map to the same key.
        QiNiuUploadUtil.uploadFile("upload/picture/${file.name}", file.absolutePath, UploadCallback(activity, file))
    }
}
