/*
 * Loads the questions of a student's paper by sending the request held from construction to the
 * exam API's findStudPaperQuestion call.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.request.FindStudPaperQuestionRequest
import cn.melberix.nctcontest.net.bean.response.FindStudPaperQuestionResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * <p>
 * 获取学生试卷题目
 *
 */
class FindStudPaperQuestionLambda(private val findStudPaperQuestionRequest: FindStudPaperQuestionRequest) {
    /**
     * As an operator, callers run the object itself as a function inside a coroutine, and they
     * must check the returned Response's status and body themselves.
     */
    suspend operator fun invoke():Response<FindStudPaperQuestionResponse>{
        return ApiManager.create(StudentExamApi::class.java).findStudPaperQuestion(findStudPaperQuestionRequest)
    }
}
