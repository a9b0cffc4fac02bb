/*
 * Receives messages posted by page script, parses them with Gson into a type and a payload string,
 * and dispatches each type to a JsBridgeHandler method. The async entry points pass the caller's
 * CompletionCallback on, so the handler replies later. The sync entry points return "ok" or
 * "error" at once and queue the work on the main thread through mainHandler. Plugin messages use
 * their own bean and go to callPlugin or notifyPlugin; all others go through the type switches in
 * postMessageAsyn and postMessageSyn. The same handler, supplied once at construction, serves
 * every path.
 */
package app.jsbridge.handler;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import app.nemo.util.GsonHelper;
import app.nemo.util.NemoLogger;

import app.jsbridge.api.JsBridgeHandler;
import app.jsbridge.api.PluginCallback;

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
import com.melberix.creativestore.bean.EnableVoiceDetectionMsg;
import com.melberix.creativestore.bean.GetRuntimeVaribleMsg;
import com.melberix.creativestore.bean.OnlyTextMsg;
import com.melberix.creativestore.bean.OnlyTypeMsg;
import com.melberix.creativestore.bean.RenameVariableMsg;
import com.melberix.creativestore.bean.SelectEntityMsg;
import com.melberix.creativestore.bean.SettingPathType;
import com.melberix.creativestore.bean.ShowToastMsg;
import com.melberix.creativestore.bean.ToggleBluetoothConnectionPage;
import com.melberix.creativestore.bean.ToolboxBeanMsg;
import com.melberix.creativestore.bean.TrackerMsg;
import com.melberix.creativestore.dsbridge.CompletionCallback;
import com.melberix.creativestore.jsbridge.bean.JsBridgeBaseBean;
import com.melberix.creativestore.jsbridge.bean.PluginJsBridgeBaseBean;
import com.melberix.creativestore.jsbridge.bean.PluginPostMsgResult;

import audio.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBridge {
  /**
   * Bound to the main looper in the constructor, so every posted Runnable runs on the main thread
   * in the order it was posted.
   */
  private Handler mainHandler;
  private JsBridgeHandler actions;

  public MessageBridge(@NonNull JsBridgeHandler actions) {
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.actions = actions;
  }

  @JavascriptInterface public void pluginPostMessageAsync(Object msg,
      final CompletionCallback<Object> callback) {
    NemoLogger.logDebugTagged("nemolog  getMessageAsyn", msg.toString());
    // Only parsing and the post happen inside this try, so an exception thrown later by callPlugin
    // on the main thread is not turned into the error result below.
    try {
      final PluginJsBridgeBaseBean bean = GsonHelper.getInstance()
          .fromJson(msg.toString(), PluginJsBridgeBaseBean.class);
      // The plugin call is posted to the main thread, so this method returns before the plugin
      // runs; the plugin's answer, or a parse failure, completes the callback.
      mainHandler.post(new Runnable() {
        @Override public void run() {
          actions.callPlugin(bean, new PluginCallback() {
            @Override public void complete(Object result) {
              callback.complete(result);
            }
          });
        }
      });
    } catch (Exception e) {
      // The result built here is passed to complete(), so the caller gets the error details.
      PluginPostMsgResult pluginPostMsgResult = new PluginPostMsgResult();
      pluginPostMsgResult.setIs_success(false);
      pluginPostMsgResult.setIs_success(false);
      // The error type is a fixed tag and the message is the exception's toString().
      pluginPostMsgResult.setError_type("NATIVE_LOAD_ERROR");
      pluginPostMsgResult.setError_msg(e.toString());
      callback.complete(pluginPostMsgResult);
    }
  }

  /**
   * Counterpart of pluginPostMessageAsync with no reply: the plugin gets the bean through
   * notifyPlugin and nothing is sent back.
   */
  @JavascriptInterface public String pluginPostMessageSync(Object msg) {
    NemoLogger.logDebugTagged("nemolog  getMessageSyn", msg.toString());
    final PluginJsBridgeBaseBean bean = GsonHelper.getInstance()
        .fromJson(msg.toString(), PluginJsBridgeBaseBean.class);
    // A null bean, as when the message parses to nothing, is answered with "error" and nothing is
    // queued.
    if (bean == null) return "error";
    mainHandler.post(new Runnable() {
      @Override public void run() {
        actions.notifyPlugin(bean);
      }
    });
    // "ok" only means the message was queued; notifyPlugin has not yet run when this returns.
    return "ok";
  }

  /**
   * Typed payloads are parsed from payloadStr into the bean each case needs, then handed with the
   * callback to one handler method.
   */
  @JavascriptInterface public void postMessageAsyn(Object msg,
      final CompletionCallback<Object> callback) {
    NemoLogger.logDebugTagged("nemolog  getMessageAsyn", msg.toString());
    String payloadStr;
    // Unlike the sync path, this switch runs directly on the calling thread rather than through
    // mainHandler.
    JsBridgeBaseBean bean = GsonHelper.getInstance().fromJson(msg.toString(), JsBridgeBaseBean.class);
    // Empty input or a missing type completes the callback at once; an unknown type matches no
    // case and the callback is never completed.
    if (bean == null || bean.getType() == null) {
      callback.complete();
      return;
    }
    payloadStr = bean.getPayloadStr();
    String type = bean.getType();
    switch (type) {
      // Cases such as this one ignore the payload and pass only the callback, leaving the reply to
      // the handler.
      case "SHOW_CLEAR_BLOCKS_DIALOG":
        actions.queryRuntimeInfo(callback);
        break;
      case "RENAME_VARIABLE":
        RenameVariableMsg renameVariableMsg =
            GsonHelper.getInstance().fromJson(payloadStr, RenameVariableMsg.class);
        actions.renameGlobalVariable(renameVariableMsg, callback);
        break;
      case "EDIT_PROCEDURE_NAME":
        RenameVariableMsg procedureNameMsg = GsonHelper.getInstance().fromJson(payloadStr, RenameVariableMsg.class);
        // The payload's type field is overwritten with a fixed tag before handoff, so any type the
        // page sent is replaced.
        procedureNameMsg.setType("edit_procedure_name");
        actions.renameVariable(procedureNameMsg, callback);
        break;
      case "ADD_PROCEDURE_PARAM":
        RenameVariableMsg procedureParamMsg = GsonHelper.getInstance().fromJson(payloadStr, RenameVariableMsg.class);
        // Same handling as EDIT_PROCEDURE_NAME, but the fixed tag is "edit_procedure_param" and
        // the receiver is renameScopedVariable.
        procedureParamMsg.setType("edit_procedure_param");
        actions.renameScopedVariable(procedureParamMsg, callback);
        break;
      case "REMOVE_PROCEDURE_PARAM":
        actions.queryProjectState(callback);
        break;
      case "SHOW_KEYBOARD_DIALOG":
        OnlyTextMsg onlyTextMsg =
            GsonHelper.getInstance().fromJson(payloadStr, OnlyTextMsg.class);
        // Only the text field of the payload is passed on.
        actions.readFileContent(onlyTextMsg.getText(), callback);
        break;
      case "EDIT_TEXT":
        CreateEditTextMsg createEditTextMsg =
            GsonHelper.getInstance().fromJson(payloadStr, CreateEditTextMsg.class);
        actions.createEditText(createEditTextMsg, callback);
        break;
      case "OPEN_STYLE_PANEL":
        // For example, payload {"index":3} gives 3. A missing key gives 0 from optInt, and
        // unparsable JSON leaves the default 0, so queryVariableAt always runs.
        int index = 0;
        try {
          JSONObject jsonObject = new JSONObject(payloadStr);
          index = jsonObject.optInt("index");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        actions.queryVariableAt(index, callback);
        break;
      case "PLAY_AUDIO":
        try {
          JSONObject jsonObject = new JSONObject(payloadStr);
          // A "sound" starting with "res/raw/" goes to queryValue, and the break leaves the whole
          // switch; any other sound, or none, falls through to the "id" lookup. For example,
          // {"sound":"res/raw/a"} goes to queryValue, and {"sound":"x","id":"7"} goes to
          // checkPermission("7").
          if (jsonObject.has("sound")) {
            String url = jsonObject.getString("sound");
            if (url.startsWith("res/raw/")) {
              actions.queryValue(url, callback);
              break;
            }
          }
          // getString throws if "id" is missing; the catch below then completes the callback
          // empty.
          String id = jsonObject.getString("id");
          actions.checkPermission(id, callback);
        } catch (Exception e) {
          callback.complete();
        }
        break;
      case "OPEN_AUDIO_PANEL":
        // A missing "id" gives "" from optString and bad JSON keeps "", so checkNameAvailable
        // always runs, possibly with an empty id.
        String id = "";
        try {
          JSONObject jsonObject = new JSONObject(payloadStr);
          id = jsonObject.optString("id");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        actions.checkNameAvailable(id, callback);
        break;
      case "ON_BLOCK_ERROR":
        BlockErrorMsg blockErrorMsg = GsonHelper.getInstance().fromJson(payloadStr, BlockErrorMsg.class);
        actions.reportBlockError(blockErrorMsg, callback);
        break;
      case "EDIT_BLOCK_FOLD_TEXT":
        // Fold text and comment edits share the AnnotateBlockMsg shape; only the handler method
        // differs.
        AnnotateBlockMsg foldTextMsg = GsonHelper.getInstance().fromJson(payloadStr, AnnotateBlockMsg.class);
        actions.removeAnnotation(foldTextMsg, callback);
        break;
      case "EDIT_BLOCK_COMMENT":
        AnnotateBlockMsg commentMsg = GsonHelper.getInstance().fromJson(payloadStr, AnnotateBlockMsg.class);
        actions.annotateBlock(commentMsg, callback);
        break;
      case "SHOW_CONFIRM_DIALOG":
        ConfirmDialogMsg confirmDialogMsg =
            GsonHelper.getInstance().fromJson(payloadStr, ConfirmDialogMsg.class);
        actions.showConfirmDialog(confirmDialogMsg, callback);
        break;
      case "ADD_VARIABLE":
        AddVariableMsg addVariableMsg =
            GsonHelper.getInstance().fromJson(bean.getPayloadStr(), AddVariableMsg.class);
        // Completes the callback empty and returns when the payload or its type is missing; a type
        // other than any, list or cloud gets no reply.
        if (addVariableMsg == null || TextUtils.isEmpty(addVariableMsg.getType())) {
          callback.complete();
          return;
        }
        switch (addVariableMsg.getType()) {
          case "any":
            actions.addGlobalVariable(addVariableMsg, callback);
            break;
          case "list":
            actions.addLocalVariable(addVariableMsg, callback);
            break;
          case "cloud":
            actions.addVariable(addVariableMsg, callback);
            break;
        }
        break;
      case "ADD_BROADCAST":
        AddBroadcastMsg addBroadcastMsg = GsonHelper.getInstance().fromJson(payloadStr, AddBroadcastMsg.class);
        actions.addBroadcast(addBroadcastMsg, callback);
        break;
      case "ADD_MIDI":
        actions.queryActorList(callback);
        break;
      case "SELECT_EXTENSIONS_CATEGORIES":
        ToolboxBeanMsg toolboxBeanMsg = GsonHelper.getInstance().fromJson(payloadStr, ToolboxBeanMsg.class);
        actions.checkNameConflicts(toolboxBeanMsg.getSelected_categories(),
            toolboxBeanMsg.getLocked_categories(), callback);
        break;
      case "GOTO_SYSTEM_SETTINGS":
        SettingPathType settingPathType = GsonHelper.getInstance().fromJson(payloadStr, SettingPathType.class);
        // The path picks one action: empty gives hideLoading, "bluetooth" gives closePage,
        // "location" gives dismissDialog, and any other path does nothing. None of these branches
        // passes the callback to the handler.
        if (TextUtils.isEmpty(settingPathType.getPath())) {
          actions.hideLoading();
          break;
        }
        if (settingPathType.getPath().equals("bluetooth")) {
          actions.closePage();
          break;
        }
        if (settingPathType.getPath().equals("location")) {
          actions.dismissDialog();
          break;
        }

        break;
      case "GOTO_APP_SETTINGS":
        // Same action as the empty-path case of GOTO_SYSTEM_SETTINGS, and the callback is not
        // passed on here either.
        actions.hideLoading();
        break;
    }
  }

  @JavascriptInterface public String postMessageSyn(Object msg) {
    NemoLogger.logDebugTagged("nemolog  getMessageSyn", msg.toString());
    JsBridgeBaseBean jsBridgeBaseBean = GsonHelper.getInstance().fromJson(msg.toString(),
        JsBridgeBaseBean.class);
    // A message that parses to nothing or has no type returns "error" and queues no work.
    if (jsBridgeBaseBean == null || jsBridgeBaseBean.getType() == null) {
      return "error";
    }
    final String type = jsBridgeBaseBean.getType();
    final String payloadStr = jsBridgeBaseBean.getPayloadStr();
    // GET_ENV is the only type answered with data synchronously: the env string is returned
    // directly and nothing is posted.
    if ("GET_ENV".equals(type)) {
      return ErrorReporter.getInstance().env;
    }
    // Every other type runs later on the main thread; type and payloadStr are final so the
    // Runnable can capture them.
    mainHandler.post(new Runnable() {
      @Override public void run() {
        switch(type) {
            case "STOP_ALL_AUDIOS":
                try {
                    JSONObject jsonObject = new JSONObject(payloadStr);
                    // getString throws when "audio" is missing, so openUrl is skipped and only a
                    // stack trace is printed.
                    String audio = jsonObject.getString("audio");
                    actions.openUrl(audio);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "TOGGLE_TILT":
                boolean tiltEnabled = false;
                try {
                    // parseBoolean is true only for "true" in any letter case and false for
                    // anything else, including null, so "TRUE" enables and "1" disables.
                    tiltEnabled = Boolean.parseBoolean(payloadStr);
                } catch (Exception e) {

                }
                actions.setTiltEnabled(tiltEnabled);
                break;
            case "ENABLE_VOICE_DETECTION":
                EnableVoiceDetectionMsg enableVoiceDetectionMsg = GsonHelper.getInstance().fromJson(payloadStr, EnableVoiceDetectionMsg.class);
                if (enableVoiceDetectionMsg == null) {
                    break;
                }
                // The enable flag is passed straight to setLoading; a payload that parses to
                // nothing calls nothing.
                boolean isshow = enableVoiceDetectionMsg.isEnable();
                actions.setLoading(isshow);
                break;
            case "EDIT_PROCEDURE":
                actions.refreshPage();
                break;
            case "TOGGLE_ACCELEROMETER":
                boolean accelerometerEnabled = false;
                try {
                    accelerometerEnabled = Boolean.parseBoolean(payloadStr);
                } catch (Exception e) {

                }
                // Parsed the same way as TOGGLE_TILT, with the result given to setLocked.
                actions.setLocked(accelerometerEnabled);
                break;
            case "ROOT_BLOCK_VISIBLE":
                boolean invisible = true;
                try {
                    JSONObject jsonObject = new JSONObject(payloadStr);
                    // Inverts the flag: {"visible":true} gives setSelectable(false), and a missing
                    // key reads as false and so gives setSelectable(true). Bad JSON calls nothing.
                    invisible = !jsonObject.optBoolean("visible");
                    actions.setSelectable(invisible);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "SHOW_HELP_PAGE":
                OnlyTypeMsg onlyTypeMsg = GsonHelper.getInstance().fromJson(payloadStr, OnlyTypeMsg.class);
                if (onlyTypeMsg == null) {
                    break;
                }
                // Only the payload's type field reaches showMessage.
                actions.showMessage(onlyTypeMsg.getType());
                break;
            case "GET_USER_INFO":
            // Listed explicitly so these types are ignored instead of reaching onError in the
            // default case.
            case "FINISH_USER_AGREEMENT":
                break;
            case "USER_LOGIN":
                actions.login();
                break;
            case "UPDATE_UNDO_STACK":
                BlockUpdateMsg blockUpdateMsg = GsonHelper.getInstance().fromJson(payloadStr, BlockUpdateMsg.class);
                actions.notifyBlockUpdated(blockUpdateMsg);
                break;
            case "SHOW_TOAST":
                ShowToastMsg showToastMsg = GsonHelper.getInstance().fromJson(payloadStr, ShowToastMsg.class);
                if (showToastMsg == null) {
                    break;
                }
                // Text and position from the toast payload are passed to setItemValue; a null
                // payload is skipped.
                actions.setItemValue(showToastMsg.getText(), showToastMsg.getPosition());
                break;
            case "CREATION_TRACKER":
                TrackerMsg trackerMsg = null;
                try {
                    // Everything through reportEvent sits in one try, so any exception while
                    // parsing or flattening is swallowed and no event is reported.
                    trackerMsg = GsonHelper.getInstance().fromJson(payloadStr, TrackerMsg.class);
                    Map<String, String> map = null;
                    // Flattens params to strings: String values are kept as-is and every other
                    // value is JSON-encoded with toJson2, so a nested list becomes its JSON text.
                    // Absent or empty params pass a null map.
                    if (trackerMsg.getParams() != null && trackerMsg.getParams().size() > 0) {
                        map = new HashMap<>();
                        for (Map.Entry<String, Object> entry : trackerMsg.getParams().entrySet()) {
                            Object value = entry.getValue();
                            if (value instanceof String) {
                                map.put(entry.getKey(), value.toString());
                            } else {
                                map.put(entry.getKey(), GsonHelper.getInstance().toJson2(value));
                            }
                        }
                    }
                    actions.reportEvent(trackerMsg.getName(), trackerMsg.getAction(), map);
                } catch (Exception e) {
                }
                break;
            case "LOAD_BCM_DONE":
                actions.reloadPage();
                break;
            case "SHOW_CONFIRM_DIALOG":
                ConfirmDialogMsg confirmDialogMsg = GsonHelper.getInstance().fromJson(payloadStr, ConfirmDialogMsg.class);
                // Unlike the async case, no callback exists here, so the handler receives null.
                actions.showConfirmDialog(confirmDialogMsg, null);
                break;
            case "NEWCOMER_MODE_FINISH":
                actions.exitFullScreen();
                break;
            case "EXIT_NEWCOMER_MODE":
                try {
                    JSONObject jsonObject = new JSONObject(payloadStr);
                    // A missing "area" or bad JSON falls to the catch, which sets an empty title.
                    String area = jsonObject.getString("area");
                    actions.setTitle(area);
                } catch (JSONException e) {
                    actions.setTitle("");
                }
                break;
            case "UPDATE_STYLE_CONTENT_DONE":
                actions.undo();
                break;

            case "TOGGLE_BLUETOOTH_CONNECTION_PAGE":
                ToggleBluetoothConnectionPage toggleBluetoothConnectionPage =
                    GsonHelper.getInstance().fromJson(payloadStr, ToggleBluetoothConnectionPage.class);
                if (toggleBluetoothConnectionPage == null) {
                    break;
                }
                // Passes the inverse of the page's visible flag, so visible true gives
                // setDebugMode(false).
                actions.setDebugMode(!toggleBluetoothConnectionPage.isVisible());
                break;
            case "SHOW_KEYBOARD_HELPS":
                String helpType = "";
                try {
                    JSONObject jsonObject = new JSONObject(payloadStr);
                    // A missing "type" gives "" and showToast still runs; bad JSON skips it.
                    helpType = jsonObject.optString("type");
                    actions.showToast(helpType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "ACTOR_SET_PROPERTY":
                ActorProptyChangeMsg actorProptyChangeMsg =
                    GsonHelper.getInstance().fromJson(payloadStr, ActorProptyChangeMsg.class);
                // Actor property, style-center, delete, select and entity messages are each parsed
                // into their bean and passed on without checks.
                actions.encodeActorProperty(actorProptyChangeMsg);
                break;
            case "SET_STYLES_CENTER_POINT":
                ActorStyleCenterChangeMsg actorStyleCenterChangeMsg =
                    GsonHelper.getInstance().fromJson(payloadStr, ActorStyleCenterChangeMsg.class);
                actions.notifyStyleCenterChanged(actorStyleCenterChangeMsg);
                break;
            case "DELETE_ACTORS":
                ActorDeleteMsg actorDeleteMsg = GsonHelper.getInstance().fromJson(payloadStr, ActorDeleteMsg.class);
                actions.notifyActorDeleted(actorDeleteMsg);
                break;
            case "SELECT_ACTOR":
                ActorSelectMsg actorSelectMsg = GsonHelper.getInstance().fromJson(payloadStr, ActorSelectMsg.class);
                actions.notifyActorSelected(actorSelectMsg);
                break;
            case "SELECT_ENTITY":
                SelectEntityMsg selectEntityMsg = GsonHelper.getInstance().fromJson(payloadStr, SelectEntityMsg.class);
                actions.notifyEntitySelected(selectEntityMsg);
                break;
            case "THEATRE_FULL_SCREEN":
                actions.fullScreen();
                break;
            case "ACTOR_PIVOT_CAN_RESET":
                try {
                    JSONObject jsonObject = new JSONObject(payloadStr);
                    // Missing keys give "" and false from the opt getters; a parse failure only
                    // prints a stack trace.
                    String actionId = jsonObject.optString("actor_id");
                    boolean canBeOperated = jsonObject.optBoolean("can_reset");
                    actions.setItemChecked(actionId, canBeOperated);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "CHANGE_RUNTIME_VARIABLES":
                GetRuntimeVaribleMsg getRuntimeVaribleMsg =
                    GsonHelper.getInstance().fromJson(payloadStr, GetRuntimeVaribleMsg.class);
                // Runtime variable changes are passed to notifyRuntimeVariable as parsed, with no
                // null check.
                actions.notifyRuntimeVariable(getRuntimeVaribleMsg);
                break;
            default:
                // Any type not listed above is passed to onError by its name.
                if (actions != null) {
                    actions.onError(type);
                }
                break;
        }
      }
    });
    return "ok";
  }
}
