/*
 * Wraps a single non-null examination id.
 */
package cn.melberix.nctcontest.net.bean.request

data class StudWaitExamInfoRequest(
        val examinationId: Int
)
