/*
 * Submits a paper by sending the stored SubmitPaperRequest to submitPaper and returning the
 * Response unchanged.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.SubmitPaperRequest
import cn.melberix.nctcontest.net.bean.response.SubmitPaperResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 提交试卷
 */
class SubmitPaperLambda(private val submitPaperRequest: SubmitPaperRequest) {
    /**
     * Each invoke sends the same request again, so calling it twice makes two submissions to the
     * server.
     */
    suspend operator fun invoke():Response<SubmitPaperResponse>{
        return ApiManager.create(StudentExamApi::class.java).submitPaper(submitPaperRequest)
    }
}
