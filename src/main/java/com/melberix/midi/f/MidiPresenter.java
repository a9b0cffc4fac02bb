/*
 * Measures the soft keyboard height with an invisible popup: a zero-width, full-height PopupWindow
 * set to resize with the input method, whose content reports every layout pass. On each pass
 * updateKeyboardHeight subtracts the bottom of the popup's visible frame from the display height
 * and forwards the gap, with the orientation, to the registered listener. Callers set a listener,
 * call showAtBottom once the activity's content view is attached to a window, and call release to
 * detach the listener and dismiss the popup.
 */
package com.melberix.midi.f;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melberix.midi.R;

/**
 * 计算键盘高度工具类
 */
public class MidiPresenter extends PopupWindow {

    private Activity activity;
    private View contentView;
    private View anchorView;
    private int landscapeKeyboardHeight;
    private int portraitKeyboardHeight;
    private KeyboardHeightListener listener;

    public MidiPresenter(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.midi_popup_content, null, false);
        setContentView(contentView);
        // ADJUST_RESIZE shrinks the popup window when the keyboard opens, and INPUT_METHOD_NEEDED
        // lays it out against the input method, so the visible frame read in updateKeyboardHeight
        // moves with the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        anchorView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup from covering the activity, while full height lets its frame
        // reach the bottom of the screen.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (contentView != null) {
                            updateKeyboardHeight();
                        }
                    }
                });
    }

    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    private void updateKeyboardHeight() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int orientation = getOrientation();
        // For example, a display height of 2000 and a visible frame bottom of 1200 give a keyboard
        // height of 800.
        int keyboardHeight = screenSize.y - rect.bottom;
        // A zero gap is reported without touching the stored per-orientation heights, which keep
        // their last non-zero value.
        if (keyboardHeight == 0) {
            notifyKeyboardHeight(keyboardHeight, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitKeyboardHeight = keyboardHeight;
            notifyKeyboardHeight(keyboardHeight, orientation);
        } else {
            landscapeKeyboardHeight = keyboardHeight;
            notifyKeyboardHeight(keyboardHeight, orientation);
        }
    }

    private void notifyKeyboardHeight(int height, int orientation) {
        if (listener != null) {
            listener.onKeyboardHeightChanged(height, orientation);
        }
    }

    /**
     * The listener is cleared before dismissing, so no further height reaches it.
     */
    public void release() {
        listener = null;
        dismiss();
    }

    public void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    public void showAtBottom() {
        // Without a window token the anchor is not attached yet, so the call is skipped; repeat
        // calls while the popup is showing are ignored too.
        if (!isShowing() && anchorView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
