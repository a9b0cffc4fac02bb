/*
 * Saves a cheating record on the exam service by handing the request to StudentExamApi and
 * returning the Response as it is.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.SaveCheatingRecordRequest
import cn.melberix.nctcontest.net.bean.response.SaveCheatingRecordResponse
import com.melberix.net.api.ApiClient
import retrofit2.Response

suspend fun SaveCheatingRecordLambda(request: SaveCheatingRecordRequest): Response<SaveCheatingRecordResponse> {
    // The service comes from ApiClient each time, so this function keeps no state.
    val api = ApiClient.Companion.createService(StudentExamApi::class.java)
    return api.saveCheatingRecord(request)
}
