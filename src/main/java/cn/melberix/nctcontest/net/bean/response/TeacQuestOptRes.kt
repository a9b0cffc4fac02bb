/*
 * Holds one question-option record from a network response: the answer code and the name, size and
 * URL of the answer, initial and template files, plus nested example and question lists.
 */
package cn.melberix.nctcontest.net.bean.response

/**
 * Every property is nullable and has no default, so callers must null-check each one, both nested
 * lists included; as a data class, equality and hashCode cover all sixteen properties.
 */
data class TeacQuestOptRes(
    val id: Int?,
    val questionId: Int?, // 题目id
    val questionOptAnswerCode: String?, // 题目答案代码
    val questionOptAnswerName: String?, // 图形化答案文件名
    val questionOptAnswerSize: Int?, // 	图形化答案文件大小
    val questionOptAnswerUrl: String?, // 题目答案图形化文件地址
    val questionOptInitCode: String?, // 图形化初始化代码
    val questionOptInitName: String?, // 图形化初始化文件名
    val questionOptInitSize: Int?, // 图形化初始化文件大小
    val questionOptInitUrl: String?, // 图形化初始化文件地址
    val questionTemplateName: String?, // 图形化模板文件名
    val questionTemplateSize: Int?, // 图形化模板文件大小
    val questionTemplateUrl: String?, // 图形化模板文件地址
    val questionType: Int?,
    val teacQuestExampleResList: List<TeacQuestExampleRes>?,
    val teacQuestResList: List<TeacQuestRes>?,
)
