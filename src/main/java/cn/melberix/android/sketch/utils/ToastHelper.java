/*
 * Shows short, centred toasts built from the toast_custom layout, with the message placed in its
 * message TextView. Each helper keeps at most one toast: every show cancels the previous one
 * before building a new one, so quick calls replace messages rather than queue them. Two
 * convenience methods show fixed string resources.
 */
package cn.melberix.android.sketch.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.melberix.android.sketch.R;

public class ToastHelper {
    private Toast toast;
    private Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    private void makeToast(CharSequence msg, int duration) {
        // The view is inflated with the application context and no parent.
        View toastRoot = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_custom, null);
        TextView text = toastRoot.findViewById(R.id.message);
        text.setText(msg);

        // The earlier toast is cancelled first so that messages do not pile up one after another.
        if (toast != null) {
            toast.cancel();
        }
        // The toast itself uses the helper's own context, not the application context used for
        // inflation.
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(toastRoot);
    }

    private void setToastGravity(int gravity, int xOffset, int yOffset) {
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }

    public void show(CharSequence msg) {
        makeToast(msg, Toast.LENGTH_SHORT);
        //获得屏幕的完整高度
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getRealMetrics(outMetrics);
        // Gravity must be set after makeToast, because setToastGravity does nothing while toast is
        // null.
        setToastGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows the err_letters_numbers_underscore string resource.
     */
    public void showMessageOne() {
        show(context.getResources().getString(R.string.err_letters_numbers_underscore));
    }

    /**
     * Shows the err_sprite_name string resource.
     */
    public void showMessageTwo() {
        show(context.getResources().getString(R.string.err_sprite_name));
    }
}
