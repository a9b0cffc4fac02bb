/*
 * Detects shakes from the accelerometer and calls a callback, following a lifecycle owner:
 * onResume registers the sensor listener through the privacy proxy, onPause unregisters it, and
 * onDestroy drops the callback. Each sensor event first has to pass a time gate of intervalMillis
 * since the last accepted event. It then fires the callback when any axis exceeds 19 in magnitude.
 * The listener is a single lazily built instance, so registering and unregistering always act on
 * the same object.
 */
package com.melberix.core.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import cn.melberix.nctcontest.privacy.PrivacySensorProxy

import kotlin.math.abs

/**
 * @Description: 摇一摇功能封装
 */
class ShakeManager(
    private val intervalMillis: Int,
    private var callback: (() -> Unit)?
) : DefaultLifecycleObserver {
    /**
     * Records the time of the last event that passed the interval gate, not of the last shake,
     * because it is set before the threshold test.
     */
    private var lastShakeTime: Long = 0
    private val listener by lazy {
        ShakeListener(this)
    }

    //上次加速度的值，都保存为记录值
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var lastZ: Float = 0f

    private fun registerListener() {
        // Any throwable from getting the service or registering is swallowed, which leaves
        // detection off without reporting an error.
        try {
            val manager = Utils.getApp().getSystemService(Context.SENSOR_SERVICE) as SensorManager
            manager.run {

                PrivacySensorProxy.SensorProxy.registerListener(
                    this,
                    listener,
                    this.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI
                )
            }
        } catch (e: Throwable) {
        }
    }

    private fun unregisterListener() {
        try {
            val manager = Utils.getApp().getSystemService(Context.SENSOR_SERVICE) as SensorManager
            manager.run {
                this.unregisterListener(listener)
            }
        } catch (ignored: Throwable) {
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clearing the callback makes the listener's null-safe invoke do nothing after destruction
        // and stops the owner's lambda from being held.
        callback = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        unregisterListener()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        registerListener()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }


    companion object Factory {
        /**
         * The default allows one accepted sensor event per 500 ms.
         */
        fun create(intervalMillis: Int = 500, call: () -> Unit): ShakeManager {
            return ShakeManager(intervalMillis, call)
        }
    }

    private class ShakeListener(val manager: ShakeManager) : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

        override fun onSensorChanged(event: SensorEvent) {


            val now = System.currentTimeMillis()
            //距上次触发超过时间间隔才会进入
            if (now - manager.lastShakeTime < manager.intervalMillis) {
                return
            }
            manager.lastShakeTime = now
            val valuesArray = event.values

            val x = valuesArray[0]
            val y = valuesArray[1]
            val z = valuesArray[2]
            val max = 19
            // Accelerometer values are in m/s² and include gravity, about 9.8, so a device at rest
            // never fires; for example x = 20.1 fires and 18.5 does not.
            if (abs(x) > max || abs(y) > max || abs(z) > max) {
                manager.callback?.invoke()
            }
            manager.lastX = x
            manager.lastY = y
            manager.lastZ = z
        }
    }
}
