/*
 * Wraps one suspend call to StudentExamApi that fetches the questions a student has flagged, keyed
 * by a student record ID rather than an examination ID.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.GetStudQuestionFlagResResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 获取学生标记过的题目
 */
class StudQuestionFlagResContinuation(private val studentRecordId: Int) {

  /**
   * Returns the raw Response for the caller to check.
   */
  suspend operator fun invoke(): Response<GetStudQuestionFlagResResponse> {
    return ApiManager.createService(StudentExamApi::class.java).getStudQuestionFlagRes(studentRecordId)
  }
}
