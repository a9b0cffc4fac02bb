/*
 * Starts an auto-save from the page's reply. It records validity in the meta snapshot, then asks
 * the page for all save data, which AutoSaveDataCallback handles.
 */
package app.nemo.core.adapter;

import com.melberix.creativestore.dsbridge.ResultCallback;

class AutoSaveCallback implements ResultCallback<Object> {
    final ScanController controller;
    final boolean withScreenshot;

    AutoSaveCallback(ScanController controller, boolean withScreenshot) {
        this.controller = controller;
        this.withScreenshot = withScreenshot;
    }

    @Override
    public void onResult(Object value) {
        boolean isOpen;
        // A reply that is null or not a Boolean fails the cast or unboxing, and then counts as
        // true.
        try {
            isOpen = (boolean) value;
        } catch (Exception e) {
            isOpen = true;
        }
        controller.metaSnapshot.setValid(isOpen);
        controller.bridge.postMessageInternal("REQUEST_ALL_SAVE_DATA", "", false, new AutoSaveDataCallback(this));
    }
}
