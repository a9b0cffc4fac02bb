/*
 * Last step of an auto-save with a screenshot. It writes the page's screenshot reply as the
 * .coverc file, then the bcm snapshot through toStringWithIgnore, the user images and the meta
 * snapshot, and clears saving whether or not the writes succeed.
 */
package app.nemo.core.adapter;

import audio.ErrorReporter;
import app.nemo.util.FileUtils;
import com.melberix.creativestore.dsbridge.ResultCallback;

class AutoSaveScreenshotCallback implements ResultCallback<Object> {
    final AutoSaveDataCallback autoSaveDataCallback;

    AutoSaveScreenshotCallback(AutoSaveDataCallback autoSaveDataCallback) {
        this.autoSaveDataCallback = autoSaveDataCallback;
    }

    @Override
    public void onResult(Object value) {
        ScanController controller = autoSaveDataCallback.autoSaveCallback.controller;
        try {
            // A null screenshot reply throws here, so it is reported through the catch and no file
            // is written.
            FileUtils.writeTextFile(controller.worksPath + ".coverc", value.toString());
            FileUtils.writeTextFile(controller.worksPath + ".bcmc", controller.bcmSnapshot.toStringWithIgnore());
            FileUtils.writeTextFile(controller.worksPath + ".userimgc", controller.userImgSnapshot.toString());
            FileUtils.writeTextFile(controller.worksPath + ".metac", controller.metaSnapshot.toString());
            controller.saving = false;
        } catch (Exception e) {
            ErrorReporter.getInstance().reportException("自动保存写入异常", e);

            controller.saving = false;

            e.printStackTrace();
        }
    }
}
