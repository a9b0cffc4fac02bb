/*
 * Wraps SaveCheatingRecordData; code, msg and extData go to NctBaseResponse, and here msg and
 * extData are non-null.
 */
package cn.melberix.nctcontest.net.bean.response

class SaveCheatingRecordResponse(
    code: Int,
    extData: ExtData,
    msg: String,
    val data: SaveCheatingRecordData?,
    val success: Boolean?,
    val traceId: String?
) : NctBaseResponse(code, msg, extData)
