/*
 * Sends a student's device record to the server through the StudentRequest service and reports the
 * outcome through optional callbacks.
 */
package cn.melberix.nctcontest.module.equipmentInspection.viewmodel

import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.request.InsertStudentDeviceRequest
import cn.melberix.nctcontest.utils.NctLog
import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache

class EquipmentInspectionViewModel : BaseViewModel() {
    /**
     * Fetched from ServiceCache when the view model is created.
     */
    val studentDeviceApi = ServiceCache.getService(StudentRequest::class.java)

    fun insertStudentDevice(
            insertStudentDeviceRequest: InsertStudentDeviceRequest,
            successCallback: (() -> Unit)? = null,
            errorCallback: (() -> Unit)? = null
    ) {
        // On failure the error callback runs first, then the error is reported under this method's
        // tag; on success only the success callback runs, and both callbacks may be omitted.
        launchRequest({ studentDeviceApi.insertStudentDevice(insertStudentDeviceRequest) },
                { successCallback?.invoke() },
                onError = {
                    errorCallback?.invoke()
                    NctLog.reportError("EquipmentInspectionViewModel#insertStudentDevice", it)
                })
    }
}
