/*
 * Mine menu entry: icon, item name, sub-item name and redirect URL, all nullable.
 */
package cn.melberix.nctcontest.net.bean.response

data class MineMenuInfo(
    val icon: String?,
    val itemName: String?,
    val redirectUrl: String?,
    val subItemName: String?
)
