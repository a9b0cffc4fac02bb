/*
 * Shows or hides the soft keyboard for a view through the system input method service. Both
 * methods do nothing when the service reports that it is not active.
 */
package cn.melberix.android.sketch.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideKeyboard(View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // The show request is posted on the view to run 200 ms later rather than at once. The
            // view is captured by the Runnable.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(view, 0);
                }
            }, 200l);
        }
    }
}
