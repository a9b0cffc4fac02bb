/*
 * Adds simulation data, success and traceId; code, msg and extDate pass to NctBaseResponse.
 */
package cn.melberix.nctcontest.net.bean.response

class ExamSimulationResponse(
    code:Int,
    msg:String?,
    extDate:ExtData?,
    val data: ExamSimulationResponseData?,
    val success: Boolean,
    val traceId: String?
):NctBaseResponse(code, msg, extDate)
