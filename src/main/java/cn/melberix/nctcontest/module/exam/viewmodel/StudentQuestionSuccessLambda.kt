/*
 * Forwards the payload of the question-list response to an optional callback without inspecting
 * it.
 */
package cn.melberix.nctcontest.module.exam.viewmodel

import cn.melberix.nctcontest.net.bean.response.StudentQuestionResponse
import cn.melberix.nctcontest.net.bean.response.StudentQuestionResponseData

/**
 * 获取考试题目列表成功回调 Lambda 实现
 *
 * 功能：获取考试题目列表成功
 *   - 通过 successCallback 将结果回调给调用方
 */
internal class StudentQuestionSuccessLambda(
    private val successCallback: ((StudentQuestionResponseData?) -> Unit)?
) : (StudentQuestionResponse) -> Unit {

    override fun invoke(studentQuestionResponse: StudentQuestionResponse) {
        onStudentQuestionLoaded(studentQuestionResponse)
    }

    /**
     * 处理获取考试题目列表成功
     *
     * @param studentQuestionResponse 考试题目列表响应
     */
    private fun onStudentQuestionLoaded(studentQuestionResponse: StudentQuestionResponse) {
        // There is no null check here, so a response without data reaches the callback as null. No
        // error callback or log is involved, and the receiver decides what a null payload means.
        successCallback?.invoke(studentQuestionResponse.data)
    }
}
