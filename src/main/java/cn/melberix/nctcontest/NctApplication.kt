package cn.melberix.nctcontest

import android.app.Application
import android.content.Context
import cn.melberix.nctcontest.utils.AppDirectories

/**
 * The app's Application: holds the process-wide context for the rest of the app and runs the
 * start-up. What needs no consent runs in onCreate; the SDKs run once the user has agreed to the
 * privacy policy (SplashActivity calls initThirdPartyLibrary).
 */
class NctApplication : Application() {
    companion object {
        @JvmField
        var instance: NctApplication? = null

        @JvmField
        var application: Application? = null

        lateinit var mContext: Context

        /** Channel this build is published on, reported to the update SDK. */
        const val channel = "official"

        @JvmStatic
        fun getInstance(): NctApplication = instance!!

        @JvmStatic
        fun getApplication(): Application? = application

        @JvmStatic
        fun getAppContext(): Context = mContext

        @JvmStatic
        fun getContext(): Context = mContext

        @JvmStatic
        fun get(): Context? = application
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        instance = this
        application = this
        mContext = this
    }

    override fun onCreate() {
        super.onCreate()
        AppDirectories.init(this)
    }

    /** Starts the SDKs that may run only after the user agreed to the privacy policy. */
    fun initThirdPartyLibrary() {
    }
}
