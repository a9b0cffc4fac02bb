package cn.melberix.android.sketch.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Detects a display cutout from the window insets. The decor view gets its insets once attached,
 * so the result is delivered from a posted callback on the main thread.
 */
public class NotchManager {
    private static final NotchManager INSTANCE = new NotchManager();

    public interface Callback {
        void onResult(NotchData.Result2 res);
    }

    public static NotchManager getInstance() {
        return INSTANCE;
    }

    public void detect(Activity activity, Callback callback) {
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            NotchData.Result2 res = new NotchData.Result2();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null) {
                    res.hasNotch = true;
                    res.notchRects = cutout.getBoundingRects();
                }
            }
            callback.onResult(res);
        });
    }
}
