/*
 * Fetches Agora recording information by passing the request given at construction to the exam
 * API's getAgoraRecord call.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.GetAgoraRecordRequest
import cn.melberix.nctcontest.net.bean.response.GetAgoraRecordResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * <p>
 * 获取声网录制信息
 *
 */
class GetAgoraRecordLambda(private val request: GetAgoraRecordRequest) {
    /**
     * The Response comes back unchecked, so the caller decides what a failed status or empty body
     * means.
     */
    suspend operator fun invoke():Response<GetAgoraRecordResponse>{
        return ApiManager.create(StudentExamApi::class.java).getAgoraRecord(request)
    }
}
