/*
 * Carries one input and output example pair for a Python question, identified by question and
 * example ids.
 */
package cn.melberix.nctcontest.net.bean.response

data class TeacQuestPythonExampleRes(
    val questionId: Int?,
    val questionPythonExampleId: Int?,
    val questionPythonExampleInput: String?, // 输入
    val questionPythonExampleOutput: String? // 输出
)
