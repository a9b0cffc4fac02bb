package com.melberix.creativestore.dsbridge;

/**
 * Receives what a page handler called through DWebView.callHandler answers.
 */
public interface OnReturnValue<T> {
    void onValue(T value);
}
