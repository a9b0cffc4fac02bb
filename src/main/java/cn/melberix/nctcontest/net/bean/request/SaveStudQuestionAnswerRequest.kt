package cn.melberix.nctcontest.net.bean.request

/**
 * @param[timeStamp] 时间戳
 */
data class SaveStudQuestionAnswerRequest(
        val examinationId: Int?,
        val paperId: Int?,
        val questionAnswer: String?,
        var workVersion: String?,
        val questionId: Int?,
        val timeStamp: Long?
)
