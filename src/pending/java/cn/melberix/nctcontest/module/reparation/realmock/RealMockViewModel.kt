package cn.melberix.nctcontest.module.reparation.realmock

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData

import cn.melberix.nctcontest.network.api.ExamApi
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.ExamResponse
import cn.melberix.nctcontest.net.bean.response.ExamResponseData
import cn.melberix.nctcontest.net.bean.response.ExamStatusResponse
import cn.melberix.nctcontest.net.bean.response.ExamStudentAuthInfo
import cn.melberix.nctcontest.net.bean.response.ExamStudentAuthInfoResponse
import cn.melberix.nctcontest.net.constant.ErrorCodeHandler
import cn.melberix.nctcontest.utils.LogReporter

import com.melberix.net.base.BaseViewModel
import com.melberix.net.client.ServiceCreator
import com.google.gson.Gson

@SuppressLint("SimpleDateFormat")
class RealMockViewModel : BaseViewModel() {

    /**
     * Kept private and exposed through getExamListLiveData so the list has one backing instance
     * for the ViewModel's lifetime.
     */
    private val examList = MutableLiveData<ExamResponseData>()
    private val api = ServiceCreator.create(ExamApi::class.java)

    fun getExamList(
        examinationCategory: Int,
        successCallback: (() -> Unit)?,
        errorCallback: ((errorCode: String) -> Unit)?
    ) {
        launchRequest<ExamResponse>(
            resp = { getApi().getExam(examinationCategory) },
            success = {
                getExamListLiveData().postValue(it.data)
                successCallback?.invoke()

                // Log the raw response; if serializing it fails, log only when the list is missing or empty
                try {
                    val gson = Gson()
                    val result = gson.toJson(it)
                    LogReporter.report(
                        function = "RealMockViewModel#getExamList",
                        message = "获取全真模拟考试列表结果",
                        extras = hashMapOf<String, String>().apply {
                            put("接口数据", result)
                        }
                    )
                } catch (e: Exception) {
                    // The check is true when data, examList or the list is null, or the list is
                    // empty; a non-empty list skips the fallback log, so a serialization failure
                    // on good data leaves no log at all.
                    if (it.data?.examList?.isNullOrEmpty() != false) {
                        LogReporter.report(
                            function = "RealMockViewModel#getExamList",
                            message = "获取全真模拟考试列表失败，结果为null"
                        )
                    }
                }
            },
            failed = { exception ->
                errorCallback?.invoke(exception.code)
                LogReporter.report(
                    function = "RealMockViewModel#getExamList",
                    throwable = exception
                )
            }
        )
    }

    fun getExamListLiveData(): MutableLiveData<ExamResponseData> = examList

    fun getExamStatus(examInfo: ExamInfo, successCallback: ((ExamInfo) -> Unit)?, errorCallback: ((errorCode: String) -> Unit)?) {
        launchRequest<ExamStatusResponse>(
            resp = { getApi().getExamStatus(examInfo.examinationId.toInt()) },
            success = {
                successCallback?.invoke(examInfo.apply { examinationStatus = it.data })
            },
            failed = { exception ->
                errorCallback?.invoke(exception.code)
                LogReporter.report(
                    function = "RealMockViewModel#getExamStatus",
                    throwable = exception
                )
            }
        )
    }

    fun getExamStudentAuthInfo(
        examinationId: Int,
        successCallback: ((examStudentAuthInfo: ExamStudentAuthInfo) -> Unit)?
    ) {
        launchRequest<ExamStudentAuthInfoResponse>(
            resp = { getApi().getExamStudentAuthInfo(examinationId) },
            success = { successCallback?.invoke(it.data) },
            failed = {
                ErrorCodeHandler.showErrorToast(it.code)
                LogReporter.report(
                    function = "RealMockViewModel#getExamStudentAuthInfo",
                    throwable = it
                )
            })
    }

    fun getApi(): ExamApi = api
}
