/*
 * Supplies Rx schedulers backed by fixed thread pools. The pools are built by init, either called
 * directly or run the first time getIoScheduler finds no IO scheduler. applySchedulers combines
 * the IO pool with the Android main thread for use through compose.
 */
package com.melberix.cmlog.log;

import com.didiglobal.booster.instrument.ShadowExecutors;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerUtils {

    private static Scheduler ioScheduler;
    private static Scheduler computeScheduler;

    /**
     * Upstream work runs on the ten-thread IO pool, and observers receive items on the main
     * thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return observable -> observable
                .subscribeOn(getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Scheduler getIoScheduler() {
        if (ioScheduler == null) init();
        return ioScheduler;
    }

    /**
     * Each call builds new pools and replaces both schedulers. The compute pool is sized to the
     * processor count, for example 8 threads on an 8-core device.
     */
    public static void init() {
        ioScheduler = Schedulers.from(
                ShadowExecutors.newFixedThreadPool(10, "\u200bcom.melberix.cmlog.utils.RxUtils"));
        computeScheduler = Schedulers.from(
                ShadowExecutors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), "\u200bcom.melberix.cmlog.utils.RxUtils"));
    }

}
