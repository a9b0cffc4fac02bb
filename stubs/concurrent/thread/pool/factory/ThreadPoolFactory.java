/* Stand-in for the maker's thread-pool library (concurrent.thread.pool): named executors from the JDK. */
package concurrent.thread.pool.factory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolFactory {
    private ThreadPoolFactory() {
    }

    /** One worker thread that carries the given name. */
    public static ExecutorService newSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(r -> new Thread(r, name));
    }
}
