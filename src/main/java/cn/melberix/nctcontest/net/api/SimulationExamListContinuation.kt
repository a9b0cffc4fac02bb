/*
 * Wraps the parameterless suspend call to StudentExamApi that fetches the student's package list
 * for simulation exams.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.ExamSimulationResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 模拟考试列表
 */
class SimulationExamListContinuation {

  /**
   * Takes no arguments, so one instance can be invoked any number of times.
   */
  suspend operator fun invoke(): Response<ExamSimulationResponse> {
    return ApiManager.createService(StudentExamApi::class.java).getStudentPackageList()
  }
}
