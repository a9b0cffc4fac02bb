/*
 * Fetches a paper answer URL by examination id through StudentRequest and passes the result or
 * failure to the caller's callbacks.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.utils.NctLog

import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache

class ExamCompleteViewModel : BaseViewModel() {
    var studentRequest: StudentRequest = ServiceCache.getService(StudentRequest::class.java)

    fun getPaperAnswerUrl(
        examinationId: Int,
        successCallback: ((String?) -> Unit)?,
        errorCallback: (() -> Unit)?
    ) {
        // On success the response's data is passed to the caller and may be null. On failure
        // errorCallback runs first, and then the error is reported.
        launchRequest(
            suspendFunction = {
                studentRequest.getPaperAnswerUrl(examinationId)
            },
            onSuccess = {
                successCallback?.invoke(it.data)
            },
            onError = {
                errorCallback?.invoke()
                NctLog.reportError("ExamCompleteViewModel#getPaperAnswerUrl", it)
            }
        )
    }
}
