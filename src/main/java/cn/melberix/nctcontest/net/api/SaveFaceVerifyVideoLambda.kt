/*
 * Submits a face-verify video request to the exam service, passing it unchanged and returning the
 * raw Response.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.SaveFaceVerifyVideoRequest
import cn.melberix.nctcontest.net.bean.response.SaveFaceVerifyVideoResponse
import com.melberix.net.api.ApiClient
import retrofit2.Response

suspend fun SaveFaceVerifyVideoLambda(request: SaveFaceVerifyVideoRequest): Response<SaveFaceVerifyVideoResponse> {
    val api = ApiClient.Companion.createService(StudentExamApi::class.java)
    // Callers check the Response status and body, because nothing here retries the call or unwraps
    // the result.
    return api.saveFaceVerifyVideo(request)
}
