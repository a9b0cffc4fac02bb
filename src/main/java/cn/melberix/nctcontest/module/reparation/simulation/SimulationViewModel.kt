/*
 * Fetches the simulation exam package list and keeps the latest response in simulationData for the
 * fragment to observe. getSimulationExamList runs the StudentRequest call through launchRequest.
 * On success it posts the data, runs the callback and logs the response as JSON. On failure it
 * hands the error code to the callback and reports the error.
 */
package cn.melberix.nctcontest.module.reparation.simulation

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.response.ExamSimulationResponseData
import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache
import com.google.gson.Gson

@SuppressLint("SimpleDateFormat")
class SimulationViewModel : BaseViewModel() {
    var simulationData = MutableLiveData<ExamSimulationResponseData>()
    var examApi = ServiceCache.getService(StudentRequest::class.java)

    /**
     * 获取模拟练习考试包列表
     */
    fun getSimulationExamList(successCallback: (() -> Unit)?, errorCallback: ((String) -> Unit)?) {
        // postValue delivers on the main thread later, so successCallback can run before observers
        // see the new data.
        launchRequest(
            suspendFunction = {
                examApi.getExamSimulation()
            },
            onSuccess = {
                simulationData.postValue(it.data)
                successCallback?.invoke()
                try {
                    val json = Gson().toJson(it)
                    val log = hashMapOf(
                        "接口数据" to json,
                    )
                    NctLog.logNemo(
                        "SimulationViewModel#getSimulationExamList",
                        message = "获取模拟练习考试列表结果",
                        requestId = log
                    )
                } catch (he: Exception) {
                    // Only a JSON or logging failure gets here; it is logged again only when the
                    // list is null or empty, and otherwise swallowed.
                    if (it.data?.packageList.isNullOrEmpty()) {
                        NctLog.logNemo(
                            "SimulationViewModel#getSimulationExamList",
                            message = "获取模拟练习考试列表失败，结果为null",
                        )
                    }
                }
            },
            onError = {
                errorCallback?.invoke(it.code)
                NctLog.reportError("SimulationViewModel#getSimulationExamList", it)
            },
        )
    }
}
