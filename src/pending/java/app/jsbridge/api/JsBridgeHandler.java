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
import com.melberix.creativestore.dsbridge.CompletionHandler;
import com.melberix.creativestore.jsbridge.bean.PluginJsBridgeBaseBean;

import java.util.List;
import java.util.Map;

/**
 * Native side of the calls made from the web page. Methods taking a CompletionHandler answer the
 * page through it, and each must complete it or the JS call is left waiting; methods without one
 * are one-way notifications.
 */
public interface JsBridgeHandler {
    void checkPermission(String permission, CompletionHandler<Object> callback);

    void addLocalVariable(AddVariableMsg addVariableMessage, CompletionHandler<Object> callback);

    /**
     * The index is passed through as given; nothing here checks its range.
     */
    void queryVariableAt(int index, CompletionHandler<Object> callback);

    void createEditText(CreateEditTextMsg createEditText, CompletionHandler<Object> callback);

    void addGlobalVariable(AddVariableMsg addVariableMessage, CompletionHandler<Object> callback);

    void renameVariable(RenameVariableMsg renameVariableMessage, CompletionHandler<Object> callback);

    void notifyRuntimeVariable(GetRuntimeVaribleMsg getRuntimeVaribleMessage);

    /**
     * Takes the same message type as removeAnnotation; the parameter name does not describe this
     * call.
     */
    void annotateBlock(AnnotateBlockMsg removeAnnotationMessage, CompletionHandler<Object> callback);

    void removeAnnotation(AnnotateBlockMsg removeAnnotationMessage, CompletionHandler<Object> callback);

    void addVariable(AddVariableMsg addVariableMessage, CompletionHandler<Object> callback);

    void renameGlobalVariable(RenameVariableMsg renameVariableMessage, CompletionHandler<Object> callback);

    void addBroadcast(AddBroadcastMsg addBroadcastMessage, CompletionHandler<Object> callback);

    void checkNameAvailable(String name, CompletionHandler<Object> callback);

    void notifyActorSelected(ActorSelectMsg actorSelectionMessage);

    void notifyActorDeleted(ActorDeleteMsg actorDeleteMessage);

    void queryValue(String key, CompletionHandler<Object> callback);

    void renameScopedVariable(RenameVariableMsg renameVariableMessage, CompletionHandler<Object> callback);

    /**
     * names and typeIds are two parallel lists passed together; nothing here checks that their
     * lengths match.
     */
    void checkNameConflicts(List<String> names, List<String> typeIds, CompletionHandler<Object> callback);

    void notifyEntitySelected(SelectEntityMsg selectEntityMessage);

    void reportBlockError(BlockErrorMsg blockErrorMessage, CompletionHandler<Object> callback);

    void notifyBlockUpdated(BlockUpdateMsg blockUpdateMessage);

    /**
     * The only call here that returns a value directly to the caller instead of going through a
     * callback.
     */
    String encodeActorProperty(ActorProptyChangeMsg actorPropertyChangeMessage);

    void notifyStyleCenterChanged(ActorStyleCenterChangeMsg actorStyleCenterChangeMessage);

    /**
     * Plugin calls answer through PluginCallback, not CompletionHandler.
     */
    void callPlugin(PluginJsBridgeBaseBean jsBridgeBaseBean, PluginCallback callback);

    void notifyPlugin(PluginJsBridgeBaseBean jsBridgeBaseBean);



    /**
     * 查询是否能够上传（是否已发布）
     */
    void queryProjectState(CompletionHandler<Object> callback);

    /**
     * 上传事件
     */
    void reportEvent(String category, String elementId, Map<String, String> map);

    /**
     * 获取角色列表信息
     */
    void queryActorList(CompletionHandler<Object> callback);

    /**
     * 获取运行时信息
     */
    void queryRuntimeInfo(CompletionHandler<Object> callback);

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
    void showConfirmDialog(ConfirmDialogMsg dialogMessage, CompletionHandler<Object> callback);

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

    void setDebugMode(boolean on);

    void setLoading(boolean show);

    void setSelectable(boolean selectable);

    void setItemChecked(String name, boolean isDown);

    void setItemValue(String name, String value);

    void setLocked(boolean lock);

    void reloadPage();

    void closePage();

    void hideLoading();

    void fullScreen();

    void exitFullScreen();

    void setEditable(boolean editable);

    void setTitle(String title);

    void openUrl(String url);

    void refreshPage();

    void onError(String error);

    void readFileContent(String filePath, CompletionHandler<Object> callback);

    void showToast(String text);
}
