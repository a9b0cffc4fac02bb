/*
 * Backs an exam waiting screen with three network calls on one StudentRequest service: marking a
 * section exam as begun, fetching the waiting-page data and starting the exam. Each call hands a
 * request lambda, a success handler and an error handler to the inherited launchRequest, and
 * reports the outcome to the caller through optional callbacks. Only the waiting-info call also
 * publishes its payload, through examInfo, for observers.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData

import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.request.StudWaitExamInfoRequest
import cn.melberix.nctcontest.net.bean.response.BeginSectionExamResponse
import cn.melberix.nctcontest.net.bean.response.StartExamResponse
import cn.melberix.nctcontest.net.bean.response.StudWaitExamInfoData
import cn.melberix.nctcontest.net.bean.response.StudWaitExamInfoResponse
import cn.melberix.nctcontest.utils.NctLog

import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache

class ExamWaitingViewModel : BaseViewModel() {

    /**
     * Set only by loadStudWaitExamInfo, with the data field of the response.
     */
    val examInfo = MutableLiveData<StudWaitExamInfoData>()

    val waitCountdown = MutableLiveData<Long>()
    val contestId = MutableLiveData<Long>()

    /**
     * Looked up once when the ViewModel is built and shared by all three requests.
     */
    val examApi = ServiceCache.getService(StudentRequest::class.java)


    fun beginSectionExam(
        examinationId: Int,
        successCallback: (() -> Unit)?,
        errorCallback: ((String) -> Unit)?,
    ) {
        launchRequest(
            {
                examApi.beginSectionExam(examinationId)
            },
            { _: BeginSectionExamResponse ->
                successCallback?.invoke()
            },
            onError = {
                // 错误码 12120005 也按成功处理
                if (TextUtils.equals("12120005", it.code)) {
                    // The caller cannot tell this case from a normal success. For example, code
                    // "12120005" runs successCallback and is not reported, while any other code,
                    // such as "500", goes to errorCallback("500") and is logged through NctLog.
                    successCallback?.invoke()
                } else {
                    errorCallback?.invoke(it.code)
                    NctLog.reportError("ExamWaitingViewModel#beginSectionExam", it)
                }
            }
        )
    }


    /**
     * 查询考试等待页所需信息接口
     * @param examinationId 考试ID
     */
    fun loadStudWaitExamInfo(
        examinationId: Int,
        successCallback: (() -> Unit)? = null,
        errorCallback: (() -> Unit)? = null,
    ) {
        launchRequest(
            {
                examApi.getStudWaitExamInfo(StudWaitExamInfoRequest(examinationId))
            },
            { it: StudWaitExamInfoResponse ->
                successCallback?.invoke()
                // successCallback runs before this post, and postValue delivers the value on the
                // main thread later, so a callback that reads examInfo.value may still see the
                // previous data.
                examInfo.postValue(it.data)
            },
            onError = {
                errorCallback?.invoke()
                NctLog.reportError("ExamWaitingViewModel#getStudWaitExamInfo", it)
            }
        )
    }


    /**
     * 开始考试
     * @param examinationId 考试ID
     */
    fun startExam(
        examinationId: Int,
        successCallback: (() -> Unit)?,
        errorCallback: (() -> Unit)?,
    ) {
        // Unlike beginSectionExam, this call passes no error code to errorCallback, so callers
        // learn only that the start failed.
        launchRequest(
            {
                examApi.startExam(examinationId)
            },
            { _: StartExamResponse ->
                successCallback?.invoke()
            },
            onError = {
                errorCallback?.invoke()
                NctLog.reportError("ExamWaitingViewModel#startExam", it)
            }
        )
    }

}
