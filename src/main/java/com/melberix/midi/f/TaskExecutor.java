/*
 * Runs tasks on one lazily created cached thread pool shared through a static field; tasks the
 * pool rejects are dropped without notice.
 */
package com.melberix.midi.f;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public class TaskExecutor {

    private static volatile ExecutorService executor;

    private static ExecutorService getExecutor() {
        if (executor == null) {
            executor = com.didiglobal.booster.instrument.ShadowExecutors.newCachedThreadPool("\u200bcom.melberix.midi.util.MidiThreadPoolUtil");
        }
        return executor;
    }

    public static void execute(Runnable run) {
        try {
            // A rejected task never runs, and the caller gets no exception or result.
            getExecutor().execute(run);
        } catch (RejectedExecutionException r) {
        }
    }
}
