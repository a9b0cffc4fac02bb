/*
 * Reply carrying one nullable string as data, plus nullable success flag and trace id.
 */
package cn.melberix.nctcontest.net.bean.response

class PaperAnswerUrlResponse(
    code: Int,
    val data: String?,
    extData: ExtData?,
    msg: String?,
    val success: Boolean?,
    val traceId: String?
) :
    NctBaseResponse(code, msg, extData)
