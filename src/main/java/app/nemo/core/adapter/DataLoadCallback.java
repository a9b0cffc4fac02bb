/*
 * Second step of a full save. It parses the page's save data, applies it to the controller's
 * bcmManager, refreshes block counts, toolbox and meta, and rebuilds the cloud variable list.
 * Without a screenshot it writes the .bcm, .userimg and .meta files, deletes the auto-save copies
 * and reports the work name to the caller's StringCallback; with one it hands off to
 * ScreenshotCallback. On parse and write failures the callback gets the error message, and both
 * saving and forceSave are cleared.
 */
package app.nemo.core.adapter;

import android.text.TextUtils;

import audio.ErrorReporter;
import app.nemo.util.FileUtils;
import app.nemo.util.GsonHelper;
import app.nemo.util.NemoLogger;
import com.melberix.creativecenter.util.ExceptionUtils;
import com.melberix.creativestore.bean.BlockCount;
import com.melberix.creativestore.bean.CloudVariable;
import com.melberix.creativestore.bean.FinalXmlInfoMsg;
import com.melberix.creativestore.bean.VariableVO;
import com.melberix.creativestore.dsbridge.ResultCallback;

import java.util.Map;

class DataLoadCallback implements ResultCallback<Object> {
    final SaveCallback saveCallback;

    DataLoadCallback(SaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void onResult(Object value) {
        ScanController controller = saveCallback.controller;
        // Throws if value is null or not valid JSON. Such a failure is reported to the callback and
        // clears saving and forceSave.
        FinalXmlInfoMsg finalXmlInfoMsg;
        try {
            NemoLogger.logDebugTagged("nemolog   onValue", value.toString());
            finalXmlInfoMsg = GsonHelper.getInstance().fromJson(value.toString(), FinalXmlInfoMsg.class);
            // A null parse result is turned into an exception so that it takes the same failure
            // path.
            if (finalXmlInfoMsg == null) {
                throw new IllegalArgumentException("empty save data");
            }
        } catch (Exception e) {
            saveCallback.callback.onError(ExceptionUtils.getErrorMessage(e));
            controller.saving = false;
            controller.forceSave = false;
            e.printStackTrace();
            return;
        }
        // bcmManager takes the parsed info first. The block count object is created if absent
        // before counts are written to it.
        controller.bcmManager.applyXmlInfo(finalXmlInfoMsg);
        controller.bcmManager.meta.getUpload_status().put("have_uploaded", 1);
        controller.view.updateMeta(controller.bcmManager.meta);
        if (controller.bcmManager.getBcm().getBlock_count() == null) {
            controller.bcmManager.getBcm().setBlock_count(new BlockCount());
        }
        controller.bcmManager.getBcm().getBlock_count().setAll_block_count(finalXmlInfoMsg.getBlock_count());
        controller.bcmManager.getBcm().getBlock_count().setVisible_block_count(finalXmlInfoMsg.getBlock_count_visible_only());
        controller.bcmManager.getBcm().setToolbox(finalXmlInfoMsg.getToolbox());

        controller.bcmManager.meta.setBcm_version(ErrorReporter.getInstance().bcmVersion);
        controller.bcmManager.meta.getBcm_count().put("block_cnt", finalXmlInfoMsg.getBlock_count());
        controller.bcmManager.meta.getBcm_count().put("block_cnt_without_invisible", finalXmlInfoMsg.getBlock_count_visible_only());
        // The entity count is actors plus scenes in the bcm; for example, 4 actors and 1 scene
        // give 5.
        controller.bcmManager.meta.getBcm_count().put("entity_cnt", controller.bcmManager.getBcm().getActors().getActors_dict().size() + controller.bcmManager.getBcm().getScenes().getScenes_dict().size());
        // The cloud variable list is cleared here and refilled below from this reply's variables
        // of type public or private.
        controller.bcmManager.meta.getMcloudVariable().clear();
        // The landscape and micro:bit flags are taken from the bcm itself.
        controller.bcmManager.meta.setLandscape(controller.bcmManager.getBcm().isLandscape());
        controller.bcmManager.meta.setMicroBit(controller.bcmManager.getBcm().isMicroBit());

        Map<String, VariableVO> vars = finalXmlInfoMsg.getVariable_dict();
        if (vars != null) {
            for (Map.Entry<String, VariableVO> entry : vars.entrySet()) {
                VariableVO variableVO = entry.getValue();
                if (TextUtils.equals(variableVO.getType(), "public") || TextUtils.equals(variableVO.getType(), "private")) {
                    CloudVariable mcloudVariable = CloudVariable.create(variableVO);
                    controller.bcmManager.meta.getMcloudVariable().add(mcloudVariable);
                }
            }
        }

        // With a screenshot, all writes and the success callback wait for ScreenshotCallback.
        if (saveCallback.withScreenshot) {
            controller.bridge.postMessageInternal("SCREEN_SHOT_THEATRE", "", false, new ScreenshotCallback(this));
        } else {
            try {
                FileUtils.writeTextFile(controller.worksPath + ".bcm", controller.bcmManager.getBcm().toString());
                FileUtils.writeTextFile(controller.worksPath + ".userimg", controller.bcmManager.userImgDict.toString());
                FileUtils.writeTextFile(controller.worksPath + ".meta", controller.bcmManager.meta.toString());
                // Once the full files are written, the auto-save copies are deleted. The .coverc
                // file is left here and is deleted only by the screenshot path.
                FileUtils.deletePath(controller.worksPath + ".bcmc");
                FileUtils.deletePath(controller.worksPath + ".userimgc");
                FileUtils.deletePath(controller.worksPath + ".metac");
                controller.saving = false;
                controller.forceSave = false;
                // Success hands back the controller's workName.
                saveCallback.callback.onSuccess(controller.workName);
            } catch (Exception e) {
                // A write failure can leave some files written and the auto-save copies in place,
                // and the caller gets the error message.
                saveCallback.callback.onError(ExceptionUtils.getErrorMessage(e));
                controller.saving = false;
                controller.forceSave = false;
                e.printStackTrace();
            }
        }
    }
}
