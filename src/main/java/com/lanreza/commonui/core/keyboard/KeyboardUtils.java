/*
 * Keeps one Watch per caller key in a weak-keyed map. Each Watch is a global-layout listener on a
 * decor view. On every layout it recomputes the keyboard height and calls its listener only when
 * that height changed. watch() first removes any Watch under the same key, so one key never has
 * two listeners. observeKeyboard ties its Watch to the target's attachment: it registers again on
 * attach and removes the Watch on detach.
 */
package com.lanreza.commonui.core.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;

import java.util.Map;
import java.util.WeakHashMap;

/** Soft keyboard: open, close, and watch its height on a window's decor view. */
public class KeyboardUtils {

    /**
     * Receives the keyboard height in pixels, or 0 once the keyboard is closed.
     */
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    /**
     * Weak keys: a key object that nothing else holds can be collected, and its entry leaves the
     * map.
     */
    private static final Map<Object, Watch> watches = new WeakHashMap<>();

    private static final class Watch implements ViewTreeObserver.OnGlobalLayoutListener {
        final View decor;
        final OnSoftInputChangedListener listener;
        /**
         * Starts at 0, so a first layout with the keyboard closed reports nothing.
         */
        int lastHeight;

        Watch(View decor, OnSoftInputChangedListener listener) {
            this.decor = decor;
            this.listener = listener;
        }

        @Override
        public void onGlobalLayout() {
            int height = keyboardHeight(decor);
            // Only a change is reported: heights of 0, 800, 800 and 0 over four layouts give two
            // callbacks, 800 and then 0.
            if (height != lastHeight) {
                lastHeight = height;
                listener.onSoftInputChanged(height);
            }
        }
    }

    /** Height of the keyboard over this window, 0 when it is closed. */
    public static int keyboardHeight(View decor) {
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        // The part of the root view below the visible frame is taken as covered.
        int covered = decor.getRootView().getHeight() - frame.bottom;
        // A bar under the window (navigation bar) also leaves a gap; a keyboard is taller.
        return covered > decor.getRootView().getHeight() / 5 ? covered : 0;
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        if (view == null) return;
        // The view is made focusable and focused first, because the input method shows only for a
        // focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        // Uses the view's window token, so the view must be attached for the keyboard to close.
        imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    /** Calls the listener with the new height each time the keyboard opens, closes or resizes. */
    public static void registerSoftInputChangedListener(Activity activity, Object key, OnSoftInputChangedListener listener) {
        watch(activity.getWindow().getDecorView(), key, listener);
    }

    public static void unregisterSoftInputChangedListener(View decor, Object key) {
        Watch watch = watches.remove(key);
        // The listener is removed from the decor the Watch was registered on.
        if (watch != null) watch.decor.getViewTreeObserver().removeOnGlobalLayoutListener(watch);
    }

    public static void addKeyboardHeightListener(Activity activity, View key, OnSoftInputChangedListener listener) {
        registerSoftInputChangedListener(activity, key, listener);
    }

    public static void removeKeyboardHeightListener(View decor, View key) {
        unregisterSoftInputChangedListener(decor, key);
    }

    /** Has the target view's window insets applied again whenever the keyboard over decor changes. */
    public static void observeKeyboard(View decor, View target) {
        if (decor == null) return;
        // The height is ignored; any change just asks the target to have its insets applied again.
        OnSoftInputChangedListener listener = height -> ViewCompat.requestApplyInsets(target);
        watch(decor, target, listener);
        // Without a target, only the Watch stays; attach and detach are not followed.
        if (target == null) return;
        target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // A target attached again gets a fresh Watch; watch() replaces any old one under
                // the same key.
                watch(decor, target, listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unregisterSoftInputChangedListener(decor, target);
            }
        });
    }

    private static void watch(View decor, Object key, OnSoftInputChangedListener listener) {
        // Clears an earlier Watch for this key, so a repeated registration does not stack
        // listeners.
        unregisterSoftInputChangedListener(decor, key);
        Watch watch = new Watch(decor, listener);
        watches.put(key, watch);
        decor.getViewTreeObserver().addOnGlobalLayoutListener(watch);
    }
}
