/*
 * Wraps one suspend call to StudentExamApi that queries pending-exam information, passing the
 * caller's StudWaitExamInfoRequest through unchanged.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.StudWaitExamInfoRequest
import cn.melberix.nctcontest.net.bean.response.StudWaitExamInfoResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 查询待考信息
 */
class StudWaitExamInfoContinuation(private val studWaitExamInfoRequest: StudWaitExamInfoRequest) {

  /**
   * Must be called from a coroutine, and the Response comes back as-is, so a failed status or null
   * body is the caller's to handle.
   */
  suspend operator fun invoke(): Response<StudWaitExamInfoResponse> {
    return ApiManager.createService(StudentExamApi::class.java).getStudWaitExamInfo(studWaitExamInfoRequest)
  }
}
