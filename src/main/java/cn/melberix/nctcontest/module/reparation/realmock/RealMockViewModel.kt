/*
 * Loads mock exam data through one cached StudentRequest service, each call going through the base
 * class's launchRequest with success and error handlers. The exam list is posted to a LiveData for
 * observers and also reported to a callback, while exam status and student auth info go only to
 * callbacks. Failures are reported through NctLog, and either handed to the caller's error
 * callback or shown as a toast.
 */
package cn.melberix.nctcontest.module.reparation.realmock

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData

import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.ExamResponse
import cn.melberix.nctcontest.net.bean.response.ExamResponseData
import cn.melberix.nctcontest.net.bean.response.ExamStatusResponse
import cn.melberix.nctcontest.net.bean.response.ExamStudentAuthInfo
import cn.melberix.nctcontest.net.bean.response.ExamStudentAuthInfoResponse
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.NctLog

import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache
import com.google.gson.Gson

@SuppressLint("SimpleDateFormat")
class RealMockViewModel : BaseViewModel() {

    /**
     * Holds the most recent exam list payload; written only by getExamList's success handler.
     */
    private val examList = MutableLiveData<ExamResponseData>()
    /**
     * Fetched once per view model, so every request below reuses the same service instance.
     */
    private val api = ServiceCache.getService(StudentRequest::class.java)

    fun getExamList(
        examinationCategory: Int,
        successCallback: (() -> Unit)?,
        errorCallback: ((errorCode: String) -> Unit)?
    ) {
        launchRequest<ExamResponse>(
            suspendFunction = { getApi().getExam(examinationCategory) },
            onSuccess = {
                getExamListLiveData().postValue(it.data)
                successCallback?.invoke()

                // Log the raw response; if serializing it fails, log only when the list is missing or empty
                try {
                    val gson = Gson()
                    val result = gson.toJson(it)
                    NctLog.logNemo(
                        "RealMockViewModel#getExamList",
                        message = "获取全真模拟考试列表结果",
                        requestId = hashMapOf<String, String>().apply {
                            put("接口数据", result)
                        }
                    )
                } catch (e: Exception) {
                    // The chain is null when data or examList is null, and null != false is true,
                    // so those cases log just like an empty list.
                    if (it.data?.examList?.isNullOrEmpty() != false) {
                        NctLog.logNemo(
                            "RealMockViewModel#getExamList",
                            message = "获取全真模拟考试列表失败，结果为null"
                        )
                    }
                }
            },
            onError = { exception ->
                errorCallback?.invoke(exception.code)
                NctLog.reportError("RealMockViewModel#getExamList", exception)
            }
        )
    }

    /**
     * Returns the mutable holder itself, so callers can both observe it and post to it.
     */
    fun getExamListLiveData(): MutableLiveData<ExamResponseData> = examList

    fun getExamStatus(examInfo: ExamInfo, successCallback: ((ExamInfo) -> Unit)?, errorCallback: ((errorCode: String) -> Unit)?) {
        launchRequest<ExamStatusResponse>(
            suspendFunction = { getApi().getExamStatus(examInfo.examinationId.toInt()) },
            onSuccess = {
                successCallback?.invoke(examInfo.apply { examinationStatus = it.data })
            },
            onError = { exception ->
                errorCallback?.invoke(exception.code)
                NctLog.reportError("RealMockViewModel#getExamStatus", exception)
            }
        )
    }

    /**
     * Has no error callback: on failure the caller hears nothing, and the error is shown as a
     * toast and reported instead.
     */
    fun getExamStudentAuthInfo(
        examinationId: Int,
        successCallback: ((examStudentAuthInfo: ExamStudentAuthInfo?) -> Unit)?
    ) {
        launchRequest<ExamStudentAuthInfoResponse>(
            suspendFunction = { getApi().getExamStudentAuthInfo(examinationId) },
            onSuccess = { successCallback?.invoke(it.data) },
            onError = {
                ErrorMessages.showErrorToast(it.code)
                NctLog.reportError("RealMockViewModel#getExamStudentAuthInfo", it)
            })
    }

    fun getApi(): StudentRequest = api
}
