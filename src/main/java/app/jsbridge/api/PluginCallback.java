package app.jsbridge.api;

/**
 * Declares no methods, so it only marks the type of callback passed to callPlugin.
 */
public interface PluginCallback {

}
