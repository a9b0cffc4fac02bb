/*
 * Open base for reply classes: result code, nullable message and extData.
 */
package cn.melberix.nctcontest.net.bean.response

open class NctBaseResponse(val code: Int, val msg: String?, val extData: ExtData?)
