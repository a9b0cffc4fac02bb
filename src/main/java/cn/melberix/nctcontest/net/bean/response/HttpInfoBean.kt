/*
 * Wraps HTTPDNS and security-policy settings and turns missing parts into default values.
 */
package cn.melberix.nctcontest.net.bean.response

// ------------------------------------------安全域名和 HTTPDNS --------------------------------------------//
data class HttpInfoBean(val httpDns: HttpDnsInfoBean?, val securityPolicy: HttpSecurityBean?) {
    fun getHttpDnsFlag(): Boolean {
        // A missing httpDns block counts as enabled; only an explicit false disables it.
        return httpDns?.enabled ?: true
    }

    fun getWhiteDomainFlag(): Boolean {
        // A missing policy or allow list means no whitelist, and getWhiteDomains then returns a
        // fresh empty list.
        return securityPolicy?.allow?.enabled ?: false
    }

    fun getWhiteDomains(): MutableList<String> {
        return securityPolicy?.allow?.domains?.toMutableList() ?: mutableListOf()
    }
}
