/*
 * Fetches the exam list for one examination category, passing the constructor's integer straight
 * to getExamList and returning the Response as received.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.ExamResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * <p>
 * 获取考试列表
 *
 */
class GetExamListLambda(private val examinationCategory: Int) {
    suspend operator fun invoke():Response<ExamResponse>{
        return ApiManager.create(StudentExamApi::class.java).getExamList(examinationCategory)
    }
}
