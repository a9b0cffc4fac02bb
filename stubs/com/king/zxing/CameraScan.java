/* Stand-in for ZXingLite (com.king.zxing): QR scanning whose decoding is done by the
 * served ZXing core. The camera is a device and is not rebuilt: no preview frames arrive unless something hands them in. */
package com.king.zxing;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.google.zxing.Result;
import com.king.zxing.analyze.MultiFormatAnalyzer;

/** A scan session: result callback, analyzer, vibrate, beep, start.
 * Frames are decoded once the scan has started; each code found goes to the callback on the main thread. */
public class CameraScan {
    /** Hears the scan. */
    public interface OnScanResultCallback {
        boolean onScanResultCallback(Result result);

        default void onScanResultFailure() {
        }
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnScanResultCallback callback;
    private MultiFormatAnalyzer analyzer;
    private boolean vibrate;
    private boolean beep;
    private volatile boolean started;

    public CameraScan(Context context) {
        this.context = context;
    }

    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public CameraScan setAnalyzer(MultiFormatAnalyzer analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    public CameraScan setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public CameraScan setPlayBeep(boolean beep) {
        this.beep = beep;
        return this;
    }

    /** Starts the scan (the camera preview is the device's part). */
    public void startCamera() {
        started = true;
    }

    /** Where the camera hands a preview frame; returns whether it held a code. */
    public boolean onFrame(byte[] frame, int width, int height) {
        if (!started || analyzer == null) return false;
        Result result = analyzer.analyze(frame, width, height);
        mainHandler.post(() -> {
            if (callback == null) return;
            if (result == null) {
                callback.onScanResultFailure();
                return;
            }
            if (beep) beep();
            if (vibrate) vibrate();
            callback.onScanResultCallback(result);
        });
        return result != null;
    }

    private void beep() {
        try {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            mainHandler.postDelayed(tone::release, 200);
        } catch (RuntimeException ignored) {
        }
    }

    @SuppressWarnings("deprecation")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        try {
            if (vibrator != null) vibrator.vibrate(150);
        } catch (SecurityException ignored) {
        }
    }
}
