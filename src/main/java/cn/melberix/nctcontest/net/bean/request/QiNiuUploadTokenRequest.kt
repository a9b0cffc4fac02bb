package cn.melberix.nctcontest.net.bean.request

/**
 * Top-level constants, so other files import them as bare MODULE and SUB_CATALOG.
 */
const val MODULE = "nct"
const val SUB_CATALOG = "test"

/**
 * 获取七牛云token
 *
 * @property fileName   文件名
 * @property module    比赛模块名称
 * @property subCatalog 比赛子文件的名字
 */
data class QiNiuUploadTokenRequest(val fileName:String, val module:String, val subCatalog:String)
