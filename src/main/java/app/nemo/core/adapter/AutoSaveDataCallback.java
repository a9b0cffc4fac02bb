/*
 * Second step of an auto-save. It parses the page's save data as JSON and copies block counts,
 * dictionaries, toolbox and per-entity block XML into the controller's bcm snapshot, then
 * refreshes counts and cloud variables in the meta snapshot. If a screenshot is wanted, it asks
 * the page for one and hands off to AutoSaveScreenshotCallback; otherwise it writes the .bcmc,
 * .userimgc and .metac files itself. All state lives on the shared controller reached through the
 * AutoSaveCallback, and the saving flag is cleared on the error and write paths.
 */
package app.nemo.core.adapter;

import android.text.TextUtils;

import audio.ErrorReporter;
import app.nemo.util.FileUtils;
import app.nemo.util.GsonHelper;
import app.nemo.util.NemoLogger;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.BlockCount;
import com.melberix.creativestore.bean.CloudVariable;
import com.melberix.creativestore.bean.FinalXmlInfoMsg;
import com.melberix.creativestore.bean.SceneVO;
import com.melberix.creativestore.bean.VariableVO;
import com.melberix.creativestore.dsbridge.ResultCallback;

import java.util.Map;
import java.util.Objects;

class AutoSaveDataCallback implements ResultCallback<Object> {
    final AutoSaveCallback autoSaveCallback;

    AutoSaveDataCallback(AutoSaveCallback autoSaveCallback) {
        this.autoSaveCallback = autoSaveCallback;
    }

    @Override
    public void onResult(Object value) {
        ScanController controller = autoSaveCallback.controller;
        // While forceSave is set, this result is dropped without touching the snapshots or files.
        if (controller.forceSave) {
            return;
        }
        // A null or empty reply is reported and ends the auto-save with nothing written.
        if (value == null || "".equals(value.toString())) {
            ErrorReporter.getInstance().reportOnError("自动保存请求web数据异常", "");

            controller.saving = false;
            return;
        }
        try {
            NemoLogger.logDebugTagged("nemolog   onValue", value.toString());
            FinalXmlInfoMsg finalXmlInfoMsg = GsonHelper.getInstance().fromJson(value.toString(), FinalXmlInfoMsg.class);
            // The snapshot may have no block count object, so one is created before the counts are
            // set on it.
            if (controller.bcmSnapshot.getBlock_count() == null) {
                controller.bcmSnapshot.setBlock_count(new BlockCount());
            }
            controller.bcmSnapshot.getBlock_count().setAll_block_count(finalXmlInfoMsg.getBlock_count());
            controller.bcmSnapshot.getBlock_count().setVisible_block_count(finalXmlInfoMsg.getBlock_count_visible_only());
            controller.bcmSnapshot.getVariable().setVariable_dict(finalXmlInfoMsg.getVariable_dict());
            controller.bcmSnapshot.getBroadcast().setBroadcast_dict(finalXmlInfoMsg.getBroadcast_dict());
            controller.bcmSnapshot.getSplit_options().setOptions_dict(finalXmlInfoMsg.getSplit_options());
            controller.bcmSnapshot.getProcedures().setProcedure_dict(finalXmlInfoMsg.getProcedure_dict());
            controller.bcmSnapshot.setToolbox(finalXmlInfoMsg.getToolbox());
            // Each XML entry is keyed by an entity id. Actors are checked first, then scenes, and
            // ids found in neither are skipped.
            for (Map.Entry<String, String> entry : finalXmlInfoMsg.getXml().entrySet()) {
                if (controller.bcmSnapshot.getActors().getActors_dict().get(entry.getKey()) != null) {
                    ActorVO actorVO = controller.bcmSnapshot.getActors().getActors_dict().get(entry.getKey());
                    Objects.requireNonNull(actorVO);
                    actorVO.setBlocksXML(entry.getValue());
                } else if (controller.bcmSnapshot.getScenes().getScenes_dict().get(entry.getKey()) != null) {
                    SceneVO scenes = controller.bcmSnapshot.getScenes().getScenes_dict().get(entry.getKey());
                    Objects.requireNonNull(scenes);
                    scenes.setBlocksXML(entry.getValue());
                }
            }
            controller.view.updateMeta(controller.metaSnapshot);
            controller.metaSnapshot.setBcm_version(ErrorReporter.getInstance().bcmVersion);
            controller.metaSnapshot.getUpload_status().put("have_uploaded", 1);
            controller.metaSnapshot.getBcm_count().put("block_cnt", finalXmlInfoMsg.getBlock_count());
            controller.metaSnapshot.getBcm_count().put("block_cnt_without_invisible", finalXmlInfoMsg.getBlock_count_visible_only());
            // The entity count is actors plus scenes; for example, 3 actors and 2 scenes give 5.
            controller.metaSnapshot.getBcm_count().put("entity_cnt", controller.bcmSnapshot.getActors().getActors_dict().size() + controller.bcmSnapshot.getScenes().getScenes_dict().size());
            // The list is emptied first so that it holds only the variables of this reply.
            controller.metaSnapshot.getMcloudVariable().clear();
            Map<String, VariableVO> vars = finalXmlInfoMsg.getVariable_dict();
            if (vars != null) {
                for (Map.Entry<String, VariableVO> entry : vars.entrySet()) {
                    VariableVO variableVO = entry.getValue();
                    // Only variables of type public or private become cloud variables, and
                    // TextUtils.equals treats a null type as no match.
                    if (TextUtils.equals(variableVO.getType(), "public") || TextUtils.equals(variableVO.getType(), "private")) {
                        CloudVariable mcloudVariable = CloudVariable.create(variableVO);
                        controller.metaSnapshot.getMcloudVariable().add(mcloudVariable);
                    }
                }
            }
            controller.metaSnapshot.setLandscape(controller.worksEvent.isLandscapeStage());
            controller.metaSnapshot.setMicroBit(controller.bcmSnapshot.isMicroBit());
        } catch (Exception e) {
            ErrorReporter.getInstance().reportException("自动保存异常", e);

            controller.saving = false;
            return;
        }
        // The screenshot path leaves all file writes to AutoSaveScreenshotCallback, which also
        // writes the cover.
        if (autoSaveCallback.withScreenshot) {
            controller.bridge.postMessageInternal("SCREEN_SHOT_THEATRE", "", false, new AutoSaveScreenshotCallback(this));
        } else {
            try {
                // Auto-save writes to the .bcmc, .userimgc and .metac names, which are separate
                // from the .bcm, .userimg and .meta files a full save writes.
                FileUtils.writeTextFile(controller.worksPath + ".bcmc", controller.bcmSnapshot.toString());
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
}
