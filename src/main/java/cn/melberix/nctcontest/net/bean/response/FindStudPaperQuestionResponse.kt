/*
 * Response carrying nullable paper question data; code, msg and extData go to NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class FindStudPaperQuestionResponse(
    code: Int,
    val data: FindStudPaperQuestionData?,
    extData: ExtData?,
    msg: String?,
    val success: Boolean?,
    val traceId: String?
) : NctBaseResponse(code, msg, extData)
