/*
 * Staff type record: staffId, staffType, status, a nullable roleList, and creation and update
 * fields.
 */
package cn.melberix.nctcontest.net.bean.response

data class InfoStaffType(
    val createBy: Int,
    val createTime: String?,
    val remark: String?,
    val roleList: List<Role>?,
    val staffId: Int,
    val staffType: Int,
    val status: Int,
    val updateBy: Long,
    val updateTime: String?
)
