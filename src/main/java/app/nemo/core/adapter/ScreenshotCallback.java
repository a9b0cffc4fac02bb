/*
 * Last step of a full save with a screenshot. It writes the screenshot reply as .cover, the bcm
 * through toStringWithIgnore, the user images and the meta, then deletes all four auto-save copies
 * including .coverc. Success gives the caller the work name and failure gives the error message,
 * and saving and forceSave are cleared either way.
 */
package app.nemo.core.adapter;

import app.nemo.util.FileUtils;
import com.melberix.creativecenter.util.ExceptionUtils;
import com.melberix.creativestore.dsbridge.ResultCallback;

class ScreenshotCallback implements ResultCallback<Object> {
    final DataLoadCallback dataLoadCallback;

    ScreenshotCallback(DataLoadCallback dataLoadCallback) {
        this.dataLoadCallback = dataLoadCallback;
    }

    @Override
    public void onResult(Object value) {
        ScanController controller = dataLoadCallback.saveCallback.controller;
        try {
            // A null reply throws here before any file is written, taking the error path.
            FileUtils.writeTextFile(controller.worksPath + ".cover", value.toString());
            FileUtils.writeTextFile(controller.worksPath + ".bcm", controller.bcmManager.getBcm().toStringWithIgnore());
            FileUtils.writeTextFile(controller.worksPath + ".userimg", controller.bcmManager.userImgDict.toString());
            FileUtils.writeTextFile(controller.worksPath + ".meta", controller.bcmManager.meta.toString());
            // Deletion comes only after all full files are written, so a failed write keeps the
            // auto-save copies.
            FileUtils.deletePath(controller.worksPath + ".bcmc");
            FileUtils.deletePath(controller.worksPath + ".userimgc");
            FileUtils.deletePath(controller.worksPath + ".metac");
            FileUtils.deletePath(controller.worksPath + ".coverc");
            controller.saving = false;
            controller.forceSave = false;
            dataLoadCallback.saveCallback.callback.onSuccess(controller.workName);
        } catch (Exception e) {
            dataLoadCallback.saveCallback.callback.onError(ExceptionUtils.getErrorMessage(e));
            controller.saving = false;
            controller.forceSave = false;
            e.printStackTrace();
        }
    }
}
