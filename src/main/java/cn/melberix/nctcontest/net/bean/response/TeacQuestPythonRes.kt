/*
 * Describes a Python question's input and output instructions, template file location and size, a
 * remark, a status and audit fields; every value is nullable, and its ids and size are Long rather
 * than Int.
 */
package cn.melberix.nctcontest.net.bean.response

data class TeacQuestPythonRes(
    val createBy: Long?,
    val createTime: String?,
    val questionId: Long?,
    val questionPythonInput: String?, // 输入说明
    val questionPythonOutput: String?, // 输出说明
    val questionPythonTemplate: String?, //模版文件地址
    val questionPythonTemplateSize: Long?, // 模版大小
    val remark: String?, // 备注
    val status: Long?, // 状态
    val updateBy: Long?,
    val updateTime: String?
)
