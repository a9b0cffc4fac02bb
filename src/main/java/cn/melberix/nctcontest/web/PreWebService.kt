/*
 * Service that, on creation, limits WebViewPool to one entry and turns off WebView contents
 * debugging. It is started through the companion launcher.
 */
package cn.melberix.nctcontest.web

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.webkit.WebView
import cn.melberix.nctcontest.componentbase.log.LogUtil
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class PreWebService : Service() {

    override fun onBind(intent: Intent): IBinder {
        return PreWebServiceBinder(this)
    }

    override fun onCreate() {
        super.onCreate()
        WebViewPool.getInstance().setPoolSize(1)
        WebView.setWebContentsDebuggingEnabled(false)
        LogUtil.logDebug("PreWebService", "onCreate")
    }
    companion object ServiceLauncher {
        fun startService(context: Context?) {
            // A null context is ignored, so no service is started.
            if (context == null) return
            context.startService(Intent(context, PreWebService::class.java))
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // START_STICKY asks the system to restart the service after it is killed, so onCreate runs
        // again.
        return START_STICKY;
    }


}
