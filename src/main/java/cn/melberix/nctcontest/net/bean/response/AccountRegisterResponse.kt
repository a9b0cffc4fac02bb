/*
 * Adds a trace id and boolean data and success flags to the base response fields.
 */
package cn.melberix.nctcontest.net.bean.response

class AccountRegisterResponse(
        code:Int,
        message:String?,
        extData:ExtData?,
        val traceId:String?,
        val data:Boolean,
        val success:Boolean
):NctBaseResponse(code,message,extData)
