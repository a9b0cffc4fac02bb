/*
 * Holds a user type with an optional org flag and an untyped list.
 */
package cn.melberix.nctcontest.net.bean.response

data class UserTypeList(val userType: Int, val orgFlag: String? = null, val infoStaffTypeList: List<Any>? = null)
