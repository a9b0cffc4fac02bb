/*
 * Face-verify video save reply; data and success are non-null, while code, msg and extData go to
 * NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class SaveFaceVerifyVideoResponse(
    code: Int,
    val data: Boolean,
    extData: ExtData?,
    msg: String?,
    val success: Boolean,
    val traceId: String?
) : NctBaseResponse(code, msg, extData)
