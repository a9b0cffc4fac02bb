/*
 * Answer save reply where data and success are both nullable, beside the base fields kept in
 * NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class SaveStudQuestionAnswerResponse(
    code: Int,
    val data: Boolean?,
    extData: ExtData?,
    msg: String?,
    val success: Boolean?,
    val traceId: String?
) : NctBaseResponse(code, msg, extData)
