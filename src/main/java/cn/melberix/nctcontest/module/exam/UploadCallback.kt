package cn.melberix.nctcontest.module.exam

import android.text.TextUtils
import cn.melberix.nctcontest.net.bean.request.JudgeAntiCheatingRequest
import cn.melberix.nctcontest.utils.QiNiuUploadUtil
import java.io.File

/**
 * Upload callback for confirming anti cheat result using face
 */
class UploadCallback(private val activity: ExamActivity, private val file: File) : QiNiuUploadUtil.UploadProgressListener {
    /**
     * A failed upload deletes the picture, so it cannot be retried from here.
     */
    override fun onUploadFailed() {
        file.delete()
    }

    override fun onUploadSuccess(remoteFileUrl: String) {
        // An empty URL returns without judging or deleting the file.
        if (TextUtils.isEmpty(remoteFileUrl)) return
        // A missing exam id is sent as 0.
        val viewModel = activity.mViewModel
        viewModel.judgeAntiCheating(
            JudgeAntiCheatingRequest(remoteFileUrl, viewModel.getExamInfo()?.examinationId?.toInt() ?: 0),
            JudgeResultCallback(activity, file),
            DeleteFileAction(file)
        )
    }

    override fun onUploadProgress(progress: Double) {
        // Intentionally does nothing
    }
}
