/*
 * Callback that receives a single int value.
 */
package com.melberix.midi.listener;

public interface IndexCallback {
    void onValue(int value);
}
