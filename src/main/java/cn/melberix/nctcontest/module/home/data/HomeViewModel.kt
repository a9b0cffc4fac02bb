/*
 * Home screen ViewModel that calls the student service through BaseViewModel's launchRequest to
 * load the exam list, an exam's status, the student's exam identity info and the home banners.
 * Exam list and banner results are posted into LiveData fields, which callers observe through
 * getExamData and getBanners. Exam status and identity results go straight to the caller's
 * callbacks. All four requests share the one service instance built at construction.
 */
package cn.melberix.nctcontest.module.home.data

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.response.BannerInfo
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.ExamResponseData
import cn.melberix.nctcontest.net.bean.response.ExamStudentAuthInfo
import cn.melberix.nctcontest.net.constant.BannerType
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.net.constant.PlatformType
import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache
import com.google.gson.Gson

@SuppressLint("SimpleDateFormat")
class HomeViewModel : BaseViewModel() {

    /**
     * Filled only by getStudentBanner; the getter returns this mutable instance itself, so callers
     * can also post into it.
     */
    private val bannerData = MutableLiveData<List<BannerInfo>>()
    private val examData = MutableLiveData<ExamResponseData>()

    /**
     * Fetched once per ViewModel and reused by every request here and by getApi.
     */
    private val api = ServiceCache.getService(StudentRequest::class.java)

    /**
     * 获取正式考试列表
     *
     * 可通过examinationId字段确定是哪一场考试，使用getExamStatus方法获取对应的状态
     */
    fun getExamList(examType: Int, onSuccess: (() -> Unit)?, onError: (() -> Unit)?) = launchRequest(
        { api.getExam(examType) },
        onSuccess = { data ->
            examData.postValue(data.data)
            onSuccess?.invoke()

            // 成功
            try {
                // Logging runs after onSuccess has already been called, so a serialization failure
                // here never blocks the caller's callback.
                val jsonStr = Gson().toJson(data)
                NctLog.logNemo(
                    "HomeViewModel#getExamList",
                    message = "获取正式考试列表结果",
                    requestId = hashMapOf("接口数据" to jsonStr)
                )
            } catch (e: Exception) {
                // True when the payload, its examList, or the list itself is null or empty; any
                // other serialization failure is swallowed without logging.
                if (data.data?.examList.isNullOrEmpty()) {
                    NctLog.logNemo(
                        "HomeViewModel#getExamList",
                        message = "获取正式考试列表失败，结果为null"
                    )
                }
            }
        },
        onError = { e ->
            onError?.invoke()
            NctLog.reportError("HomeViewModel#getExamList", e)
        }
    )

    /**
     * 获取考试列表
     */
    fun getExamData() = examData

    /**
     * 获取banner
     */
    fun getBanners() = bannerData

    /**
     * 获取考试状态
     */
    fun getExamStatus(
        examInfo: ExamInfo,
        onSuccess: ((ExamInfo) -> Unit)?,
        onError: ((String?) -> Unit)?
    ) = launchRequest({ api.getExamStatus(examInfo.examinationId.toInt()) }, { response ->
        onSuccess?.let {
            // The status is written into the caller's own ExamInfo object, and that same object is
            // passed back; if onSuccess is null, the response is dropped and examInfo is left
            // unchanged.
            examInfo.examinationStatus = response.data
            it.invoke(examInfo)
        }
    }, onError = { e ->
        onError?.invoke(e.code)
        NctLog.reportError("HomeViewModel#getExamStatus", e)
    })

    /**
     * 获取考生身份信息
     */
    fun getExamStudentAuthInfo(
        examinationId: Int, onSuccess: ((ExamStudentAuthInfo?) -> Unit)?
    ) = launchRequest({ api.getExamStudentAuthInfo(examinationId) }, { response ->
        onSuccess?.invoke(response.data)
    }, onError = { e ->
        ErrorMessages.showErrorToast(e.code)
        NctLog.reportError("HomeViewModel#getExamStudentAuthInfo", e)
    })

    /**
     * 获取横幅
     *
     * 轱辘图，用于选手端主页的展示
     */
    fun getStudentBanner(onSuccess: (() -> Unit)?, onError: (() -> Unit)?) = launchRequest(
        { api.getStudentBanner(BannerType.APP_HOME_BANNER.valueId, PlatformType.APP.valueId) },
        { response ->
            bannerData.postValue(response.data)
            // postValue delivers on the main thread later, so this callback can run before
            // observers see the new banners.
            onSuccess?.invoke()
        },
        onError = { e ->
            onError?.invoke()
            NctLog.reportError("HomeViewModel#getStudentBanner", e)
        }
    )

    /**
     * Returns the same cached service instance that the requests above use.
     */
    fun getApi(): StudentRequest = api

}
