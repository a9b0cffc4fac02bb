/*
 * Wraps one suspend call to StudentExamApi that fetches the student's exam auth info for the
 * examination ID fixed at construction.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.ExamStudentAuthInfoResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 根据考卷ID查询学生考试信息
 */
class ExamStudentAuthInfoContinuation(private val examinationId: Int) {

  /**
   * Callers get the raw Response and must check success and body themselves.
   */
  suspend operator fun invoke(): Response<ExamStudentAuthInfoResponse> {
    return ApiManager.createService(StudentExamApi::class.java).getExamStudentAuthInfo(examinationId)
  }
}
