/* Plain stand-in for the private bcm.sdk.core SDK (no public artifact): only its runtime pieces that no project class
 * stands for. Its controller, host, load listener and plugin callback are the project's own ScanController,
 * WebBridge, load callback and app.jsbridge.api.PluginCallback under other names, and its FileUtils.readFile and
 * JsonUtils are FileBase64Util.readFileAsBase64 and GsonHelper; those are joined by the block-coding part. */
package bcm.sdk.core;

/** Screen sizes in pixels, measured and written by the editor screen itself (0 = not measured yet). */
public class ScreenInfo {
    public static int screenLongSide;
    public static int landScreenHeight;
    public static int cutoutWidth;
}
