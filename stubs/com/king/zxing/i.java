/* Stand-in for ZXingLite (com.king.zxing; its callers use obfuscated names): QR scanning whose decoding is done by the
 * served ZXing core. The camera is a device and is not rebuilt: no preview frames arrive unless something hands them in. */
package com.king.zxing;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.google.zxing.Result;
import com.king.zxing.o.d_2;

/** A scan session (obfuscated CameraScan): h = result callback, f = analyzer, g = vibrate, e = beep, a = start.
 * Frames are decoded once the scan has started; each code found goes to the callback on the main thread. */
public class i {
    /** Hears the scan (obfuscated OnScanResultCallback). */
    public interface a {
        boolean onScanResultCallback(Result result);

        default void onScanResultFailure() {
            h.a(this);
        }
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private a callback;
    private d_2 analyzer;
    private boolean vibrate;
    private boolean beep;
    private volatile boolean started;

    public i(Context context) {
        this.context = context;
    }

    public i h(a callback) {
        this.callback = callback;
        return this;
    }

    public i f(d_2 analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    public i g(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public i e(boolean beep) {
        this.beep = beep;
        return this;
    }

    /** Starts the scan (the camera preview is the device's part). */
    public void a() {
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
