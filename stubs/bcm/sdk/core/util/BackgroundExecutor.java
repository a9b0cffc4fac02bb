/* Plain stand-in for the private bcm.sdk.core SDK (no public artifact): only its runtime pieces that no project class
 * stands for. Its controller, host, load listener and plugin callback are the project's own ScanController,
 * WebBridge, load callback and app.jsbridge.api.PluginCallback under other names, and its FileUtils.readFile and
 * JsonUtils are FileBase64Util.readFileAsBase64 and GsonHelper; those are joined by the block-coding part. */
package bcm.sdk.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread on a shared pool of daemon threads. */
public class BackgroundExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "bcm-background");
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
