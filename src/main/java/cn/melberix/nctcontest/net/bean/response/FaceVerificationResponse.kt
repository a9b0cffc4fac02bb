package cn.melberix.nctcontest.net.bean.response

//人脸结果对比返回
class FaceVerificationResponse(
    code: Int,
    val data: FaceVerificationData,
    ext_data: ExtData?,
    msg: String?,
    val success: Boolean,
    val traceId: String
):NctBaseResponse(code, msg, ext_data)
