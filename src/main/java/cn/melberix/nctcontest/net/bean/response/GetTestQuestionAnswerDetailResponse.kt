/*
 * Response wrapping nullable TestQuestionAnswerDetailData, with a non-nullable success flag and a
 * nullable trace id.
 */
package cn.melberix.nctcontest.net.bean.response

class GetTestQuestionAnswerDetailResponse(
    code: Int,
    msg: String?,
    extData: ExtData?,
    val data: TestQuestionAnswerDetailData?,
    val success: Boolean,
    val traceId: String?
) : NctBaseResponse(code, msg, extData)
