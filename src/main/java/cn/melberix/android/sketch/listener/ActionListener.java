/*
 * Callback with no arguments, fired when some action has been triggered.
 */
package cn.melberix.android.sketch.listener;

public interface ActionListener {
    void onTriggered();
}
