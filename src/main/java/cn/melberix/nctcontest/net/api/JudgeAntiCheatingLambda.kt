/*
 * Asks the exam service to judge an anti-cheating check by passing the request to StudentExamApi
 * and returning its raw Response.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.JudgeAntiCheatingRequest
import cn.melberix.nctcontest.net.bean.response.JudgeAntiCheatingResponse
import com.melberix.net.api.ApiClient
import retrofit2.Response

suspend fun JudgeAntiCheatingLambda(request: JudgeAntiCheatingRequest): Response<JudgeAntiCheatingResponse> {
    val api = ApiClient.Companion.createService(StudentExamApi::class.java)
    // Callers read the Response status and body to get the result, since nothing is unwrapped
    // here.
    return api.judgeAntiCheating(request)
}
