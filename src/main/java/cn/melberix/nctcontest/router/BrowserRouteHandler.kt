/*
 * Opens the in-app web page for a routed URI, passing along the account token, the user id and a
 * soft-light flag.
 */
package cn.melberix.nctcontest.router

import android.content.Context
import android.net.Uri
import cn.melberix.android.account.MelbeRixAccount
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.common.ui.GeneralWebPage
import cn.melberix.nctcontest.utils.AppPreferences
import cn.melberix.nctcontest.utils.ProcessNameUtil

/**
 * /browser 路由处理器，用于打开内部浏览器页面。
 */
class BrowserRouteHandler : RouteHandler {
    override fun handle(context: Context?, uri: Uri?) {
        // 主进程中读取 soft_light_switcher 开关，其他进程使用默认值
        val packageName = NctApplication.getApplication()!!.packageName
        // Only when the current process name equals the package name, meaning the main process, is
        // the soft_light_switcher preference read (default false); in any other process the flag
        // comes from GeneralWebPage.isSoft().
        if (packageName == ProcessNameUtil.getProcessName(NctApplication.getApplication()!!)) {
            val isSoft = AppPreferences.getBoolean("soft_light_switcher", false)
            GeneralWebPage.start(
                context,
                uri,
                MelbeRixAccount.getAccountToken(),
                AccountSession.instance.getUserId(),
                isSoft
            )
        } else {
            GeneralWebPage.start(
                context,
                uri,
                MelbeRixAccount.getAccountToken(),
                AccountSession.instance.getUserId(),
                GeneralWebPage.isSoft()
            )
        }
    }
}
