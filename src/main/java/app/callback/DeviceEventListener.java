/*
 * Device event callbacks: most pass an integer device id, batch selection passes a set of string
 * ids, and stop and reset pass nothing.
 */
package app.callback;

import java.util.Set;

public interface DeviceEventListener {

    void onStart(int deviceId);
    void onLoad(int deviceId);
    void onStop();
    void onSelect(int deviceId);
    void onTouch(int deviceId);
    void onReset();
    void onBatchSelect(Set<String> deviceIds);
    void onRemove(int deviceId);
}
