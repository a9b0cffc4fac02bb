package com.lanreza.commonui.xpopup.util;

import android.view.View;
import android.view.ViewGroup;

/** Popup layout helper. */
public class XPopupUtils {
    /** Keeps the popup content (the container's first child) within the maximum size; 0 is no limit. */
    public static void applyPopupSize(ViewGroup content, int maxWidth, int maxHeight) {
        if (content == null || content.getChildCount() == 0) return;
        View impl = content.getChildAt(0);
        content.post(() -> {
            ViewGroup.LayoutParams params = impl.getLayoutParams();
            boolean changed = false;
            if (maxWidth > 0 && impl.getMeasuredWidth() > maxWidth) {
                params.width = maxWidth;
                changed = true;
            }
            if (maxHeight > 0 && impl.getMeasuredHeight() > maxHeight) {
                params.height = maxHeight;
                changed = true;
            }
            if (changed) impl.setLayoutParams(params);
        });
    }
}
