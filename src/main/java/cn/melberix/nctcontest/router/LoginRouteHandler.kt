/*
 * Handles the login route by opening LoginMainActivity with the routed URI, always non-modal; a
 * null context makes it do nothing.
 */
package cn.melberix.nctcontest.router

import android.content.Context
import android.net.Uri
import cn.melberix.nctcontest.module.login.ui.LoginMainActivity

/**
 * /login 路由处理器，用于跳转到登录页。
 */
class LoginRouteHandler : RouteHandler {
    override fun handle(context: Context?, uri: Uri?) {
        navigateToLogin(context, uri)
    }

    private fun navigateToLogin(context: Context?, uri: Uri?) {
        context ?: return
        startLoginActivity(context, uri)
    }

    private fun startLoginActivity(context: Context, uri: Uri?, modal: Boolean = false) {
        LoginMainActivity.start(context, uri, modal)
    }
}
