/*
 * Callback receiving a keyboard height together with the screen orientation.
 */
package com.melberix.creativecenter.ui;

/**
 * 键盘高度变化监听
 */

public interface KeyboardHeightListener {
    void onKeyboardHeightChanged(int height, int orientation);
}
