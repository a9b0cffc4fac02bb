package cn.melberix.nctcontest.net.bean.response

// 启动 -> 返回：resourceId、sid
class StartAgoraRecordResponse(
    code: Int,
    val data: StartAgoraRecordData?,
    extData: ExtData?,
    msg: String?,
    val success: Boolean,
    val traceId: String?
) : NctBaseResponse(code, msg, extData)
