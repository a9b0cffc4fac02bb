/*
 * Wraps one suspend call to StudentExamApi that fetches the student's question progress for the
 * examination ID given at construction.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.StudQuestionProgressResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 获取学生试题进度
 */
class StudQuestionProgressContinuation(private val examinationId: Int) {

  /**
   * No state is kept between invocations, and each call goes to the API.
   */
  suspend operator fun invoke(): Response<StudQuestionProgressResponse> {
    return ApiManager.createService(StudentExamApi::class.java).getStudQuestionProgress(examinationId)
  }
}
