/*
 * Ties login state to the app's tracking and service SDKs. onLoginSuccess saves the session in
 * AccountSession, then passes the stored user id to analytics, logging, push alias and the
 * creative-center user. logout undoes each of these, and logoutAndGoToLogin adds a fresh login
 * screen on top. A login conflict goes from postLoginConflictDialog to the main thread and into
 * showLoginConflictDialog. The shared loginConflictShown flag keeps that dialog to one at a time,
 * and confirming it logs out and opens login.
 */
package cn.melberix.nctcontest.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.melberix.android.account.bean.ProtocolInfo
import cn.melberix.android.account.util.PlatformConfig
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.exam.view.OneButtonPop
import cn.melberix.nctcontest.module.login.ui.LoginMainActivity
import cn.melberix.nctcontest.net.bean.response.AccountLoginData
import cn.melberix.nctcontest.componentbase.log.LogUtil
import cn.melberix.nctcontest.utils.MainHandler
import com.melberix.cmlog.CMLog
import com.melberix.core.util.Utils
import com.melberix.creativecenter.CreativeCenterUtils
import com.melberix.grow.push.PushManager
import com.melberix.sensors.SensorsTracker
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

object AccountManager {
    private const val accountTokenKey = "accountToken"
    /**
     * Set when the conflict dialog appears. It is cleared by the dialog's confirm or dismiss
     * callbacks, or from outside through setLoginConflictShown.
     */
    private var loginConflictShown = false
    @JvmStatic
    fun setLoginConflictShown(value: Boolean) {
        loginConflictShown = value
    }
    private val protocols = ArrayList<ProtocolInfo>()
    @JvmStatic
    fun isLoggedIn(): Boolean {
        return AccountSession.isLoggedIn()
    }
    val instance: AccountManager
        get() = this

    /**
     * Builds a new list on every call by reading string resources through the application
     * instance. The !! throws if NctApplication.getInstance() returns null, so this must not run
     * before the application object exists.
     */
    fun getProtocolList(): List<ProtocolInfo> {
        return listOf(
            ProtocolInfo("-1", NctApplication.getInstance()!!.getString(R.string.user_privacy_agreement), "https://policy.example/user-privacy"),
            ProtocolInfo("-1", NctApplication.getInstance()!!.getString(R.string.personal_info_protection_policy), "https://policy.example/personal-info")
        )
    }

    fun initPlatform(context: Context) {
        // The context is handed to PlatformConfig before its HTTP control is initialized.
        PlatformConfig.setContext(context)
        PlatformConfig.initHttpControl()
        val hashMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
        val hashMap2 = HashMap<String, Any>()
        LogUtil.log(Gson().toJson(hashMap2))
        hashMap["用户隐私协议"] = "https://policy.example/user-privacy"
        hashMap["个人信息保护政策"] = "https://policy.example/personal-info"
    }

    fun onLoginSuccess(data: AccountLoginData) {
        // The session must be saved first, because every following line reads the user id and
        // access token back from AccountSession. If the data has no userInfo, the id sent to each
        // SDK is 0.
        AccountSession.saveLoginData(data)
        SensorsTracker.login((AccountSession.getUserId()).toString())
        CMLog.setUserId(AccountSession.getUserId().toString())
        PushManager.setAlias(NctApplication.getContext(), (AccountSession.getUserId()).toString())
        CreativeCenterUtils.getInstance().setUser(AccountSession.getUserId().toString(), AccountSession.getAccessToken())
    }

    fun logout() {
        // Clears the same identities that onLoginSuccess set. CMLog is reset to "0", the same
        // value AccountSession reports when no user is stored.
        SensorsDataAPI.sharedInstance().logout()
        AccountSession.clearLogin()
        CMLog.setUserId("0")
        PushManager.clearAlias(NctApplication.getContext())
        CreativeCenterUtils.getInstance().setUser(null, null)
    }

    fun logoutAndGoToLogin() {
        logout()
        val intent = Intent(
            NctApplication.getContext(), LoginMainActivity::class.java
        )
        // NEW_TASK is required to start an activity from the application context. Combined with
        // CLEAR_TASK, it removes the existing task, so back cannot return to screens opened under
        // the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("uri", Uri.parse("contestapp://rocket/login"))
        NctApplication.getContext().startActivity(intent)
    }

    fun postLoginConflictDialog() {
        // Callers may post from any thread. Reading and setting the shown flag then happens on the
        // main thread, where the top activity is taken.
        MainHandler.runOnMainThread {
            showLoginConflictDialog()
        }
    }

    /**
     * The flag keeps repeated conflict posts from stacking dialogs; it is set only when the dialog
     * is shown, so a post with no activity on top leaves later posts free to show it.
     */
    private fun showLoginConflictDialog() {
        if (loginConflictShown) return
        val ctx = Utils.getTopActivity()
        if (ctx != null) {
            loginConflictShown = true
            // Back press and outside taps are disabled, so the dialog closes only through its
            // button or the dismiss callback. Both paths reset the flag so a later conflict can
            // show it again.
            OneButtonPop.show(ctx, { pop ->
                pop.dismiss()
                // Clear the shown flag, then return to the login screen
                setLoginConflictShown(false)
                logoutAndGoToLogin()
            }, "您已在其它设备登录，如需继续使用，请重新登录", R.drawable.bg_btn_confirm, com.blankj.utilcode.util.Utils.getApp().getString(
                R.string.ok
            ), dismissCallback = {
                setLoginConflictShown(false)
            }, dismissOnBackPress = false, dismissOnTouchOutside = false,
                voiceUrl = "https://media.example/810/yidenglu.mp3"
            )
        }
    }
}
