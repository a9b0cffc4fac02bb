/*
 * Declares the operations an Android host implements for a script bridge. Methods that return a
 * value, such as the context, mode, login state or project config, answer at once. Methods that
 * take a CompletionCallback or PluginCallback reply later through that callback. The interface
 * itself enforces no call order and holds no state; the loading, undo/redo, run, dialog and sensor
 * state these calls touch belongs to the implementer.
 */
package app.bridge;

import android.content.Context;

import androidx.annotation.NonNull;

import app.jsbridge.api.PluginCallback;

import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.AddBroadcastMsg;
import com.melberix.creativestore.bean.AddVariableMsg;
import com.melberix.creativestore.bean.AnnotateBlockMsg;
import com.melberix.creativestore.bean.BlockErrorMsg;
import com.melberix.creativestore.bean.ConfirmDialogMsg;
import com.melberix.creativestore.bean.CreateEditTextMsg;
import com.melberix.creativestore.bean.GetRuntimeListMsg;
import com.melberix.creativestore.bean.GetRuntimeVaribleMsg;
import com.melberix.creativestore.bean.MetaVO;
import com.melberix.creativestore.bean.RenameVariableMsg;
import com.melberix.creativestore.bean.ProjectConfig;
import com.melberix.creativestore.bean.ItemInfo;
import com.melberix.creativestore.jsbridge.bean.PluginJsBridgeBaseBean;
import com.melberix.creativestore.dsbridge.CompletionCallback;

import java.util.List;

/**
 * DSBridge接口
 */
public interface WebBridge {

    /**
     * Gives callers an Android Context for resources and system services without knowing the
     * concrete host.
     */
    Context getHostContext();
    void onBack();
    /**
     * With 60, 62 and 103 this forms the cloud material load lifecycle: start, percent progress,
     * done, error.
     */
    void onLoadCloudBaseMaterialDone();
    void reportError(Exception exception);
    void copyText(String jSON);
    /**
     * File content arrives as a Base64 string, with the name and extension passed separately; the
     * outcome comes back through the callback.
     */
    void saveFile(String base64Data, String filename, String ext, CompletionCallback<Object> callback);
    void setProgress(int progress);
    void saveProject();
    void reloadData();
    void reloadPage();
    void stopTiltListener();
    void updateMeta(MetaVO meta);
    /**
     * The meaning of each mode value is set by the implementer, not here.
     */
    int getCurrentMode();
    void requestData(String key,CompletionCallback<Object> callback);
    void setCookie(String username, String token);
    boolean isLoggedIn();
    void showLoading();
    void setLoading(boolean visible);
    /**
     * Takes the same undo/redo pair as setPanelState at 101; whether the two differ is up to the
     * implementer.
     */
    void setEnabled(boolean hasUndo, boolean hasRedo);
    void showToast(String jSON);
    void callJsFunction(String fun, CompletionCallback<Object> callback);
    void setTitle(String title);
    boolean isPlaying();
    void getRuntimeVariable(GetRuntimeVaribleMsg getRuntimeVaribleMsg);
    void getRuntimeList(GetRuntimeListMsg getRuntimeListMsg);

    void fullScreen();
    void onLoadCloudBaseMaterialProgress(int percent);
    void clearRuntime();
    void onStartLoadCloudBaseMaterial();
    void startRun();
    void stopRun();
    /**
     * Takes the same AnnotateBlockMsg type as annotateBlock at 67.
     */
    void markBlock(AnnotateBlockMsg msg, CompletionCallback<Object> callback);
    void showBlockError(BlockErrorMsg blockErrorMsg, CompletionCallback<Object> callback);
    void annotateBlock(AnnotateBlockMsg annotateBlockMsg, CompletionCallback<Object> callback);
    void getProjectData(CompletionCallback<Object> callback);
    ItemInfo getPluginInfo();
    /**
     * Marked NonNull, so an implementation must never return null and callers may use the result
     * directly.
     */
    @NonNull ProjectConfig getProjectInfo();
    void showHelp();
    void getScreenshot(CompletionCallback<Object> callback);
    void renameVariable(RenameVariableMsg renameVariableMsg, CompletionCallback<Object> callback);
    void sendPluginEvent(PluginJsBridgeBaseBean pluginJsBridgeBaseBean);
    void hideKeyboard();

    void addActor(int formId, ActorVO actorVO, CompletionCallback<Object> callback);

    void setVolume(int volume);

    /**
     * Plugin calls reply through PluginCallback, not the CompletionCallback used elsewhere.
     */
    void invokePlugin(PluginJsBridgeBaseBean pluginJsBridgeBaseBean, PluginCallback callback);

    void setZoom(int zoom);

    void selectSprite(int index);

    void addVariable(AddVariableMsg addVariableMsg, CompletionCallback<Object> callback);

    /**
     * Deletion reuses AddVariableMsg as its payload.
     */
    void deleteVariable(AddVariableMsg deleteVariableMsg, CompletionCallback<Object> callback);

    void addLocalVariable(AddVariableMsg addLocalVariableMsg, CompletionCallback<Object> callback);

    void addBroadcast(AddBroadcastMsg addBroadcastMsg, CompletionCallback<Object> callback);

    void createEditText(CreateEditTextMsg createEditTextMsg, CompletionCallback<Object> callback);

    /**
     * Takes two lists of names, selected and locked, and reports the result through the callback.
     */
    void importVariables(List<String> selected, List<String> locked, CompletionCallback<Object> callback);

    void setSize(int index, int count, boolean selected);

    void setPanelState(boolean hasUndo, boolean hasRedo);

    void onLoadCloudBaseMaterialError();

    void setSpeed(int speed);

    void hideToolbar();

    void startTiltListener();

    void dismiss();

    void showConfirmDialog(ConfirmDialogMsg confirmDialogMsg, CompletionCallback<Object> completionCallback);

    void hideDialog();

    /**
     * Stage, page and sensor events that ScanController and its helpers report.
     */
    boolean canAutoSave();
    boolean isFullScreen();
    void showKeyboardHelp(String type);
    /**
     * Each notify method except notifyStop takes an int index.
     */
    void notifyLoad(int index);
    void notifyRemove(int index);
    void notifySelect(int index);
    void notifySensorStart(int index);
    void notifyTouch(int index);
    void notifyStop();
    void refreshActorList();
    void refreshPage();
    void resetView();
    void showNetworkError();
    void undo();
    void onLocked();
    void onUnlocked();
    void hideLoading();
}
