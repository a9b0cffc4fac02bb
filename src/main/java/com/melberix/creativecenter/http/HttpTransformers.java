/*
 * Supplies RxJava transformers that subscribe upstream on the io scheduler and deliver results on
 * the Android main thread; every public method returns that same pairing.
 */
package com.melberix.creativecenter.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread and hands its result back on it.
 */
public class HttpTransformers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn moves the subscription and the request work to the io pool; observeOn
        // delivers items, errors and completion on the main looper.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applyTransformer() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> responseTransformer() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> handleResponse() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return applySchedulers();
    }
}
