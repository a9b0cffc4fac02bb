/*
 * Measures the soft keyboard's height with an invisible popup. The popup is zero pixels wide and
 * full height, with adjust-resize input mode, so its window shrinks when the keyboard opens. Every
 * global layout of its content recomputes the height from the visible display frame and passes it,
 * with the screen orientation, to the listener. Call show once the activity's content view is
 * attached; release drops the listener and dismisses the popup.
 */
package cn.melberix.android.sketch.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.melberix.android.sketch.R;

public class KeyboardHeightPopup extends PopupWindow {

    private View anchorView; // 根布局
    private View contentView; // 弹出的布局
    private Activity activity;
    private OnKeyboardHeightListener keyboardListener;
    private int portraitKeyboardHeight; // 竖屏键盘高度
    private int landscapeKeyboardHeight; // 横屏键盘高度

    public KeyboardHeightPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent because the popup window hosts it.
        contentView = inflater.inflate(R.layout.layout_popup_height_listener, null, false);
        setContentView(contentView);

        // 软键盘始终可见，并随软键盘调整弹窗大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 响应软键盘
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        anchorView = activity.findViewById(android.R.id.content);
        // Zero width leaves nothing visible, and full height lets the window's resize reflect the
        // keyboard.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // This runs on every layout pass, so the listener may receive the same height
                    // several times.
                    if (contentView != null) {
                        updateKeyboardHeight();
                    }
                }
            }
        );
    }

    /**
     * 获得设备旋转方向，ORIENTATION_LANDSCAPE：横屏，ORIENTATION_PORTRAIT：竖屏;
     */
    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    private void updateKeyboardHeight() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int orientation = getOrientation();
        // The height is the screen height minus the bottom of the visible frame: a 2340 px screen
        // whose frame ends at 1500 gives 840. A result of 0 means the keyboard is closed.
        int keyboardHeight = screenSize.y - rect.bottom; // 键盘高度
        if (keyboardHeight == 0) {
            // 键盘关闭
            notifyKeyboardHeight(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 记录竖屏键盘高度
            portraitKeyboardHeight = keyboardHeight;
            notifyKeyboardHeight(keyboardHeight, orientation);
        } else {
            // 记录横屏键盘高度
            landscapeKeyboardHeight = keyboardHeight;
            notifyKeyboardHeight(keyboardHeight, orientation);
        }
    }

    private void notifyKeyboardHeight(int keyboardHeight, int orientation) {
        // The field is read once so the null check and the call use the same listener.
        OnKeyboardHeightListener listener = keyboardListener;
        if (listener != null) {
            listener.onKeyboardHeightChanged(keyboardHeight, orientation);
        }
    }

    /**
     * 释放 popup控件，并释放设置的监听器
     */
    public void release() {
        keyboardListener = null;
        dismiss();
    }

    public void setKeyboardListener(OnKeyboardHeightListener listener) {
        this.keyboardListener = listener;
    }

    /**
     * 显示 popupWindow
     */
    public void show() {
        // The call is skipped when the popup is already showing, and when the anchor has no window
        // token because it is not yet attached.
        if (!isShowing() && anchorView.getWindowToken() != null) {
            // Sets a background of colour 0, which is fully transparent, before showing.
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

}
