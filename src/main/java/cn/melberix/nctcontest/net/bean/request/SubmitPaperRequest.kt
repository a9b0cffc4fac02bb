/*
 * Wraps a single examination id, which may be null.
 */
package cn.melberix.nctcontest.net.bean.request

data class SubmitPaperRequest(
        val examinationId: Int?
)
