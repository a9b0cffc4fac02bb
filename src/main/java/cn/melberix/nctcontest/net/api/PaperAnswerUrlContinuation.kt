/*
 * Wraps one suspend call to StudentExamApi that fetches the answer URL for a paper, keyed by the
 * examination ID given at construction.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.PaperAnswerUrlResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 查看答案
 */
class PaperAnswerUrlContinuation(private val examinationId: Int) {

  /**
   * The service is obtained from ApiManager on every invocation, not held in a field.
   */
  suspend operator fun invoke(): Response<PaperAnswerUrlResponse> {
    return ApiManager.createService(StudentExamApi::class.java).getPaperAnswerUrl(examinationId)
  }
}
