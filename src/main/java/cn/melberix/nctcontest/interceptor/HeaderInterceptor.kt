/*
 * Adds a device header to every outgoing OkHttp request and, when the session holds an access
 * token, authorization and ticket headers, then passes the request down the chain. The ticket
 * lives in a companion field set through setTicket, so each request uses the value set last.
 */
package cn.melberix.nctcontest.interceptor

import android.text.TextUtils
import cn.melberix.android.account.util.DeviceInformationUtil
import cn.melberix.nctcontest.account.AccountSession
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("X-MelbeRix-Mobile-Requested", DeviceInformationUtil.getHeader())
        val accountSession = AccountSession
        // Any caller-set authorization header is removed first so the token replaces it instead of
        // being sent twice.
        if (!TextUtils.isEmpty(accountSession.getAccessToken())) {
            builder.removeHeader("authorization")
            val token = accountSession.getAccessToken()
            token?.let { builder.addHeader("authorization", it) }
        }
        // Only replaces the ticket header on requests that already carry one
        if (!ticket.isNullOrEmpty()) {
            val needAddTicket = chain.request().headers["X-Ticket-CodeCat"]
            if (!needAddTicket.isNullOrEmpty()) {
                builder.removeHeader("X-Ticket-CodeCat")
                if (accountSession.getAccessToken() != null) {
                    // With no token, the request's existing ticket header is removed and not
                    // replaced.
                    builder.addHeader("X-Ticket-CodeCat", ticket ?: "")
                }
            }
        }
        val request = builder.build()
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            throw e
        } catch (e: Exception) {
            throw IOException("拦截器异常", e)
        }
    }

    companion object {
        private var ticket: String? = null
        fun setTicket(ticket: String?) {
            this.ticket = ticket
        }
    }
}
