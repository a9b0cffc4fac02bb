package com.melberix.creativecenter.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melberix.creativecenter.R;

/**
 * The one-time hint beside a theme's download button, shown at the button's place in the list
 * (or in the detail page) and closed by a tap.
 */
public class DownloadTipHelper {
    public static void show(Activity activity, View anchor, int x, int y, boolean inDetail) {
        if (activity == null || activity.isFinishing() || anchor.getWindowToken() == null) {
            return;
        }
        TextView tip = new TextView(activity);
        tip.setText(R.string.creative_download_tip);
        tip.setBackgroundResource(R.drawable.creative_bg_download_tip);
        int pad = DensityUtil.dpToPx(activity, 8);
        tip.setPadding(pad, pad, pad, pad);
        PopupWindow window = new PopupWindow(tip, -2, -2, true);
        window.setOutsideTouchable(true);
        tip.setOnClickListener(v -> window.dismiss());
        int[] origin = new int[2];
        ((View) anchor.getParent()).getLocationInWindow(origin);
        int offset = inDetail ? anchor.getHeight() : -anchor.getHeight();
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, origin[0] + x - anchor.getLeft() + anchor.getLeft(), origin[1] + y + offset);
    }
}
