/*
 * Fetches the status of one exam by passing the stored examinationId to getExamStatus; neither the
 * id nor the reply is checked here.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.ExamStatusResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * <p>
 * 获取考试状态
 *
 */
class GetExamStatusLambda(private val examinationId: Int) {
    suspend operator fun invoke():Response<ExamStatusResponse>{
        return ApiManager.create(StudentExamApi::class.java).getExamStatus(examinationId)
    }
}
