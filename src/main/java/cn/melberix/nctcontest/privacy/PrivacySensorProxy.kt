package cn.melberix.nctcontest.privacy

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.annotation.Keep
import com.yl.lib.sentry.hook.a as SentryHook
import com.yl.lib.sentry.hook.d.b_2 as SentryLog

/**
 * Mirrors SensorManager.registerListener: it always logs first, then registers only when
 * SentryHook.e.b() returns true; a blocked call returns false, as a failed registration does.
 */
@Keep
class PrivacySensorProxy {
    @Keep
    object SensorProxy {
        @JvmStatic
        fun registerListener(manager: SensorManager, listener: SensorEventListener?, sensor: Sensor?, samplingPeriodUs: Int): Boolean {
            SentryLog.b("registerListener", "注册传感器: ${sensor?.name}")
            return SentryHook.e.b() && manager.registerListener(listener, sensor, samplingPeriodUs)
        }
    }
}
