package com.melberix.creativestore.dsbridge;

/**
 * Callback that receives a single result value.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
