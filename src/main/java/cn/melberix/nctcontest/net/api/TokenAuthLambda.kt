package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.AgoraTokenResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 获取声网token
 */
class TokenAuthLambda(private val examId: Int) {
    /**
     * Fetches an Agora token for one exam by passing the stored examId to getAgoraToken and
     * returning the Response unchecked.
     */
    suspend operator fun invoke():Response<AgoraTokenResponse>{
        return ApiManager.create(StudentExamApi::class.java).getAgoraToken(examId)
    }
}
