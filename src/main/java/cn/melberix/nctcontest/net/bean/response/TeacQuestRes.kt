/*
 * Holds nullable fields for a question's Python data input, output and serial number.
 */
package cn.melberix.nctcontest.net.bean.response

data class TeacQuestRes(
    val questionId: Int?,
    val questionPythonDataId: Int?,
    val questionPythonDataInput: String?,
    val questionPythonDataOutput: String?,
    val serialNum: Int?//题目序号
)
