/*
 * Measures the soft keyboard by showing a popup with zero width and full height that resizes with
 * the input method. It then reports the gap between the display bottom and the popup's visible
 * frame. The constructor inflates the content and registers a global layout listener. show must
 * run once the activity content view has a window token, and each layout pass then calls
 * updateKeyboardHeight, which forwards the height and orientation to the listener set via
 * setKeyboardListener. release clears the listener before dismissing.
 */
package com.melberix.creativecenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melberix.creativecenter.R;

/**
 * 获取键盘高度
 */

public class KeyboardHeightPopup extends PopupWindow {

    private KeyboardHeightListener keyboardListener;
    private Activity activity;
    private View anchorView, contentView;
    private int portraitKeyboardHeight, landscapeKeyboardHeight;

    public KeyboardHeightPopup(Activity act) {
        super(act);
        activity = act;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.creative_keyboard_pop, null, false);
        setContentView(contentView);
        //获取键盘高度
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        anchorView = act.findViewById(android.R.id.content);
        // Zero width with full height lets the popup follow the keyboard vertically without
        // occupying any horizontal area.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentView != null) {
                    updateKeyboardHeight();
                }
            }
        });
    }

    //获取屏幕方向
    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    //计算键盘高度变化
    private void updateKeyboardHeight() {
        Point size = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        Rect rc = new Rect();
        contentView.getWindowVisibleDisplayFrame(rc);

        int orientation = getOrientation();
        int screenHeight = size.y;
        // For example, a 2000-pixel display whose visible frame ends at 1200 gives 800. A frame
        // ending at the display bottom gives 0, which is reported as is.
        int height = screenHeight - rc.bottom;
        if (height == 0) {
            notifyHeightChanged(0, orientation);
        } else {
            // The last non-zero height is kept per orientation, but only the current value is
            // passed to the listener.
            if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                portraitKeyboardHeight = height;
                notifyHeightChanged(portraitKeyboardHeight, orientation);
            } else {
                landscapeKeyboardHeight = height;
                notifyHeightChanged(landscapeKeyboardHeight, orientation);
            }
        }
    }

    private void notifyHeightChanged(int height, int orientation) {
        if (keyboardListener != null) {
            keyboardListener.onKeyboardHeightChanged(height, orientation);
        }
    }

    public void release() {
        setKeyboardListener(null);
        dismiss();
    }

    public void setKeyboardListener(KeyboardHeightListener listener) {
        keyboardListener = listener;
    }

    public void show() {
        // Skips the call if the popup is already showing or the anchor has no window token yet,
        // since showAtLocation needs an attached window.
        if (!isShowing() && anchorView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
