/*
 * Wraps one suspend call to StudentExamApi that fetches the remaining time of the student's
 * current exam for the given examination ID.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.StudExamRemainingTimeResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 获取学生当前考试剩余时间
 */
class StudExamRemainingTimeContinuation(private val examinationId: Int) {

  /**
   * Each invocation makes a new API call, and nothing is cached between calls.
   */
  suspend operator fun invoke(): Response<StudExamRemainingTimeResponse> {
    return ApiManager.createService(StudentExamApi::class.java).getStudExamRemainingTime(examinationId)
  }
}
