package app.nemo.util;

import com.didiglobal.booster.instrument.ShadowExecutors;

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
            executor = ShadowExecutors.newCachedThreadPool("\u200bcom.melberix.creativestore.utils.CreativeThreadPoolUtil");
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
