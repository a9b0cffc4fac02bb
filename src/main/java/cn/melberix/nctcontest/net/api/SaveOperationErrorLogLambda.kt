/*
 * Reports an operation error log to the exam service through a StudentExamApi service obtained
 * from ApiClient on each call.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.SaveOperationErrorLogRequest
import cn.melberix.nctcontest.net.bean.response.SaveOperationErrorLogResponse
import com.melberix.net.api.ApiClient
import retrofit2.Response

suspend fun SaveOperationErrorLogLambda(request: SaveOperationErrorLogRequest): Response<SaveOperationErrorLogResponse> {
    val api = ApiClient.Companion.createService(StudentExamApi::class.java)
    // The raw Response goes back unread, so callers decide how to handle a failed status.
    return api.saveOperationErrorLog(request)
}
