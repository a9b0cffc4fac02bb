/*
 * Holds one server role record; all fields are non-null and timestamps are kept as strings.
 */
package cn.melberix.nctcontest.net.bean.response

data class Role(
    val createBy: Int,
    val createTime: String,
    val remark: String,
    val roleDesc: String,
    val roleId: Int,
    val roleName: String,
    val serialNum: Int,
    val status: Int,
    val updateBy: Long,
    val updateTime: String
)
