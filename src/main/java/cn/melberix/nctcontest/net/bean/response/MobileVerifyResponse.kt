/*
 * Mobile verification reply whose data holds MobileVerifyData beside the base code, msg and
 * extData.
 */
package cn.melberix.nctcontest.net.bean.response

class MobileVerifyResponse(
    code: Int,
    msg: String?,
    extData: ExtData?,
    val data: MobileVerifyData?
) :
    NctBaseResponse(code, msg, extData)
