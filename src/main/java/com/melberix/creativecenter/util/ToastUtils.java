/*
 * Shows short toasts from a string or a string resource, at the default position or pinned to the
 * top centre. A null context or null text makes every call do nothing, and each toast is built on
 * the application context.
 */
package com.melberix.creativecenter.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.melberix.creativecenter.R;

/**
 * Short toasts of the editor, at the bottom or at the top edge of the screen.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        showToastBottom(context, text);
    }

    public static void showToastBottom(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        // The application context keeps the toast from holding on to an activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastResId(Context context, int resId) {
        if (context != null) {
            // An unknown resource id makes getString throw.
            showToastBottom(context, context.getString(resId));
        }
    }

    public static void showToastTopEdge(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        // Zero offsets place the toast right at the top edge, centred.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    public static void showNoNetwork(Context context) {
        showToastResId(context, R.string.creative_no_network);
    }
}
