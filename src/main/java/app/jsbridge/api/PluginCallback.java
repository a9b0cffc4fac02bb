package app.jsbridge.api;

/**
 * The answer to a plugin call: complete hands the plugin's result back to the JavaScript caller.
 */
public interface PluginCallback {

    void complete(Object result);
}
