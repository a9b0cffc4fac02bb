/*
 * Carries the account id and access key pair for configuring HTTPDNS.
 */
package cn.melberix.nctcontest.net.bean.response

data class HttpDnsSettingBean(
    val accountId: String = "",
    val accessKeyId: String = "",
    val accessKeySecurity: String = "",
)
