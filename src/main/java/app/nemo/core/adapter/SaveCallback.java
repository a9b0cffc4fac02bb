/*
 * Starts a full save from the page's reply. It records validity in bcmManager's meta, then
 * requests all save data for DataLoadCallback, which keeps the caller's callback and screenshot
 * choice.
 */
package app.nemo.core.adapter;

import app.callback.StringCallback;
import com.melberix.creativestore.dsbridge.ResultCallback;

class SaveCallback implements ResultCallback<Object> {
    final ScanController controller;
    final boolean withScreenshot;
    final StringCallback callback;

    SaveCallback(ScanController controller, boolean withScreenshot, StringCallback callback) {
        this.controller = controller;
        this.withScreenshot = withScreenshot;
        this.callback = callback;
    }

    @Override
    public void onResult(Object value) {
        boolean isOpen;
        try {
            // A null or non-Boolean reply counts as valid.
            isOpen = (boolean) value;
        } catch (Exception e) {
            isOpen = true;
        }
        controller.bcmManager.meta.setValid(isOpen);

        controller.bridge.postMessageInternal("REQUEST_ALL_SAVE_DATA", "", false, new DataLoadCallback(this));
    }
}
