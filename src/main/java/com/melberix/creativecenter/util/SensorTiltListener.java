/*
 * Drives shake and tilt detection from one accelerometer registration. Each mode has its own
 * enable flag and minimum interval. Shake posts message 3 when the summed absolute acceleration
 * exceeds 20. Tilt posts message 4 with a TiltMsg of angles in degrees. The sensor is registered
 * when the first mode starts and unregistered when the last mode stops; stopping also clears the
 * listener.
 */
package com.melberix.creativecenter.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Message;

import androidx.annotation.Nullable;

import cn.melberix.nctcontest.privacy.PrivacySensorProxy;

import com.melberix.creativestore.bean.TiltMsg;

import java.util.HashMap;

/**
 *  用于监听 手机重力感应和手机摇晃
 *
 * 当开始监听后要记得停止监听
 *
 */
public class SensorTiltListener implements SensorEventListener {

    /**
     * Timestamps are in milliseconds, starting at construction. Events within one interval of
     * creating the object are therefore ignored.
     */
    private double lastAccelTime = System.currentTimeMillis();
    private double lastTiltTime = System.currentTimeMillis();
    private int shakeIntervalMs = 400;
    private int tiltIntervalMs = 400;

    private volatile boolean shakeEnabled = false;
    private volatile boolean tiltEnabled = false;

    private final Sensor sensor;

    /**
     * Multiplying by this maps 9.81 m/s² to 90, turning gravity on an axis into a tilt angle in
     * degrees.
     */
    private float gravityScale = 9.174312f;

    private final SensorManager sensorManager;

    private PageTracker listener;


    public SensorTiltListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void setListener(PageTracker listener) {
        this.listener = listener;
    }

    public void setTiltIntervalMs(int tiltIntervalMs) {
        this.tiltIntervalMs = tiltIntervalMs;
    }

    public void setShakeIntervalMs(int shakeIntervalMs) {
        this.shakeIntervalMs = shakeIntervalMs;
    }

    public void startShake() {
        if (!(shakeEnabled || tiltEnabled)) {
            shakeEnabled = true;
            // Registers only on the change from no mode to one mode. The sampling period is given
            // in microseconds: the smaller interval times 1000, so 400 ms gives 400,000 µs. Later
            // interval changes or starting the second mode do not re-register.
            PrivacySensorProxy.SensorProxy.registerListener(sensorManager, this, sensor, (Math.min(shakeIntervalMs, tiltIntervalMs)) * 1000);
        } else {
            shakeEnabled = true;
        }
    }

    public void startTilt() {
        if (!(shakeEnabled || tiltEnabled)) {
            tiltEnabled = true;
            PrivacySensorProxy.SensorProxy.registerListener(sensorManager, this, sensor, (Math.min(shakeIntervalMs, tiltIntervalMs)) * 1000);
        } else {
            tiltEnabled = true;
        }
    }


    public void stopAll() {
        shakeEnabled = false;
        tiltEnabled = false;
        // Intervals return to the 400 ms default, so custom intervals must be set again before the
        // next start.
        shakeIntervalMs = 400;
        tiltIntervalMs = 400;
        sensorManager.unregisterListener(this);
        this.setListener(null);
    }


    public void stopShake() {
        shakeEnabled = false;
        shakeIntervalMs = 400;
        // The shared registration stays while tilt is still enabled.
        if (!tiltEnabled) {
            sensorManager.unregisterListener(this);
            this.setListener(null);
        }
    }

    public void stopTilt() {
        tiltEnabled = false;
        tiltIntervalMs = 400;
        if (!shakeEnabled) {
            sensorManager.unregisterListener(this);
            this.setListener(null);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        double cur = System.currentTimeMillis();
        Sensor s = event.sensor;
        HashMap<String, Object> data = new HashMap<>();

        try {
            if (s.getType() == Sensor.TYPE_ACCELEROMETER) {

                if (shakeEnabled) {
                    // Each mode throttles on its own timestamp, so both can fire from the same
                    // event.
                    if ((cur - lastAccelTime) >= shakeIntervalMs) {
                        lastAccelTime = cur;
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        data.put("x", x);
                        data.put("y", y);
                        data.put("z", z);
                        data.put("timestamp", cur);
                        detectShake(data);

                    }

                }
                if (tiltEnabled) {
                    if ((cur - lastTiltTime) >= tiltIntervalMs) {
                        lastTiltTime = cur;
                        // Face up (z > 0), the second angle is -y * scale. Face down, it is
                        // measured from ±180 instead. For example, y = -4.905 gives 180 - 45 =
                        // 135. Before sending, both angles are negated.
                        float firstRad = event.values[0] * gravityScale;
                        float twoRad = 0;
                        if (event.values[2] > 0.0) {// holding up
                            twoRad = -event.values[1] * gravityScale;
                        } else {
                            if (event.values[1] < 0) {
                                twoRad = 180 + event.values[1] * gravityScale;
                            } else {
                                twoRad = -180 + event.values[1] * gravityScale;
                            }
                        }
                        sendTilt(new TiltMsg(0, -twoRad, -firstRad));
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    private void detectShake(@Nullable HashMap<String, Object> data) {
        try {
            float x = (float) data.get("x");
            float y = (float) data.get("y");
            float z = (float) data.get("z");
            // At rest the sum is about 9.8, since gravity sits mostly on one axis, so exceeding 20
            // takes roughly twice gravity.
            double totalAcceleration = Math.abs(x) + Math.abs(y) + Math.abs(z);
            if (listener != null && totalAcceleration > 20.0) {
                Message message = Message.obtain();
                message.what = 3;
                listener.sendMessage(message);
            }
        } catch (Exception ignored) {
        }
    }

    private void sendTilt(TiltMsg tiltMsg) {
        if (listener != null) {
            Message message = Message.obtain();
            message.what = 4;
            message.obj = tiltMsg;
            listener.sendMessage(message);
        }

    }
}
