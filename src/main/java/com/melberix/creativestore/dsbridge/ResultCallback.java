package com.melberix.creativestore.dsbridge;

/**
 * Callback that receives a single result value; as an OnReturnValue it takes a page handler's answer.
 */
public interface ResultCallback<T> extends OnReturnValue<T> {
    void onResult(T result);

    @Override
    default void onValue(T value) {
        onResult(value);
    }
}
