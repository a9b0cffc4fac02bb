/*
 * Saves a student's question answer on the exam service by passing the request straight to
 * StudentExamApi.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.SaveStudQuestionAnswerRequest
import cn.melberix.nctcontest.net.bean.response.SaveStudQuestionAnswerResponse
import com.melberix.net.api.ApiClient
import retrofit2.Response

suspend fun SaveStudQuestionAnswerLambda(request: SaveStudQuestionAnswerRequest): Response<SaveStudQuestionAnswerResponse> {
    val api = ApiClient.Companion.createService(StudentExamApi::class.java)
    // The Response is returned unwrapped, so callers must check its status and body themselves.
    return api.saveStudQuestionAnswer(request)
}
