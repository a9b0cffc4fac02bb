/*
 * Holds whether HTTPDNS is on (false by default) plus optional settings.
 */
package cn.melberix.nctcontest.net.bean.response

data class HttpDnsInfoBean(val enabled: Boolean = false, val setting: HttpDnsSettingBean?)
