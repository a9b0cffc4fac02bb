/*
 * Fetches the answer detail for one student record through a StudentExamApi service obtained from
 * ApiClient.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.GetTestQuestionAnswerDetailResponse
import com.melberix.net.api.ApiClient
import retrofit2.Response

suspend fun GetTestQuestionAnswerDetailLambda(studentRecordId: Int): Response<GetTestQuestionAnswerDetailResponse> {
    val api = ApiClient.Companion.createService(StudentExamApi::class.java)
    // The Response is returned unwrapped, so callers check its status and body themselves.
    return api.getTestQuestionAnswerDetail(studentRecordId)
}
