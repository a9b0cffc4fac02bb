/* Plain stand-in for the private bcm.sdk.core SDK (no public artifact): only its runtime pieces that no project class
 * stands for. Its controller, host, load listener and plugin callback are the project's own ScanController,
 * WebBridge, load callback and app.jsbridge.api.PluginCallback under other names, and its FileUtils.readFile and
 * JsonUtils are FileBase64Util.readFileAsBase64 and GsonHelper; those are joined by the block-coding part. */
package bcm.sdk.core;

/** Facts about the device that the SDK's start-up would fill in; with no SDK start-up the screen counts as without a notch. */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public boolean hasNotch;

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }
}
