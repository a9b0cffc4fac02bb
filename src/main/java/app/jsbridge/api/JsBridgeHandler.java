/*
 * Declares the native operations the web page can invoke: variables and broadcasts, block
 * annotations and errors, actor, entity and style changes, plugins, dialogs and messages, page,
 * loading and screen control, file reads and event reporting. Message beans carry the structured
 * arguments, and plain strings, numbers and flags cover the rest.
 */
package app.jsbridge.api;

import com.melberix.creativestore.bean.ActorDeleteMsg;
import com.melberix.creativestore.bean.ActorProptyChangeMsg;
import com.melberix.creativestore.bean.ActorSelectMsg;
import com.melberix.creativestore.bean.ActorStyleCenterChangeMsg;
import com.melberix.creativestore.bean.AddBroadcastMsg;
import com.melberix.creativestore.bean.AddVariableMsg;
import com.melberix.creativestore.bean.AnnotateBlockMsg;
import com.melberix.creativestore.bean.BlockErrorMsg;
import com.melberix.creativestore.bean.BlockUpdateMsg;
import com.melberix.creativestore.bean.ConfirmDialogMsg;
import com.melberix.creativestore.bean.CreateEditTextMsg;
import com.melberix.creativestore.bean.GetRuntimeVaribleMsg;
import com.melberix.creativestore.bean.RenameVariableMsg;
import com.melberix.creativestore.bean.SelectEntityMsg;
import com.melberix.creativestore.dsbridge.CompletionCallback;
import com.melberix.creativestore.jsbridge.bean.PluginJsBridgeBaseBean;

import java.util.List;
import java.util.Map;

/**
 * Native side of the calls made from the web page. Methods taking a CompletionCallback answer the
 * page through it, and each must complete it or the JS call is left waiting; methods without one
 * are one-way notifications.
 */
public interface JsBridgeHandler {
    void checkPermission(String permission, CompletionCallback<Object> callback);

    /**
     * addLocalVariable, addGlobalVariable and addVariable all take AddVariableMsg, so the scope
     * comes from which method the page calls, not from the message type.
     */
    void addLocalVariable(AddVariableMsg addVariableMessage, CompletionCallback<Object> callback);

    void queryVariableAt(int index, CompletionCallback<Object> callback);

    void createEditText(CreateEditTextMsg createEditText, CompletionCallback<Object> callback);

    void addGlobalVariable(AddVariableMsg addVariableMessage, CompletionCallback<Object> callback);

    /**
     * The same holds for renames: renameVariable, renameGlobalVariable and renameScopedVariable
     * all take RenameVariableMsg.
     */
    void renameVariable(RenameVariableMsg renameVariableMessage, CompletionCallback<Object> callback);

    void notifyRuntimeVariable(GetRuntimeVaribleMsg getRuntimeVaribleMessage);

    /**
     * annotateBlock and removeAnnotation take the same AnnotateBlockMsg, so one message shape
     * serves both adding and removing.
     */
    void annotateBlock(AnnotateBlockMsg removeAnnotationMessage, CompletionCallback<Object> callback);

    void removeAnnotation(AnnotateBlockMsg removeAnnotationMessage, CompletionCallback<Object> callback);

    void addVariable(AddVariableMsg addVariableMessage, CompletionCallback<Object> callback);

    void renameGlobalVariable(RenameVariableMsg renameVariableMessage, CompletionCallback<Object> callback);

    void addBroadcast(AddBroadcastMsg addBroadcastMessage, CompletionCallback<Object> callback);

    /**
     * Checks a single name, while checkNameConflicts takes lists of names and type ids to check
     * several at once.
     */
    void checkNameAvailable(String name, CompletionCallback<Object> callback);

    void notifyActorSelected(ActorSelectMsg actorSelectionMessage);

    void notifyActorDeleted(ActorDeleteMsg actorDeleteMessage);

    void queryValue(String key, CompletionCallback<Object> callback);

    void renameScopedVariable(RenameVariableMsg renameVariableMessage, CompletionCallback<Object> callback);

    void checkNameConflicts(List<String> names, List<String> typeIds, CompletionCallback<Object> callback);

    void notifyEntitySelected(SelectEntityMsg selectEntityMessage);

    void reportBlockError(BlockErrorMsg blockErrorMessage, CompletionCallback<Object> callback);

    void notifyBlockUpdated(BlockUpdateMsg blockUpdateMessage);

    /**
     * This is the only method here that answers by return value, so the page gets the encoded
     * string from the call itself rather than through a callback.
     */
    String encodeActorProperty(ActorProptyChangeMsg actorPropertyChangeMessage);

    void notifyStyleCenterChanged(ActorStyleCenterChangeMsg actorStyleCenterChangeMessage);

    /**
     * Plugin calls answer through PluginCallback, not CompletionCallback.
     */
    void callPlugin(PluginJsBridgeBaseBean jsBridgeBaseBean, PluginCallback callback);

    /**
     * Takes the same bean as callPlugin but has no callback, so nothing flows back to the plugin's
     * caller.
     */
    void notifyPlugin(PluginJsBridgeBaseBean jsBridgeBaseBean);



    /**
     * 查询是否能够上传（是否已发布）
     */
    void queryProjectState(CompletionCallback<Object> callback);

    /**
     * 上传事件
     */
    void reportEvent(String category, String elementId, Map<String, String> map);

    /**
     * 获取角色列表信息
     */
    void queryActorList(CompletionCallback<Object> callback);

    /**
     * 获取运行时信息
     */
    void queryRuntimeInfo(CompletionCallback<Object> callback);

    /**
     * 登录
     */
    void login();

    /**
     * 显示弹框
     *
     * @param dialogMessage  标题
     * @param callback callback 成功或失败回调
     */
    void showConfirmDialog(ConfirmDialogMsg dialogMessage, CompletionCallback<Object> callback);

    /**
     * 显示提示条
     *
     * @param text 需要显示的内容
     */
    void showMessage(String text);

    /**
     * 隐藏对话框
     */
    void dismissDialog();

    /**
     * 撤销
     */
    void undo();

    /**
     * From here down, readFileContent is the only call with a callback; the setters take plain
     * flags or strings.
     */
    void setDebugMode(boolean on);

    /**
     * Loading can be turned off either with setLoading(false) or with hideLoading.
     */
    void setLoading(boolean show);

    void setSelectable(boolean selectable);

    void setItemChecked(String name, boolean isDown);

    void setItemValue(String name, String value);

    void setLocked(boolean lock);

    void reloadPage();

    void closePage();

    void hideLoading();

    /**
     * Paired with exitFullScreen; the interface holds no state, so the implementation must track
     * which mode is on.
     */
    void fullScreen();

    void exitFullScreen();

    void setTiltEnabled(boolean enabled);

    void setTitle(String title);

    void openUrl(String url);

    void refreshPage();

    void onError(String error);

    /**
     * The read result goes back to the page through the callback instead of a return value.
     */
    void readFileContent(String filePath, CompletionCallback<Object> callback);

    void showToast(String text);
}
