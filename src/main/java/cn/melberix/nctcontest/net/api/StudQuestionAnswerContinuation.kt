/*
 * Wraps one suspend call to StudentExamApi that fetches a student's answer results, sending the
 * caller's whole StudQuestionAnswerRequest as its argument.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.StudQuestionAnswerRequest
import cn.melberix.nctcontest.net.bean.response.StudentQuestionResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 获取试题作答结果
 */
class StudQuestionAnswerContinuation(private val studQuestionAnswerRequest: StudQuestionAnswerRequest) {

  /**
   * The request object is passed through unchanged, so its fields must be set before invoking.
   */
  suspend operator fun invoke(): Response<StudentQuestionResponse> {
    return ApiManager.createService(StudentExamApi::class.java).getStudQuestionAnswer(studQuestionAnswerRequest)
  }
}
