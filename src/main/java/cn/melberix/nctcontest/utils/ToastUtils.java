/*
 * Shows centered toasts through one shared Toast reused across calls, cancelling it after its own
 * delay instead of the system length. On first creation it swaps the Toast's internal handler,
 * found by reflection, for ToastHookHandler, which catches exceptions thrown while that handler
 * dispatches and, for message code 0 failing with IllegalStateException, shows a fresh plain
 * toast. Later calls only change the text on both the toast and the hook.
 */
package cn.melberix.nctcontest.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import cn.melberix.nctcontest.R;

import java.lang.reflect.Field;

public class ToastUtils {

    private static Toast toast;
    /**
     * Created with the loading thread's looper, so the class must first be used on a thread that
     * has one, normally the main thread.
     */
    private static Handler handler = new Handler();

    /**
     * Relies on toast being set, which showToast does before posting this.
     */
    private static Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    public static void showLong(Context context, int resId) {
        showToast(context, context.getResources().getString(resId),
                Toast.LENGTH_LONG);
    }

    public static void showDefaultToast(Context context) {
        if (context == null) {
            return;
        }
        ToastHelper.showToastText(context.getString(R.string.toast_send_error), false);
    }

    public static void showShort(Context context, int resId) {
        showToast(context, context.getResources().getString(resId),
                Toast.LENGTH_SHORT);
    }

    public static void showShortText(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, CharSequence message,
                                  int type) {

        // Dropping a pending cancel restarts the timer, so a quick second call keeps the toast up
        // for its full duration.
        handler.removeCallbacks(cancelRunnable);

        int duration = type;
        // Example: LENGTH_SHORT becomes 1000 ms and LENGTH_LONG 3000 ms; any other value is used
        // directly as milliseconds.
        switch (type) {
            case Toast.LENGTH_SHORT:
                duration = 1000;
                break;
            case Toast.LENGTH_LONG:
                duration = 3000;
                break;
            default:
                break;
        }

        if (toast != null) {
            toast.setText(message);
            // The hook keeps its own text for its fallback toast, so it is updated along with the
            // toast.
            if (hookHandler != null) {
                hookHandler.setMessage(message);
            }
        } else {

            // The application context keeps the shared static toast from holding an activity.
            toast = Toast.makeText(context.getApplicationContext(), message, type);

            // 通过反射替换Toast内部的Handler，捕获分发消息时的异常
            try {
                // mTN and mHandler are private framework fields; if they are missing the exception
                // is logged and the toast runs without the hook.
                Field sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                Object tn = sField_TN.get(toast);
                if (tn != null) {
                    Field sField_TN_Handler = tn.getClass()
                            .getDeclaredField("mHandler");
                    sField_TN_Handler.setAccessible(true);
                    Handler mHandler = (Handler) sField_TN_Handler.get(tn);
                    if (mHandler != null) {
                        hookHandler = new ToastHookHandler(mHandler, context.getApplicationContext(), message);
                        sField_TN_Handler.set(tn, hookHandler);
                    }
                }
            } catch (Exception e) {
                Log.d("ToastUtils", "Toast error" + e.getMessage());
            }
        }

        toast.setGravity(Gravity.CENTER, 0, 0);

        // The cancel is posted before show, ending the toast after duration milliseconds.
        handler.postDelayed(cancelRunnable, duration);
        toast.show();
    }

    private static ToastHookHandler hookHandler;
    public static class ToastHookHandler extends Handler {
        private Context context;
        private Handler target;
        private CharSequence message;
        public ToastHookHandler(Handler target, Context context, CharSequence message) {
            this.target = target;
            this.context = context;
            this.message = message;
        }

        public void setMessage(CharSequence message) {
            this.message = message;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Failures other than code 0 with IllegalStateException are only logged, so that
            // message is lost.
            if (target != null) {
                try {
                    Log.d("ToastUtils", "Toast hook");
                    target.dispatchMessage(msg);
                } catch (Exception e) {
                    Log.d("ToastUtils", "Toast error" + e.getMessage());
                    if (msg.what == 0) {
                        if (e instanceof IllegalStateException) {
                            // This fallback toast is not the shared one, so the cancel timer and
                            // later text updates do not affect it.
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

}
