/*
 * Carries an optional list of MineMenuInfo entries plus success and trace id on top of the base
 * response.
 */
package cn.melberix.nctcontest.net.bean.response

class AppMenuConfigResponse(
        code: Int,
        extData: ExtData?,
        message: String?,
        val data: List<MineMenuInfo>?,
        val success: Boolean,
        val traceId: String?
) : NctBaseResponse(code, message, extData)
