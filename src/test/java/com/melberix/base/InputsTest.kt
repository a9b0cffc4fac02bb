/*
 * Tests the send-code button of FontTexCaptureLayout and the shake hook of CommonActivity, under
 * Robolectric. The button test moves the main looper's simulated clock, so a sixty-second
 * countdown runs without real waiting. The shake test first adds a shadow accelerometer to the
 * sensor service, then builds the page, then pushes sensor events straight to the registered
 * listeners.
 */
package com.melberix.base

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.melberix.base.view.FontTexCaptureLayout
import com.melberix.core.base.CommonActivity
import com.melberix.net.base.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InputsTest {

    /**
     * Opts into shake detection through openShake and counts each onShake call, so the test can
     * read how many shakes got through.
     */
    class ShakePage : CommonActivity<BaseViewModel>() {
        var shakes = 0
        override fun openShake() = true
        override fun onShake() {
            shakes++
        }
    }

    @Test
    fun smsCodeButtonCountsDownBeforeItCanSendAgain() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val input = FontTexCaptureLayout(activity, null)
        var asked = 0
        input.captureChangeListener = object : FontTexCaptureLayout.CaptureChangeListener {
            override fun onCapture() {
                asked++
            }
        }
        // The button starts disabled, and the test turns it on with setOutClickStatus(true) before
        // clicking.
        assertFalse(input.tvSendCode.isEnabled)
        input.setOutClickStatus(true)
        input.tvSendCode.performClick()
        // One simulated second after the click, the listener has fired once. The button is
        // disabled again, and its label ends with the fixed suffix "秒后重新获取".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, asked)
        assertFalse(input.tvSendCode.isEnabled)
        assertTrue(input.tvSendCode.text.toString().endsWith("秒后重新获取"))
        // Another 60 simulated seconds outlast the countdown. After that the button is enabled and
        // shows the obtain-code string again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(input.tvSendCode.isEnabled)
        assertEquals(activity.getString(R.string.base_login_obtain_code), input.tvSendCode.text.toString())
    }

    @Test
    fun shakingTheDeviceReachesTheScreen() {
        com.yl.lib.sentry.hook.PrivacySentry.Privacy.updatePrivacyShow() // the user agreed to the privacy policy
        val sensors = shadowOf(Robolectric.buildActivity(AppCompatActivity::class.java).get()
            .getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        val page = Robolectric.buildActivity(ShakePage::class.java).setup().get()
        // at rest: gravity alone
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.8f)).build())
        // A reading of 9.8 on the z axis alone must leave the count at zero.
        assertEquals(0, page.shakes)
        // The real 600 ms pause puts wall-clock time between the two events. The next reading adds
        // 25 on the x axis on top of gravity, and the page must count exactly one shake.
        Thread.sleep(600)
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(25f, 0f, 9.8f)).build())
        assertEquals(1, page.shakes)
    }
}
