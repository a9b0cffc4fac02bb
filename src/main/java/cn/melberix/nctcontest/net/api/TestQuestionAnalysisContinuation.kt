/*
 * Wraps one suspend call to StudentExamApi that fetches the analysis of a single test question by
 * its ID.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.GetTestQuestionAnalysisResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 查询试题解析
 */
class TestQuestionAnalysisContinuation(private val questionId: Int?) {

  /**
   * questionId is nullable and is forwarded as-is, including null, because this wrapper adds no
   * check.
   */
  suspend operator fun invoke(): Response<GetTestQuestionAnalysisResponse> {
    return ApiManager.createService(StudentExamApi::class.java).getTestQuestionAnalysis(questionId)
  }
}
