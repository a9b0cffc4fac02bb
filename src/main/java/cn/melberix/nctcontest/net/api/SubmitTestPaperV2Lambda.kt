/*
 * Submits a test paper through appSubmitPaper, which takes a SubmitTestPaperRequest and yields a
 * SubmitPaperV2Response rather than the types of the other submit calls.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.SubmitTestPaperRequest
import cn.melberix.nctcontest.net.bean.response.SubmitPaperV2Response
import com.melberix.net.api.ApiManager
import retrofit2.Response

class SubmitTestPaperV2Lambda(private val request: SubmitTestPaperRequest) {
    suspend operator fun invoke(): Response<SubmitPaperV2Response> {
        return ApiManager.create(StudentExamApi::class.java).appSubmitPaper(request)
    }
}
