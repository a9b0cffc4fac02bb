/*
 * Receives a measured soft keyboard height in pixels together with the current configuration
 * orientation.
 */
package com.melberix.midi.f;

public interface KeyboardHeightListener {
    void onKeyboardHeightChanged(int height, int orientation);
}
