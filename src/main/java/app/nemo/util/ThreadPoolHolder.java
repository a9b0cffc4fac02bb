package app.nemo.util;

import c.c.a.a.c_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * Holds one lazily created executor for fire-and-forget background work.
 */
public class ThreadPoolHolder {

    private static volatile ExecutorService executor;

    /**
     * Synchronized so that threads racing on the first call share one pool; volatile makes the
     * published reference visible.
     */
    private static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = c_2.h("\u200bcom.melberix.creativestore.utils.CreativeThreadPoolUtil");
        }
        return executor;
    }

    /**
     * A rejected task is dropped silently, so callers get no signal that it never ran.
     */
    public static void execute(Runnable runnable) {
        try {
            getExecutor().execute(runnable);
        } catch (RejectedExecutionException ignored) {
            //线程池拒绝任务时直接忽略
        }
    }

}
