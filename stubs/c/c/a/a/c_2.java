/* Stand-in for the thread wrappers that the Booster build plugin weaves in (obfuscated names): named JDK executors, threads and timers. */
package c.c.a.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class c_2 {
    private static ThreadFactory named(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    /** A fixed pool of n named threads. */
    public static ExecutorService d(int n, String name) {
        return Executors.newFixedThreadPool(n, named(name));
    }

    /** A cached pool of named threads, for the callers' thread-pool utilities. */
    public static ExecutorService b(String name) {
        return Executors.newCachedThreadPool(named(name));
    }

    /** A cached pool of named threads. */
    public static ExecutorService h(String name) {
        return Executors.newCachedThreadPool(named(name));
    }

    /** A scheduled pool of n named threads. */
    public static ScheduledExecutorService f(int n, String name) {
        return Executors.newScheduledThreadPool(n, named(name));
    }
}
