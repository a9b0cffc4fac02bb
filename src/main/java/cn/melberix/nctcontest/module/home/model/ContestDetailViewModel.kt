/*
 * Fetches an exam's status and a student's auth info through the cached StudentRequest service,
 * each via launchRequest with success and error handlers. A status result is written into the
 * given ExamInfo and posted to examInfoLiveData, while a failure posts null there.
 */
package cn.melberix.nctcontest.module.home.model

import androidx.lifecycle.MutableLiveData
import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.ExamStatusResponse
import cn.melberix.nctcontest.net.bean.response.ExamStudentAuthInfo
import cn.melberix.nctcontest.net.bean.response.ExamStudentAuthInfoResponse
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.api.ApiException
import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache

class ContestDetailViewModel : BaseViewModel() {
    val api = ServiceCache.getService(StudentRequest::class.java)

    /**
     * Observers can receive null after a failed status request.
     */
    val examInfoLiveData = MutableLiveData<ExamInfo>()

    fun getExamStatus(
        examInfo: ExamInfo,
        successCallback: (() -> Unit)? = null,
        errorCallback: ((String) -> Unit)? = null
    ) {
        // The passed examInfo object itself is mutated, so any caller holding it also sees the new
        // status.
        launchRequest({ api.getExamStatus(examInfo.examinationId.toInt()) }, { res: ExamStatusResponse ->
            // 写入最新状态后通知观察者
            examInfoLiveData.postValue(examInfo.apply { examinationStatus = res.data })
            successCallback?.invoke()
        }, onError = { apiError: ApiException ->
            errorCallback?.invoke(apiError.code)
            examInfoLiveData.postValue(null)
            NctLog.reportError("ContestDetailViewModel#getExamStatus", apiError)
        })

    }

    fun getExamStudentAuthInfo(
        examinationId: Int,
        successCallback: ((ExamStudentAuthInfo?) -> Unit)? = null,
    ) {
        // On failure a toast is shown for the error code and successCallback is never invoked; a
        // null res.data is passed through unchanged.
        launchRequest({ api.getExamStudentAuthInfo(examinationId) }, { res: ExamStudentAuthInfoResponse ->
            successCallback?.invoke(res.data)
        }, onError = { apiError: ApiException ->
            ErrorMessages.showErrorToast(apiError.code)
            NctLog.reportError("ContestDetailViewModel#getExamStudentAuthInfo", apiError)
        })

    }
}
