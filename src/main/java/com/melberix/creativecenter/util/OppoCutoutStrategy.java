/*
 * Finds the screen cutout on a specific vendor ROM. Presence comes from a package-manager feature
 * flag. Bounds come from a system property read by reflection and turned into one rect, with axes
 * swapped in landscape. Parse failures report a null rect list.
 */
package com.melberix.creativecenter.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;

import cn.melberix.android.sketch.utils.DisplayUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class OppoCutoutStrategy implements CutoutStrategy {

    /**
     * Calls SystemProperties.get by reflection. Any failure, including the class being absent,
     * returns "".
     */
    private static String readHeteromorphismProperty() {
        String ret = "";
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Object instance = cls.newInstance();
            Method method = cls.getMethod("get", new Class[]{String.class});
            ret = (String) method.invoke(instance, new Object[]{"ro.oppo.screen.heteromorphism"});
        } catch (Throwable t) {
        }
        return ret;
    }

    @Override
    public boolean hasNotch(Activity activity) {
        // False when the feature is absent or the query throws.
        boolean ret = false;
        try {
            ret = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable t) {
        }
        return ret;
    }

    @Override
    public void getNotchRects(Activity activity, RectsCallback callback) {
        try {
            String property = readHeteromorphismProperty();
            if (!TextUtils.isEmpty(property)) {
                // The property is split as "x1,y1:x2,y2". For example, "324,0:756,80" gives
                // Rect(324, 0, 756, 80) in portrait.
                String[] res = property.split(":");
                String[] leftRight = res[0].split(",");
                String[] rightRight = res[1].split(",");
                int x1 = 0;
                int y1 = 0;
                int x2 = 0;
                int y2 = 0;
                if (DisplayUtils.isPortrait(activity)) {
                    x1 = Integer.valueOf(leftRight[0]);
                    y1 = Integer.valueOf(leftRight[1]);
                    x2 = Integer.valueOf(rightRight[0]);
                    y2 = Integer.valueOf(rightRight[1]);
                } else {
                    // In landscape each pair is swapped, so the same example gives Rect(0, 324,
                    // 80, 756).
                    x1 = Integer.valueOf(leftRight[1]);
                    y1 = Integer.valueOf(leftRight[0]);
                    x2 = Integer.valueOf(rightRight[1]);
                    y2 = Integer.valueOf(rightRight[0]);
                }


                Rect rect = new Rect(x1, y1, x2, y2);
                List<Rect> rects = new ArrayList<>();
                rects.add(rect);
                callback.onRectsResult(rects);
            }
        } catch (Throwable throwable) {
            callback.onRectsResult(null);
        }
    }
}
