/* Plain stand-in for the private bcm.sdk.core SDK (no public artifact): only its runtime pieces that no project class
 * stands for. Its controller, host, load listener and plugin callback are the project's own ScanController,
 * WebBridge, load callback and app.jsbridge.api.PluginCallback under other names, and its FileUtils.readFile and
 * JsonUtils are FileBase64Util.readFileAsBase64 and GsonHelper; those are joined by the block-coding part. */
package bcm.sdk.core;

/** The SDK's own work runtime. Works run in the editor's web page here, so there is no separate runtime to stop. */
public class BcmRuntime {
    private static final BcmRuntime INSTANCE = new BcmRuntime();

    public static BcmRuntime getInstance() {
        return INSTANCE;
    }

    public void stop() {
    }
}
