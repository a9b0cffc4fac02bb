/*
 * Holds one role record: description, name, remark, status, serial number, and who created or
 * updated it and when.
 */
package cn.melberix.nctcontest.net.bean.response

data class UserSpecialRole(
    val createBy: Int,
    val createTime: String?,
    val remark: String?,
    val roleDesc: String?,
    val roleId: Int,
    val roleName: String?,
    val serialNum: Int,
    val status: Int,
    val updateBy: Long,
    val updateTime: String?
)
