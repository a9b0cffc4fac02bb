/*
 * Builds a Button number pad in a container and edits one bound EditText with it. bindEditText()
 * must come first: it records the field, keeps the system keyboard from showing on focus and fills
 * the container. Each press then edits the field's text around its selection, except the confirm
 * key, which goes to the listener.
 */
package com.melberix.creativecenter.customview.keyboard;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

/**
 * The editor's own number keyboard, put into a container in place of the system keyboard: digits,
 * point, minus, delete and a confirm key that is reported to the confirm listener.
 */
public class CustomKeyboardHelper {

    public interface OnConfirmListener {
        void onConfirm(View view, int resId);
    }

    /** The keys in reading order; "del" deletes, "ok" confirms. */
    private static final String[] KEYS = {"1", "2", "3", "del", "4", "5", "6", "-", "7", "8", "9", ".", "0", "ok"};

    private final Context context;
    private final Object owner;
    private final ViewGroup container;
    private EditText editText;
    private OnConfirmListener confirmListener;

    public CustomKeyboardHelper(Context context, Object owner, ViewGroup container) {
        this.context = context;
        this.owner = owner;
        this.container = container;
    }

    /** Type 1 is the number keyboard, the only one there is. */
    public void bindEditText(EditText editText, int type) {
        this.editText = editText;
        // Runs before the container check, so the system keyboard stays off even when no pad can
        // be shown.
        editText.setShowSoftInputOnFocus(false);
        if (container == null) {
            return;
        }
        // Rebinding clears the old pad rather than stacking a second grid.
        container.removeAllViews();
        GridLayout grid = new GridLayout(context);
        // Four columns give the rows 1 2 3 del, 4 5 6 -, 7 8 9 . and 0 ok.
        grid.setColumnCount(4);
        for (final String key : KEYS) {
            Button button = new Button(context);
            button.setText(key);
            button.setGravity(Gravity.CENTER);
            button.setTag(key);
            button.setOnClickListener(this::onKey);
            grid.addView(button);
        }
        container.addView(grid);
        container.setVisibility(View.VISIBLE);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    private void onKey(View view) {
        if (editText == null) {
            return;
        }
        String key = (String) view.getTag();
        Editable text = editText.getText();
        // The selection start is -1 when there is none, hence the clamp; an end before the start
        // is raised to it, so a backward selection acts as a caret.
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        if ("ok".equals(key)) {
            if (confirmListener != null) {
                confirmListener.onConfirm(view, view.getId());
            }
        } else if ("del".equals(key)) {
            // Deletes the selection, else the character before the caret: "12.5" with the caret at
            // 4 becomes "12."; at position 0 nothing changes.
            if (end > start) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            text.replace(start, end, key);
        }
    }
}
