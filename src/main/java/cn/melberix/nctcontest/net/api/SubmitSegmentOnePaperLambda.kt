/*
 * Sends a SubmitPaperRequest, the same type the whole-paper submission uses, to the separate
 * submitSegmentOnePaper call and returns its Response.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.SubmitPaperRequest
import cn.melberix.nctcontest.net.bean.response.SubmitPaperResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 分卷提交试卷
 *
 */
class SubmitSegmentOnePaperLambda(private val submitPaperRequest: SubmitPaperRequest) {
    /**
     * Only the API method differs from the whole-paper submission; the request and response types
     * are shared.
     */
    suspend operator fun invoke():Response<SubmitPaperResponse>{
        return ApiManager.create(StudentExamApi::class.java).submitSegmentOnePaper(submitPaperRequest)
    }
}
