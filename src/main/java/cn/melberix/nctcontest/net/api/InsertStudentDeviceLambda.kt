/*
 * Sends a student's device record to the exam service by passing the request unchanged to
 * StudentExamApi.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.InsertStudentDeviceRequest
import cn.melberix.nctcontest.net.bean.response.InsertStudentDeviceResponse
import com.melberix.net.api.ApiClient
import retrofit2.Response

suspend fun InsertStudentDeviceLambda(request: InsertStudentDeviceRequest): Response<InsertStudentDeviceResponse> {
    // A service is requested from ApiClient on every call, so no instance is kept here.
    val api = ApiClient.Companion.createService(StudentExamApi::class.java)
    return api.insertStudentDevice(request)
}
