/*
 * Wraps one suspend call to StudentExamApi that queries in-exam information for the examination ID
 * given at construction.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.StudInExamInfoResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 查询考试信息
 */
class StudInExamInfoContinuation(private val examinationId: Int) {

  /**
   * The Response is returned unwrapped, and error handling is left to the caller.
   */
  suspend operator fun invoke(): Response<StudInExamInfoResponse> {
    return ApiManager.createService(StudentExamApi::class.java).getStudInExamInfo(examinationId)
  }
}
