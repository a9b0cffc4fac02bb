/*
 * Asks the exam API to stop an Agora recording by sending the request given at construction to
 * stopAgoraRecord.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.StopAgoraRecordRequest
import cn.melberix.nctcontest.net.bean.response.StopAgoraRecordResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 关闭录制
 */
class StopAgoraRecordLambda(private val stopAgoraRecordRequest: StopAgoraRecordRequest) {
    /**
     * Nothing here checks success; callers inspect the returned Response before treating the
     * recording as stopped.
     */
    suspend operator fun invoke():Response<StopAgoraRecordResponse>{
        return ApiManager.create(StudentExamApi::class.java).stopAgoraRecord(stopAgoraRecordRequest)
    }
}
