/*
 * Exam list payload with a project cover and an optional starting exam id.
 */
package cn.melberix.nctcontest.net.bean.response

data class ExamResponseData(
    val examList: List<ExamInfo>?,
    val projectCover: String?,
    var startingExaminationId: Long?
)
