package cn.melberix.nctcontest.privacy

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.annotation.Keep
import com.yl.lib.sentry.hook.PrivacySentry as SentryHook
import com.yl.lib.sentry.hook.util.PrivacyProxyUtil.Util as SentryLog

/**
 * Mirrors SensorManager.registerListener: it always logs first, then registers only when
 * SentryHook.Privacy.hasShowPrivacy() returns true; a blocked call returns false, as a failed registration does.
 */
@Keep
class PrivacySensorProxy {
    @Keep
    object SensorProxy {
        @JvmStatic
        fun registerListener(manager: SensorManager, listener: SensorEventListener?, sensor: Sensor?, samplingPeriodUs: Int): Boolean {
            SentryLog.doFilePrinter("registerListener", "注册传感器: ${sensor?.name}")
            return SentryHook.Privacy.hasShowPrivacy() && manager.registerListener(listener, sensor, samplingPeriodUs)
        }
    }
}
