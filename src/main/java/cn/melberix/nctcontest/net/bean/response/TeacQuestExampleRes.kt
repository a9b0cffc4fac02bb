/*
 * Pairs an example's input and output strings with its ids; every field is nullable.
 */
package cn.melberix.nctcontest.net.bean.response

data class TeacQuestExampleRes(
    val questionId: Int?,
    val questionPythonExampleId: Int?,
    val questionPythonExampleInput: String?,
    val questionPythonExampleOutput: String?
)
