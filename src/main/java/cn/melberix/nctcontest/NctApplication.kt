/*
 * Publishes the running Application through static fields so code without a Context can reach one,
 * and starts the app in two stages: attachBaseContext fills the statics, onCreate sets up logging,
 * the API layer, utilities, activity tracking and directories, and initThirdPartyLibrary later
 * starts the account, update, log, push and creative-center SDKs, routing the last one's errors
 * and events into NctLog.
 */
package cn.melberix.nctcontest

import android.app.Application
import android.content.Context
import android.util.Log
import cn.melberix.nctcontest.account.AccountManager
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.componentbase.log.LogUtil
import cn.melberix.nctcontest.interceptor.HeaderInterceptor
import cn.melberix.nctcontest.utils.ActivityStackUtils
import cn.melberix.nctcontest.utils.AppDirectories
import cn.melberix.nctcontest.utils.AppUpdateManager
import cn.melberix.nctcontest.utils.NctLog
import com.melberix.cmlog.CMLog
import com.melberix.cmlog.config.CMConfig
import com.melberix.core.base.BaseApplication
import com.melberix.core.util.Utils
import com.melberix.creativecenter.CreativeCenterUtils
import com.melberix.grow.push.PushManager
import com.melberix.net.api.ApiManager
import java.io.File

/**
 * The app's Application: holds the process-wide context for the rest of the app and runs the
 * start-up. What needs no consent runs in onCreate; the SDKs run once the user has agreed to the
 * privacy policy (SplashActivity calls initThirdPartyLibrary).
 */
class NctApplication : BaseApplication() {
    companion object {
        @JvmField
        var instance: NctApplication? = null

        @JvmField
        var application: Application? = null

        /**
         * Reading this before attachBaseContext runs throws UninitializedPropertyAccessException.
         */
        lateinit var mContext: Context

        /** Channel this build is published on, reported to the update and log SDKs. */
        const val channel = "official"

        @JvmStatic
        fun getInstance(): NctApplication = instance!!

        @JvmStatic
        fun getApplication(): Application? = application

        @JvmStatic
        fun getAppContext(): Context = mContext

        @JvmStatic
        fun getContext(): Context = mContext

        /**
         * Unlike getAppContext, this returns null rather than throwing when no Application is
         * attached yet.
         */
        @JvmStatic
        fun get(): Context? = application
    }

    override fun attachBaseContext(baseContext: Context?) {
        super.attachBaseContext(baseContext)
        // Set here rather than in onCreate so the statics are ready during super.onCreate and for
        // any ContentProvider, which Android creates before Application.onCreate.
        instance = this
        application = this
        mContext = this
    }

    override fun onCreate() {
        super.onCreate()
        // Logs go to a log folder under the app's private files directory.
        LogUtil.init("NCT", File(filesDir, "log").absolutePath, Log.VERBOSE, BuildConfig.DEBUG)
        // The API layer is pointed at BuildConfig.SERVER_URL, with HeaderInterceptor added to its
        // requests.
        ApiManager.configure(BuildConfig.SERVER_URL, listOf(HeaderInterceptor()))
        Utils.init(this)
        ActivityStackUtils.getInstance().init(this, null)
        AppDirectories.init(this)
    }

    /** Starts the SDKs that may run only after the user agreed to the privacy policy. */
    fun initThirdPartyLibrary() {
        AccountManager.initPlatform(this)
        AppUpdateManager.instance.initUpdateSdk(this)
        CMLog.init(this, CMConfig.createConfig().isDebug(BuildConfig.DEBUG).setChannel(channel)
            .setAppAK(BuildConfig.LOG_AK).setAppSK(BuildConfig.LOG_SK))
        // The push SDK gets the user id known at this moment, converted to text.
        PushManager.init(this, AccountSession.getUserId().toString(), BuildConfig.DEBUG)
        // When userInfo or its userId is null, the SDK gets a null user id alongside the current
        // access token.
        CreativeCenterUtils.getInstance().init(this, BuildConfig.BUILD_TYPE, "cmnemo", BuildConfig.DEBUG, null)
            .setUser(AccountSession.userInfo?.userId?.toString(), AccountSession.getAccessToken())
            .setErrorListener(object : CreativeCenterUtils.ErrorListener {
                // Exceptions are reported with their full stack trace as text, under the fixed tag
                // CreativeCenter.
                override fun onError2(message: String, e: Exception) =
                    NctLog.reportLog("ERROR", "CreativeCenter", message, e.stackTraceToString())

                override fun onError(tag: String, error: String) = NctLog.reportLog("ERROR", tag, error)
            })
            .setEventReporter(object : CreativeCenterUtils.EventListener {
                override fun report(eventId: String, eventInfo: String, params: Map<String, String>) =
                    NctLog.logStatus(eventId, eventInfo, params)

                override fun reportDuration(tag: String, duration: Long) =
                    NctLog.logStatus(tag, duration.toString())
            })
    }
}
