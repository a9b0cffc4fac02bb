/*
 * Runs a stage-editing session between native Android code and a workspace page hosted in a
 * DWebView, talking to the page through named WebBridgeSender messages such as LOAD_BCM,
 * ACTOR_SET_PROPERTY and SCENE_SET_PROPERTY. The constructor does several things in order: it
 * wires an OperationHistory and a ProjectEditor (bcmManager), and registers the JS-callable
 * handlers. It then loads the project from files or assets (loadWorks), rebuilds the in-memory
 * actor, scene and local-image lists (initBcm), and checks for missing resource files before the
 * ready callback runs. Undo and redo replay recorded CreateOptionInfo entries chosen by a numeric
 * type. Saving works on snapshot copies of the project, meta and user-image data, and prunes
 * queued deletions from those copies before asking the page whether event blocks exist. The class
 * also relays BLE adapter states and scan results to the page and computes stage layout sizes for
 * landscape and portrait.
 */
package app.nemo.core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import audio.ErrorReporter;
import audio.AudioPlayer;
import audio.KeyboardInsetConfig;
import app.bridge.WebBridge;
import app.callback.Action;
import app.callback.DeviceEventListener;
import app.callback.JsonCallback;
import app.callback.StringCallback;
import app.jsbridge.handler.BluetoothBridge;
import app.jsbridge.handler.MessageBridge;
import app.jsbridge.handler.WebBridgeSender;
import app.jsbridge.api.JsBridgeApi;
import app.jsbridge.api.JsBridgeHandler;
import app.jsbridge.api.PluginCallback;
import app.history.OperationHistory;
import app.editor.session.ProjectEditor;
import app.util.NemoUtils;
import app.nemo.util.BleConnectionManager;
import app.nemo.util.FileBase64Util;
import app.nemo.util.FileUtils;
import app.nemo.util.GsonHelper;
import app.nemo.util.MaterialCache;
import app.nemo.util.MaterialIndexCache;
import app.nemo.util.NemoLogger;
import app.nemo.util.ThreadPoolHolder;
import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.http.AccountManager;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.NetworkUtils;
import com.melberix.creativecenter.util.PermissionHelper;
import com.melberix.creativecenter.download.BaseMaterialDownloadManager;
import com.melberix.creativecenter.download.DownloadFile;
import com.melberix.creativecenter.download.DownloadQueue;
import com.melberix.creativecenter.file.ActorUploader;
import com.melberix.creativecenter.file.ImageResolver;
import com.melberix.creativecenter.file.WorkManager;
import com.melberix.creativecenter.network.callback.CreativeCreateCallback;
import com.melberix.creativecenter.network.callback.UploadCallback;
import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData;
import com.melberix.creativestore.bean.ActorCopyPropertyInfo;
import com.melberix.creativestore.bean.ActorDeleteMsg;
import com.melberix.creativestore.bean.ActorOrderPropertyInfo;
import com.melberix.creativestore.bean.ActorProptyChangeMsg;
import com.melberix.creativestore.bean.ActorSelectMsg;
import com.melberix.creativestore.bean.ActorSetPropertyInfo;
import com.melberix.creativestore.bean.ActorStyleCenterChangeMsg;
import com.melberix.creativestore.bean.ActorStyleResetMsg;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.ActorsVO;
import com.melberix.creativestore.bean.AddBroadcastMsg;
import com.melberix.creativestore.bean.AddVariableMsg;
import com.melberix.creativestore.bean.AnnotateBlockMsg;
import com.melberix.creativestore.bean.BaseJsonBean;
import com.melberix.creativestore.bean.BcmVO;
import com.melberix.creativestore.bean.BgCopyPropertyInfo;
import com.melberix.creativestore.bean.BgOrderPropertyInfo;
import com.melberix.creativestore.bean.BlockErrorMsg;
import com.melberix.creativestore.bean.BlockUpdateMsg;
import com.melberix.creativestore.bean.BroadcastVO;
import com.melberix.creativestore.bean.CenterPoint;
import com.melberix.creativestore.bean.ConfirmDialogMsg;
import com.melberix.creativestore.bean.CreateDeleteCacheInfo;
import com.melberix.creativestore.bean.CreateEditTextMsg;
import com.melberix.creativestore.bean.CreateOptionActorAdd;
import com.melberix.creativestore.bean.CreateOptionActorChangeOrder;
import com.melberix.creativestore.bean.CreateOptionActorDelete;
import com.melberix.creativestore.bean.CreateOptionActorPropertyChange;
import com.melberix.creativestore.bean.CreateOptionActorRename;
import com.melberix.creativestore.bean.CreateOptionActorSelect;
import com.melberix.creativestore.bean.CreateOptionActorShow;
import com.melberix.creativestore.bean.CreateOptionActorStyleChange;
import com.melberix.creativestore.bean.CreateOptionBackgroundShow;
import com.melberix.creativestore.bean.CreateOptionChangeActorCenter;
import com.melberix.creativestore.bean.CreateOptionInfo;
import com.melberix.creativestore.bean.CreateOptionSceneAdd;
import com.melberix.creativestore.bean.CreateOptionSceneChoose;
import com.melberix.creativestore.bean.CreateOptionSceneDelete;
import com.melberix.creativestore.bean.CreateOptionSelectEntity;
import com.melberix.creativestore.bean.DefaultBcm;
import com.melberix.creativestore.bean.FallbackTexts;
import com.melberix.creativestore.bean.FullScreenChangeMsg;
import com.melberix.creativestore.bean.GetRuntimeListMsg;
import com.melberix.creativestore.bean.GetRuntimeVaribleMsg;
import com.melberix.creativestore.bean.HelpParamsBuilder;
import com.melberix.creativestore.bean.ImgDictVO;
import com.melberix.creativestore.bean.InitWebDateMsg;
import com.melberix.creativestore.bean.ItemInfo;
import com.melberix.creativestore.bean.LoadBcmResult;
import com.melberix.creativestore.bean.LocalImgInfoMsg;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.melberix.creativestore.bean.MetaVO;
import com.melberix.creativestore.bean.ProjectConfig;
import com.melberix.creativestore.bean.ReciveVoiceMsg;
import com.melberix.creativestore.bean.RenameVariableMsg;
import com.melberix.creativestore.bean.SceneVO;
import com.melberix.creativestore.bean.ScenesVO;
import com.melberix.creativestore.bean.ScreenPropertyInfo;
import com.melberix.creativestore.bean.SelectEntityMsg;
import com.melberix.creativestore.bean.SetEntityStylesMsg;
import com.melberix.creativestore.bean.SoundVO;
import com.melberix.creativestore.bean.StyleVO;
import com.melberix.creativestore.bean.TiltMsg;
import com.melberix.creativestore.bean.ToolBoxConfig;
import com.melberix.creativestore.bean.UserImgDictVO;
import com.melberix.creativestore.bean.VariableVO;
import com.melberix.creativestore.bean.WorksEvent;
import com.melberix.creativestore.dsbridge.CompletionCallback;
import com.melberix.creativestore.dsbridge.DWebView;
import com.melberix.creativestore.dsbridge.ResultCallback;
import com.melberix.creativestore.jsbridge.bean.ConnectData;
import com.melberix.creativestore.jsbridge.bean.NotificationReturnData;
import com.melberix.creativestore.jsbridge.bean.PeripheralReturnData;
import com.melberix.creativestore.jsbridge.bean.PluginJsBridgeBaseBean;
import com.melberix.creativestore.jsbridge.bean.StateReturnData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanreza.commonui.language.LanguageManager;
import com.polidea.rxandroidble2_melberix.RxBleClient;
import com.polidea.rxandroidble2_melberix.exceptions.BleScanException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import kotlin.Unit;

/**
 * 舞台编辑控制器。
 */
public class ScanController {

    // ---------------------- 服务配置 ----------------------
    public static String workspaceUrl = "";

    /**
     * Builds the page address from the static workspaceUrl, or from the bundled asset page when
     * that field is empty. It appends language=en only when LanguageManager reports
     * Locale.ENGLISH, and intl=true only for overseas accounts. For example, with no override, an
     * English locale and an overseas account, the result is the asset URL followed by both query
     * parameters.
     */
    public static String getWorkspaceUrl() {
        Uri workspaceUri = Uri.parse(TextUtils.isEmpty(workspaceUrl) ? "file:///android_asset/webview/workspace.html" : workspaceUrl);
        Uri.Builder builder = workspaceUri.buildUpon();
        if (LanguageManager.getLocale() == Locale.ENGLISH) {
            builder.appendQueryParameter("language", "en");
        }
        if (AccountManager.getInstance().isOverseas()) {
            builder.appendQueryParameter("intl", "true");
        }
        return builder.build().toString();
    }

    // ---------------------- 数据模型 ----------------------
    private boolean running = false;

    /**
     * Work id sent to the page inside INIT_WEBVIEW_DATA. resolveWorkId fills it from the
     * WorksEvent, or else from the meta's upload status, and turns the string "0" into null.
     */
    private String worksId;

    /**
     * Project settings taken from the view at construction. They are passed to ProjectEditor and
     * to INIT_WEBVIEW_DATA, and their landscape flag is what isLandscape returns.
     */
    private ProjectConfig env;

    /**
     * Holds the loaded project model, its actor, scene and sound lists, the current selection, the
     * name set and the deletion caches. Almost every method in this class reads or changes it.
     */
    ProjectEditor bcmManager;

    /**
     * Web view hosting the workspace page. The constructor registers the message and Bluetooth JS
     * objects on it and hands it to the bridge sender.
     */
    private DWebView webView;

    /**
     * Project file path without an extension. The .bcm, .meta, .userimg and .cover files, and
     * their cache copies ending in "c", are reached by appending a suffix to it.
     */
    String worksPath;

    /**
     * Last path segment of worksPath, set by loadWorks. reloadWorks first overwrites it with the
     * event's work id, and the following loadWorks then recomputes it from the path.
     */
    String workName;

    /**
     * Host UI interface that receives nearly all page requests. The handlers that start activities
     * cast it to Fragment to reach the hosting activity.
     */
    WebBridge view;

    /**
     * Resolver for a remote material set. initMaterials creates it only when a materials URL is
     * known, so it stays null otherwise, and resolveUrl then returns keys unchanged.
     */
    public ImageResolver materialsSource;

    /**
     * Local-image records collected by initBcm for actor and scene styles that are backed by a
     * file on disk. refreshScene applies them, and the page's reloadPage request is acted on only
     * while this list is empty.
     */
    private Vector<LocalImgInfoMsg> pendingImgInfos;

    /**
     * Lazily built, colon-joined list of built-in material names read from an asset. It is cached
     * once a non-empty list has been built.
     */
    private StringBuilder materialNames;

    /**
     * Ids taken from the user image dictionary. initBcm removes each id as soon as a style matches
     * it, so every entry is consumed by the first matching style.
     */
    private Vector<String> imgIds;

    /**
     * Reusable map handed out by getParamMap. Each call clears it, so its contents are only valid
     * until the next setActorPosition, setActorScale or setActorRotation call, and each of those
     * serializes it at once.
     */
    private Map<String, Object> valueCache;

    /**
     * Download queue created on first use and reused for later calls. releaseResources clears its
     * queue.
     */
    private DownloadQueue resourceDownloader;

    /**
     * The "<filesDir>/nemo_users_db/" directory, set in initBcm. User image paths in ImgDictVO are
     * relative to it, and it stays null when the host context is null.
     */
    private String userDbPath;

    /**
     * Set when a save or auto-save starts. autoSave returns early while this flag or forceSave is
     * set. It is volatile because it is written on one thread and read from save callbacks and
     * timer code.
     */
    volatile boolean saving = false;

    /**
     * Set by an explicit save. It blocks auto-saves, and it makes applyPendingDeletes clear the
     * queued file paths again after processing the deletions.
     */
    volatile boolean forceSave = false;

    /**
     * Copy of the project taken by autoSave. applyPendingDeletes and the remove helpers prune
     * deleted scenes, actors and styles from this copy, not from the live model.
     */
    BcmVO bcmSnapshot;

    /**
     * Copy of the project meta, taken together with bcmSnapshot.
     */
    MetaVO metaSnapshot;

    /**
     * Copy of the user image dictionary taken with bcmSnapshot. removeStyle drops entries from it
     * and queues their files in pendingIds.
     */
    UserImgDictVO userImgSnapshot;

    /**
     * Bluetooth scan and connection helper. It is created at the very end of the constructor and
     * released in releaseResources.
     */
    public BleConnectionManager bleScanner;

    /**
     * Posts UI work onto the main looper from pool threads and bridge callbacks.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Resource keys starting with "res" whose local file could not be found. Each checkResources
     * call rebuilds the list, and downloadMissing turns it into download jobs.
     */
    List<String> missingResources = new ArrayList<>();

    /**
     * One countdown, created lazily. Calling start again restarts it with the full delay.
     */
    private CountDownTimer autoSaveTimer;

    /**
     * Stays false until loading finishes (finishLoad) or the page's reloadPage request runs. The
     * countdown only triggers autoSave while this flag is true.
     */
    private boolean pendingAutoSave;

    /**
     * 1000 * 60 * 5 = 300000 ms, that is five minutes. It is used as both the total duration and
     * the tick interval of the auto-save countdown.
     */
    private int autoSaveDelay = 1000 * 60 * 5;

    /**
     * Action posted to the main thread when checkResources finds nothing missing. reset replaces
     * it with its own continuation before reloading.
     */
    Action readyCallback;

    /**
     * Undo and redo lists of CreateOptionInfo entries. Its listener keeps the view's undo and redo
     * controls enabled or disabled to match.
     */
    OperationHistory operationHistory;

    /**
     * Sends named messages to the page. The postMessageInternal variants also deliver the page's
     * reply to a ResultCallback.
     */
    WebBridgeSender bridge;

    /**
     * Layout computed in loadBcm and sent to the page with INIT_WEBVIEW_DATA.
     */
    public InitWebDateMsg.StagePositionBean stagePosition;
    /**
     * Fallback texts. applyDefaults runs in the constructor, and the primary and secondary texts
     * seed default projects and default styles.
     */
    private FallbackTexts config;
    /**
     * Describes the project to open: srcPath, desDirPath, name, stage orientation, materials URL
     * and work id.
     */
    WorksEvent worksEvent;

    // JS 桥接处理器
    private JsBridgeHandler jsHandler = new JsBridgeHandler() {
        // The page calls these handlers through MessageBridge. Most forward straight to the view;
        // some change bcmManager, push undo entries, log analytics events or start system
        // activities.
        @Override
        public void reportBlockError(BlockErrorMsg errorMsg, CompletionCallback completionHandler) {
            view.showBlockError(errorMsg, completionHandler);
        }

        // Generates a fresh id and asks the view to save "<works dir>/record/<id>.mid". It also
        // passes the colon-joined sound and material names that getMaterialNames builds.
        @Override
        public void queryActorList(CompletionCallback completionHandler) {
            String fileName = NemoUtils.generateId();
            String filePath = getWorksDirectory() + "/record/" + fileName + ".mid";
            view.saveFile(fileName, filePath, getMaterialNames(), completionHandler);
        }

        // Replies through the view's screenshot call.
        @Override
        public void queryProjectState(CompletionCallback completionHandler) {
            view.getScreenshot(completionHandler);
        }

        @Override
        public void setTiltEnabled(boolean enabled) {
            if (enabled) {
                view.startTiltListener();
            } else {
                view.stopTiltListener();
            }
        }

        // Applies the page's new style center point to the model held by bcmManager.
        @Override
        public void notifyStyleCenterChanged(ActorStyleCenterChangeMsg actorStyleCenterChangeMsg) {
            bcmManager.changeActorCenter(actorStyleCenterChangeMsg);
        }

        // Opens the app's system settings screen through PermissionHelper, but only while the
        // fragment is attached to an activity.
        @Override
        public void hideLoading() {
            FragmentActivity activity = ((Fragment) view).getActivity();
            if (activity != null) {
                PermissionHelper.openAppSettings(activity);
            }
        }

        // Looks up each deleted id in the actor dictionary and skips ids that are not found. It
        // then logs an analytics event that depends on the screen mode and deletes the collected
        // actors. Note the flags passed here (false, true), whereas removeActors passes (isUndo,
        // false).
        @Override
        public void notifyActorDeleted(ActorDeleteMsg data) {
            ErrorReporter.getInstance().trackEvent("角色页面", "删除角色成功", null);
            List<ActorVO> actorVOS = new ArrayList<>();
            // The dictionary is looked up twice per id: once as a presence test and once to fetch
            // the actor.
            for (int i = 0; i < data.getActor_ids().size(); i++) {
                if (bcmManager.getBcm().getActors().getActors_dict().get(data.getActor_ids().get(i)) != null) {
                    actorVOS.add(bcmManager.getBcm().getActors().getActors_dict().get(data.getActor_ids().get(i)));
                }
            }
            if (view.isFullScreen()) {
                ErrorReporter.getInstance().trackEvent("舞台编辑-全屏", "舞台全屏-快捷角色删除", null);
            } else {
                ErrorReporter.getInstance().trackEvent("舞台编辑-横屏", "舞台-快捷角色删除", null);
            }

            bcmManager.deleteActors(actorVOS, false, true);
        }

        @Override
        public void reportEvent(String event, String action, Map<String, String> params) {
            ErrorReporter.getInstance().trackEvent(event, action, params);
        }

        // Sets the can_reset flag on the actor found by the given key.
        @Override
        public void setItemChecked(String key, boolean value) {
            bcmManager.findActor(key).setCan_reset(value);
        }

        // Logs a keyboard-help analytics event for the three known help types: effects,
        // coordinates and pen colors. Any other value still reaches the view, just without an
        // event.
        @Override
        public void showToast(String showType) {
            switch (showType) {
                case "effects_colors":
                    ErrorReporter.getInstance().trackEvent("积木编辑", "积木-键盘帮助", HelpParamsBuilder.create().setHelpType("特效").getParams());
                    break;
                case "theater_coordinate":
                    ErrorReporter.getInstance().trackEvent("积木编辑", "积木-键盘帮助", HelpParamsBuilder.create().setHelpType("坐标").getParams());
                    break;
                case "pen_colors":
                    ErrorReporter.getInstance().trackEvent("积木编辑", "积木-键盘帮助", HelpParamsBuilder.create().setHelpType("颜色").getParams());
                    break;
                default:
                    break;
            }
            view.showKeyboardHelp(showType);
        }

        // Starts the system request-enable-Bluetooth activity with request code 7200. The result
        // comes back through the host activity's onActivityResult. Nothing happens while the
        // fragment is detached.
        @Override
        @SuppressLint("MissingPermission")
        public void closePage() {
            Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            ComponentActivity activity = ((Fragment) view).getActivity();
            if (activity != null) {
                activity.startActivityForResult(enableBtIntent, 7200);
            }
        }

        // Plays the given path through the shared AudioPlayer, which also receives the completion
        // handler.
        @Override
        public void queryValue(String path, CompletionCallback completionHandler) {
            AudioPlayer.getInstance().play(path, completionHandler);
        }

        // Asks the view to add an actor of the given stage type, relative to the current actor.
        @Override
        public void queryVariableAt(int stageType, CompletionCallback completionHandler) {
            view.addActor(stageType, bcmManager.currentActor, completionHandler);
        }

        @Override
        public void createEditText(CreateEditTextMsg editTextMsg, CompletionCallback completionHandler) {
            view.createEditText(editTextMsg, completionHandler);
        }

        @Override
        public void renameVariable(RenameVariableMsg msg, CompletionCallback completionHandler) {
            view.renameVariable(msg, completionHandler);
        }

        // Maps a scene actor id to its position in bcmManager.actors. That list holds the scene's
        // actor ids in reverse order plus one trailing entry, the same layout moveActor's size - 2
        // - index math relies on. Example: three scene actors give a list of four, and the actor
        // at scene index 0 maps to 4 - 0 - 2 = 2.
        @Override
        public void notifyActorSelected(ActorSelectMsg actorSelectMsg) {
            // If the id is not in the scene, indexOf gives -1, so the index becomes size - 1, the
            // trailing entry.
            int index = bcmManager.actors.size() - bcmManager.currentScene.getActors().indexOf(actorSelectMsg.getActor_id()) - 2;
            if (index < bcmManager.actors.size()) {
                ActorVO selectedActor = bcmManager.actors.get(index);
                bcmManager.selectActor(selectedActor, true, true);
            }
        }

        @Override
        public void refreshPage() {
            view.refreshPage();
        }

        @Override
        public void undo() {
            view.undo();
        }

        // Stops playback of the given path in the shared AudioPlayer.
        @Override
        public void openUrl(String url) {
            AudioPlayer.getInstance().stop(url);
        }

        @Override
        public void setLoading(boolean isLoading) {
            if (!isLoading) {
                view.hideLoading();
            } else {
                view.showLoading();
            }
        }

        // Applies a drag, rotate or scale from the page to the actor in the dictionary. Only when
        // a value really changed does it echo the change back as ACTOR_SET_PROPERTY and push an
        // undo entry. It returns "" when the actor or the needed value is missing, and "ok"
        // otherwise, unknown property names included.
        @Override
        public String encodeActorProperty(ActorProptyChangeMsg actorProptyChangeMsg) {
            String actorId = actorProptyChangeMsg.getActor_id();
            ActorVO linkedActor = bcmManager.getBcm().getActors().getActors_dict().get(actorId);
            if (linkedActor == null) return "";
            // The copy is taken before anything changes, so the undo entry holds the old state
            // while linkedActor itself is changed in place.
            ActorVO copy = linkedActor.copy();
            switch (actorProptyChangeMsg.getProperty_name()) {
                case "position":
                    if (view.isFullScreen()) {
                        ErrorReporter.getInstance().trackEvent("舞台编辑-全屏", "舞台全屏-快捷角色移动", null);
                    } else {
                        ErrorReporter.getInstance().trackEvent("舞台编辑-横屏", "舞台-快捷角色移动", null);
                    }
                    // Values come from parsed JSON, so numbers arrive as Double. A missing x ends
                    // the call with "" before the actor is touched.
                    Object x = actorProptyChangeMsg.getValue().get("x");
                    if (x == null) return "";
                    double xValue = (Double) x;
                    double yValue = (Double) actorProptyChangeMsg.getValue().get("y");
                    // Uses exact comparison. With an old position of (10.0, 5.0), a new (10.0,
                    // 5.0) records nothing, while a new (12.0, 5.0) records type 16.
                    boolean shouldRecord = linkedActor.getX() != xValue || linkedActor.getY() != yValue;
                    linkedActor.setX(xValue);
                    linkedActor.setY(yValue);

                    if (shouldRecord) {
                        bridge.postMessage("ACTOR_SET_PROPERTY", actorProptyChangeMsg.toString());
                        // Type 16 marks a position change; undo and redo restore x and y for this
                        // type.
                        operationHistory.pushUndo(new CreateOptionInfo<>(16,
                                new CreateOptionActorPropertyChange(copy, linkedActor)));
                    }
                    break;
                case "rotation":
                    if (view.isFullScreen()) {
                        ErrorReporter.getInstance().trackEvent("舞台编辑-全屏", "舞台全屏-快捷角色旋转", null);
                    } else {
                        ErrorReporter.getInstance().trackEvent("舞台编辑-横屏", "舞台-快捷角色旋转", null);
                    }
                    Object rotation = actorProptyChangeMsg.getValue().get("rotation");
                    if (rotation == null) return "";
                    double lastRotation = (Double) rotation;
                    // Rotation is stored in radians through setRadian. Undo and redo replay type
                    // 14 as a rotation change.
                    shouldRecord = linkedActor.getRadian() != lastRotation;
                    linkedActor.setRadian(lastRotation);
                    if (shouldRecord) {
                        bridge.postMessage("ACTOR_SET_PROPERTY", actorProptyChangeMsg.toString());
                        operationHistory.pushUndo(new CreateOptionInfo<>(14,
                                new CreateOptionActorPropertyChange(copy, linkedActor)));
                    }
                    break;
                case "scale":
                    if (view.isFullScreen()) {
                        ErrorReporter.getInstance().trackEvent("舞台编辑-全屏", "舞台全屏-快捷角色缩放", null);

                    } else {
                        ErrorReporter.getInstance().trackEvent("舞台编辑-横屏", "舞台-快捷角色缩放", null);

                    }
                    // Before scaling, each style's current center is recorded, with (0,0) when the
                    // style or its center is missing, so undo can restore the old centers.
                    shouldRecord = false;
                    HashMap<String, CenterPoint> centerMaps = new HashMap<>();
                    for (String styleId : linkedActor.getStyles()) {
                        StyleVO styleVO = bcmManager.getBcm().getStyles().getStyles_dict().get(styleId);
                        CenterPoint centerPoint = null;
                        if (styleVO != null) {
                            centerPoint = styleVO.getCenter_point();
                        }

                        if (centerPoint == null) {
                            centerPoint = new CenterPoint(0.0, 0.0);
                        }
                        centerMaps.put(styleId, centerPoint);
                    }

                    // The scale value is read before the center map. Both are only applied when
                    // the serialized center field below is non-empty.
                    double scale = (Double) actorProptyChangeMsg.getValue().get("scale");
                    HashMap<String, CenterPoint> newCenterPoint = new HashMap<>();
                    // The page's per-style centers go through JSON to become a typed map. When
                    // that text is empty, neither the centers nor the scale are applied and
                    // nothing is recorded.
                    String scaleCenterPoints = GsonHelper.getInstance().toJson2(actorProptyChangeMsg.getValue().get("styles_center_point"));
                    if (!TextUtils.isEmpty(scaleCenterPoints)) {
                        newCenterPoint = (HashMap<String, CenterPoint>) GsonHelper.getInstance().fromJsonType(scaleCenterPoints, new TypeToken<HashMap<String, CenterPoint>>() {
                        }.getType());
                        if (newCenterPoint != null && newCenterPoint.size() > 0) {
                            bcmManager.applyCenterPoints(linkedActor, newCenterPoint);
                            shouldRecord = true;
                        }
                        // A scale change alone is enough to record an entry, even when the center
                        // map came back empty.
                        if (linkedActor.getScale() != scale) {
                            linkedActor.setScale(scale);
                            shouldRecord = true;
                        }
                        if (shouldRecord) {
                            bridge.postMessage("ACTOR_SET_PROPERTY", actorProptyChangeMsg.toString());
                            // Type 15 keeps both the old centers (centerMaps) and the new ones, so
                            // undo and redo can reapply either set.
                            operationHistory.pushUndo(new CreateOptionInfo<>(15,
                                    new CreateOptionActorPropertyChange(copy, linkedActor, centerMaps, newCenterPoint)));
                        }
                    }
                    break;
                default:
                    break;
            }
            return "ok";
        }

        @Override
        public void renameScopedVariable(RenameVariableMsg var, CompletionCallback completionHandler) {
            view.renameVariable(var, completionHandler);
        }

        // Opens the system location-source settings screen with request code 7100, but only while
        // an activity is attached.
        @Override
        public void dismissDialog() {
            Intent enableBtIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            ComponentActivity activity = ((Fragment) view).getActivity();
            if (activity != null) {
                activity.startActivityForResult(enableBtIntent, 7100);
            }
        }

        // Mirrors the page's block undo/redo availability onto the view's panel.
        @Override
        public void notifyBlockUpdated(BlockUpdateMsg blockUpdateMsg) {
            view.setPanelState(blockUpdateMsg.isCan_undo(), blockUpdateMsg.isCan_redo());
        }

        @Override
        public void annotateBlock(AnnotateBlockMsg annotateBlockMsg, CompletionCallback completionHandler) {
            view.annotateBlock(annotateBlockMsg, completionHandler);
        }

        @Override
        public void notifyEntitySelected(SelectEntityMsg selectEntityMsg) {
            selectEntity(selectEntityMsg);
        }

        @Override
        public void readFileContent(String path, CompletionCallback completionHandler) {
            view.requestData(path, completionHandler);
        }

        @Override
        public void queryRuntimeInfo(CompletionCallback completionHandler) {
            view.getProjectData(completionHandler);
        }

        @Override
        public void addBroadcast(AddBroadcastMsg addBroadcastMsg, CompletionCallback completionHandler) {
            view.addBroadcast(addBroadcastMsg, completionHandler);
        }

        @Override
        public void checkNameConflicts(List<String> conflictNames, List<String> sameNames, CompletionCallback<Object> completionHandler) {
            view.importVariables(conflictNames, sameNames, completionHandler);
        }

        @Override
        public void renameGlobalVariable(RenameVariableMsg msg, CompletionCallback completionHandler) {
            view.renameVariable(msg, completionHandler);
        }

        @Override
        public void checkNameAvailable(String path, CompletionCallback completionHandler) {
            view.callJsFunction(path, completionHandler);
        }

        @Override
        public void callPlugin(PluginJsBridgeBaseBean data, PluginCallback pluginCallback) {
            view.invokePlugin(data, pluginCallback);
        }

        @Override
        public void fullScreen() {
            view.fullScreen();
        }

        // Acts only when no local images are queued: it then enables auto-save and reloads the
        // view. While images are still pending, the call does nothing.
        @Override
        public void reloadPage() {
            if (pendingImgInfos == null || pendingImgInfos.isEmpty()) {
                pendingAutoSave = true;
                view.reloadPage();
            }
        }

        @Override
        public void addVariable(AddVariableMsg addVariableMsg, CompletionCallback completionHandler) {
            view.addVariable(addVariableMsg, completionHandler);
        }

        @Override
        public void removeAnnotation(AnnotateBlockMsg annotateBlockMsg, CompletionCallback completionHandler) {
            view.markBlock(annotateBlockMsg, completionHandler);
        }

        @Override
        public void showMessage(String message) {
            view.showToast(message);
        }

        // Passes the flag on to the view's setLoading.
        @Override
        public void setDebugMode(boolean debug) {
            view.setLoading(debug);
        }

        // Logs the cloud-variable login click and then asks the view to save the project.
        @Override
        public void login() {
            ErrorReporter.getInstance().trackEvent("", "创作页-点击前往登录（云变量）", null);
            view.saveProject();
        }

        @Override
        public void addGlobalVariable(AddVariableMsg msg, CompletionCallback completionHandler) {
            view.addLocalVariable(msg, completionHandler);
        }

        @Override
        public void notifyRuntimeVariable(GetRuntimeVaribleMsg msg) {
            view.getRuntimeVariable(msg);
        }

        // Stores the key and value through the view's setCookie.
        @Override
        public void setItemValue(String key, String value) {
            view.setCookie(key, value);
        }

        @Override
        public void showConfirmDialog(ConfirmDialogMsg confirmDialogMsg, CompletionCallback completionHandler) {
            view.showConfirmDialog(confirmDialogMsg, completionHandler);
        }

        // Passes the text on to the view's copyText.
        @Override
        public void setTitle(String title) {
            view.copyText(title);
        }

        @Override
        public void notifyPlugin(PluginJsBridgeBaseBean data) {
            view.sendPluginEvent(data);
        }

        // Forwards the message and handler to the view's deleteVariable.
        @Override
        public void addLocalVariable(AddVariableMsg addVariableMsg, CompletionCallback completionHandler) {
            view.deleteVariable(addVariableMsg, completionHandler);
        }

        // Calls view.setSize with the fixed first argument 952780, a second argument of zero and
        // the given flag.
        @Override
        public void setSelectable(boolean selectable) {
            view.setSize(952780, 0, selectable);
        }

        // Plays the project sound stored under the given name. It first resolves the sound's URL
        // through the material resolver; if that yields an empty string, it plays
        // "<workDir>/record/<name>.<ext>" instead. Names with no matching sound are ignored.
        @Override
        public void checkPermission(String name, CompletionCallback completionHandler) {
            SoundVO soundVO = bcmManager.getBcm().getAudios().getSounds().get(name);
            if (soundVO != null) {
                // Without a material set, resolveUrl returns the URL unchanged, so the
                // record-folder path is used only when the stored URL is itself empty.
                String url = resolveUrl(soundVO.getUrl());
                if (!TextUtils.isEmpty(url)) {
                    AudioPlayer.getInstance().play(url, completionHandler);
                } else {
                    String absoluteUrl = bcmManager.workDir + "/record/" + name + "." + soundVO.getExt();
                    AudioPlayer.getInstance().play(absoluteUrl, completionHandler);
                }
            }
        }

        @Override
        public void setLocked(boolean locked) {
            if (locked) {
                view.onLocked();
            } else {
                view.onUnlocked();
            }
        }

        @Override
        public void exitFullScreen() {

        }

        @Override
        public void onError(String e) {

        }

    };
    /**
     * Built during field initialization, before the constructor body runs, so fields set in the
     * constructor, such as bleScanner, are still null at that moment. It is registered under
     * BluetoothBridge.TYPE_BLUETOOTH.
     */
    private JsBridgeApi pageListener = new BleController(this);

    /**
     * The order of steps matters. bcmManager must exist before loadWorks fills its meta and
     * project, initMaterials needs the meta, setImageResolver needs materialsSource, and initBcm
     * needs the loaded project. readyCallback has to be set before checkResources posts it.
     * bleScanner comes last, so BLE handlers must not run before construction ends.
     */
    public ScanController(@NonNull WorksEvent pending,
                          @NonNull WebBridge view,
                          @NonNull DWebView webView,
                          @NonNull FallbackTexts config,
                          Action completeHandler) {
        this.webView = webView;
        this.view = view;
        this.config = config;
        // Read before applyDefaults, and passed to ProjectEditor further down.
        this.env = view.getProjectInfo();
        config.applyDefaults();
        this.worksEvent = pending;
        // Deletes files left queued by an earlier session, on a pool thread, before any new
        // project files are loaded.
        cleanPendingDeletes();
        // The listener enables the view's undo and redo controls whenever the history lists
        // change.
        operationHistory = new OperationHistory(new OperationHistory.HistoryListener() {
            @Override
            public void onStateChanged(boolean hasUndo, boolean hasRedo) {
                view.setEnabled(hasUndo, hasRedo);
            }
        });
        // The sender gets the web view before ProjectEditor is created, because ProjectEditor
        // sends messages through this same bridge.
        bridge = new WebBridgeSender();
        bridge.setView(webView);
        bcmManager = new ProjectEditor(operationHistory, bridge, env, new DeviceEventListener() {
            @Override
            public void onStart(int sensorType) {
                view.notifySensorStart(sensorType);
            }

            @Override
            public void onLoad(int deviceId) {
                view.notifyLoad(deviceId);
            }

            @Override
            public void onStop() {
                view.notifyStop();
            }

            @Override
            public void onSelect(int deviceId) {
                view.notifySelect(deviceId);
            }

            @Override
            public void onTouch(int deviceId) {
                view.notifyTouch(deviceId);
            }

            @Override
            public void onReset() {
                view.refreshActorList();
            }

            @Override
            public void onBatchSelect(Set<String> set) {
                NemoUtils.getPreferences(view.getHostContext())
                        .edit()
                        .putStringSet("toDeleteImgs", set)
                        .apply();
            }

            @Override
            public void onRemove(int deviceId) {
                view.notifyRemove(deviceId);
            }
        }, NemoUtils.getUsersDbPath(view.getHostContext()), config.getSecondaryText());
        // Registers the JS-callable objects: the default namespace (null) gets the message
        // handler, and the Bluetooth namespace gets pageListener.
        this.webView.addJavascriptObject(new MessageBridge(jsHandler), null);
        this.webView.addJavascriptObject(new BluetoothBridge(pageListener), BluetoothBridge.TYPE_BLUETOOTH);

        // Material indexes are refreshed before loading, so checkResources' isBuiltinUrl test and
        // later texture lookups see current data.
        BaseMaterialDownloadManager.getInstance().resetIfNeeded();
        MaterialIndexCache.getInstance().loadAssetIndex(view.getHostContext());
        MaterialCache.getInstance().refresh();
        // loadWorks fills meta and project, initMaterials reads the meta's material URLs, and
        // initBcm then derives lists and images from both.
        loadWorks();
        initMaterials();
        bcmManager.setImageResolver(this.materialsSource);
        initBcm();
        // Set only after loading, because getWorksDirectory depends on the worksPath that
        // loadWorks assigns.
        bcmManager.workDir = getWorksDirectory();
        this.readyCallback = completeHandler;
        // Either posts readyCallback, shows a network error, or starts downloads, depending on
        // what is missing.
        checkResources();
        //蓝牙库的扫描控制器
        bleScanner = new BleConnectionManager();
    }

    /**
     * On a pool thread, deletes every path stored under toDeleteImgs in the "nemo" preferences. It
     * then stores null under that key, which removes it, even when the set was already empty.
     */
    private void cleanPendingDeletes() {
        ThreadPoolHolder.execute(new Runnable() {
            @Override
            public void run() {
                // An empty HashSet is the default, so a missing key simply skips the loop.
                Set<String> deleteLater = view.getHostContext()
                        .getSharedPreferences("nemo", Context.MODE_PRIVATE)
                        .getStringSet("toDeleteImgs", new HashSet<String>());
                if (deleteLater.size() > 0) {
                    for (String deleteFile : deleteLater) {
                        FileUtils.deletePath(deleteFile);
                    }
                }
                view.getHostContext()
                        .getSharedPreferences("nemo", Context.MODE_PRIVATE)
                        .edit()
                        .putStringSet("toDeleteImgs", null)
                        .apply();
            }
        });
    }

    /**
     * Returns the single shared map after clearing it. Whatever a caller put in earlier is lost on
     * the next call, so each user must serialize the map first.
     */
    private Map<String, Object> getParamMap() {
        if (valueCache == null) {
            valueCache = new HashMap<>();
        } else {
            valueCache.clear();
        }
        return valueCache;
    }

    /**
     * 下载缺失的资源包
     */
    public void checkResources() {
        // Collects style textures not in the built-in index, and sound URLs, whose keys start with
        // "res" but have no local file. It then shows a network error when offline, starts
        // downloads when online, or posts readyCallback when nothing is missing. In the download
        // case, readyCallback is not posted here.
        BcmVO bcmVO = bcmManager.getBcm();
        missingResources.clear();
        if (bcmVO != null && bcmVO.getStyles() != null && bcmVO.getStyles().getStyles_dict() != null) {
            File file = null;
            // Style textures are checked through each style's local path field, while sounds below
            // are checked under userDataDir.
            for (Map.Entry<String, StyleVO> entry : bcmVO.getStyles().getStyles_dict().entrySet()) {
                StyleVO blockStyle = entry.getValue();
                if (blockStyle != null && !TextUtils.isEmpty(blockStyle.getTexture())
                        && blockStyle.getTexture().startsWith("res")
                        && !MaterialIndexCache.getInstance().isBuiltinUrl(blockStyle.getTexture())) {
                    if (blockStyle.path != null) {
                        file = new File(blockStyle.path);
                    }
                    if (file == null || !file.exists()) {
                        missingResources.add(blockStyle.getTexture());
                    }
                }
            }
        }
        if (bcmVO != null && bcmVO.getAudios() != null && bcmVO.getAudios().getSounds() != null) {
            for (Map.Entry<String, SoundVO> entry : bcmVO.getAudios().getSounds().entrySet()) {
                SoundVO blockSound = entry.getValue();
                if (blockSound != null && !TextUtils.isEmpty(blockSound.getUrl())
                        && blockSound.getUrl().startsWith("res")) {
                    // Sound files are looked up at userDataDir + key, the same place
                    // downloadMissing writes them.
                    if (!new File(CreativeCenterUtils.getInstance().userDataDir + blockSound.getUrl()).exists()) {
                        missingResources.add(blockSound.getUrl());
                    }
                }
            }
        }
        if (missingResources.size() > 0) {
            // When offline, only the error is shown; readyCallback is not run and no downloads
            // start.
            if (!NetworkUtils.isConnected(view.getHostContext())) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showNetworkError();
                    }
                });
                return;
            }
            downloadMissing(new DownloadListener(this));
        } else {
            // Posted rather than run directly, so the callback always runs on the main thread
            // after the current call returns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    readyCallback.execute();
                }
            });
        }
    }

    /**
     * Builds one job per missing key, downloading mirrorUrl + key into userDataDir + key. For
     * example, "res/a.png" goes from mirrorUrl + "res/a.png" to userDataDir + "res/a.png".
     */
    private void downloadMissing(DownloadQueue.Listener progressListener) {
        if (resourceDownloader == null) {
            resourceDownloader = new DownloadQueue();
        }
        resourceDownloader.setListener(progressListener);
        // The queue is emptied first, so keys from an earlier check are not downloaded twice.
        resourceDownloader.clearQueue();
        for (String missingResource : missingResources) {
            String resourceUrl = CreativeCenterUtils.getInstance().mirrorUrl + missingResource;
            String localFilePath = CreativeCenterUtils.getInstance().userDataDir + missingResource;
            DownloadFile downloadFile = new DownloadFile(resourceUrl, localFilePath);
            resourceDownloader.enqueue(downloadFile);
        }
        // processNext is called once, after every job is queued.
        resourceDownloader.processNext();
    }

    /**
     * Picks the source from worksEvent.srcPath. Empty means the project in desDirPath, or a
     * generated default when no cache files exist there. A path starting with "webview" is an
     * asset template, loaded unless desDirPath already holds cache files. Anything else is a
     * project file path. Any exception is reported and shown through view.reportError on the main
     * thread.
     */
    private void loadWorks() {
        try {
            if (TextUtils.isEmpty(worksEvent.srcPath)) {
                // 是否有本地缓存文件
                worksPath = worksEvent.desDirPath;
                // When cache files exist, the four cached copies are renamed over the main files
                // before reading, so the cached versions are the ones loaded.
                if (NemoUtils.hasCacheFiles(worksPath)) {
                    FileUtils.moveFile(worksPath + ".bcmc", worksPath + ".bcm");
                    FileUtils.moveFile(worksPath + ".metac", worksPath + ".meta");
                    FileUtils.moveFile(worksPath + ".userimgc", worksPath + ".userimg");
                    FileUtils.moveFile(worksPath + ".coverc", worksPath + ".cover");
                    // An unreadable .userimg falls back to an empty dictionary instead of failing
                    // the whole load.
                    try {
                        bcmManager.userImgDict = FileUtils.readJsonFileByPath((worksPath + ".userimg"), UserImgDictVO.class);
                    } catch (Exception e) {
                        bcmManager.userImgDict = new UserImgDictVO();
                        bcmManager.userImgDict.setUser_img_dict(new HashMap<String, ImgDictVO>());
                    }
                    bcmManager.meta = FileUtils.readJsonFileByPath(worksPath + ".meta", MetaVO.class);
                    bcmManager.setBcm(FileUtils.readJsonFileByPath(worksPath + ".bcm", BcmVO.class));
                } else {
                    // 重新创建
                    String bcm = new DefaultBcm().getDefaultBcm(config.getPrimaryText(), config.getSecondaryText(), worksEvent.isLandscapeStage());
                    bcmManager.setBcm(GsonHelper.getInstance().fromJson(bcm, BcmVO.class));
                    createDefaultMeta();
                }
            } else if (worksEvent.srcPath.startsWith("webview")) {
                worksPath = worksEvent.desDirPath;
                if (NemoUtils.hasCacheFiles(worksPath)) {
                    FileUtils.moveFile(worksPath + ".bcmc", worksPath + ".bcm");
                    FileUtils.moveFile(worksPath + ".metac", worksPath + ".meta");
                    FileUtils.moveFile(worksPath + ".userimgc", worksPath + ".userimg");
                    FileUtils.moveFile(worksPath + ".coverc", worksPath + ".cover");
                    try {
                        bcmManager.userImgDict = FileUtils.readJsonFileByPath((worksPath + ".userimg"), UserImgDictVO.class);
                    } catch (Exception e) {
                        bcmManager.userImgDict = new UserImgDictVO();
                        bcmManager.userImgDict.setUser_img_dict(new HashMap<String, ImgDictVO>());
                    }
                    bcmManager.meta = FileUtils.readJsonFileByPath(worksPath + ".meta", MetaVO.class);
                    bcmManager.setBcm(FileUtils.readJsonFileByPath(worksPath + ".bcm", BcmVO.class));
                } else {
                    // Template branch: the .meta asset sits next to the .bcm asset. Type is set to
                    // 1, any stored work_id is dropped, and the name comes from the event.
                    bcmManager.setBcm(FileUtils.readJsonAsset(view.getHostContext(), worksEvent.srcPath, BcmVO.class));
                    bcmManager.meta = FileUtils.readJsonAsset(view.getHostContext(), worksEvent.srcPath.replace(
                            ".bcm",
                            ".meta"
                    ), MetaVO.class);
                    bcmManager.meta.setType(1);
                    bcmManager.meta.getUpload_status().remove("work_id");
                    bcmManager.meta.setBcm_name(worksEvent.name);
                }
            } else {
                // The path minus its extension; for example "/a/b/game.bcm" becomes "/a/b/game".
                // The .bcm itself is still read from srcPath below.
                worksPath = worksEvent.srcPath.substring(0, worksEvent.srcPath.lastIndexOf("."));
                if (NemoUtils.hasCacheFiles(worksPath)) {
                    FileUtils.moveFile(worksPath + ".bcmc", worksPath + ".bcm");
                    FileUtils.moveFile(worksPath + ".metac", worksPath + ".meta");
                    FileUtils.moveFile(worksPath + ".userimgc", worksPath + ".userimg");
                    FileUtils.moveFile(worksPath + ".coverc", worksPath + ".cover");
                }

                try {
                    bcmManager.userImgDict = FileUtils.readJsonFileByPath((worksPath + ".userimg"), UserImgDictVO.class);
                } catch (Exception e) {
                    bcmManager.userImgDict = new UserImgDictVO();
                    bcmManager.userImgDict.setUser_img_dict(new HashMap<String, ImgDictVO>());
                }
                bcmManager.meta = FileUtils.readJsonFileByPath(worksPath + ".meta", MetaVO.class);
                bcmManager.setBcm(FileUtils.readJsonFileByPath(worksEvent.srcPath, BcmVO.class));
                // Copies the project's isMicroBit flag into the meta.
                bcmManager.meta.setMicroBit(bcmManager.getBcm().isMicroBit());
            }
            // Covers any branch where reading returned null rather than throwing.
            if (bcmManager.userImgDict == null) {
                bcmManager.userImgDict = new UserImgDictVO();
                bcmManager.userImgDict.setUser_img_dict(new HashMap<String, ImgDictVO>());
            }
            // 获取作品名称
            workName = worksPath.substring(worksPath.lastIndexOf("/")).replace("/", "");
        } catch (final Exception error) {
            ErrorReporter.getInstance().reportException("加载bcm出错", error);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.reportError(error);
                }
            });
        }
    }

    /**
     * State 106, the code handleBleState sends for READY, starts observing adapter state and
     * scanning with an empty filter list. Any other state is passed back to the page unchanged.
     */
    public void handleBridgeEvent(final StateReturnData data) {
        if (data.getState() == 106) {
            bleScanner.observeState(new StateChangeHandler(this));
            bleScanner.startScan(new String[]{}, new ScanResultListener(this), new ScanErrorListener(this));
        } else {
            bridge.sendPermissionState(data);
        }
    }

    /**
     * Sends each scan hit's MAC address, RSSI and device name to the page.
     */
    final void onScanDevice(com.polidea.rxandroidble2_melberix.scan.ScanResult scanResult) {
        bridge.sendPeripheral(new PeripheralReturnData(scanResult.getBleDevice().getMacAddress(), scanResult.getRssi(), scanResult.getBleDevice().getName()));
    }

    /**
     * Maps the client's state to the numbers the page expects: READY gives 106, not available 102,
     * location permission not granted 103, Bluetooth not enabled 104, location services off 105,
     * and anything else 100. The Unit result is null and onBleState discards it.
     */
    private Unit handleBleState(RxBleClient.State newState) {
        int state;
        switch (newState) {
            case READY:
                state = 106;
                break;
            case BLUETOOTH_NOT_AVAILABLE:
                state = 102;
                break;
            case LOCATION_PERMISSION_NOT_GRANTED:
                state = 103;
                break;
            case BLUETOOTH_NOT_ENABLED:
                state = 104;
                break;
            case LOCATION_SERVICES_NOT_ENABLED:
                state = 105;
                break;
            default:
                state = 100;
                break;
        }

        bridge.sendPermissionState(new StateReturnData(state));
        return null;
    }

    /**
     * The first result stops the scan, and state 106 is sent again 500 ms later. The result's own
     * data is not sent from this method.
     */
    private Unit handleScanResult(com.polidea.rxandroidble2_melberix.scan.ScanResult bleScanResult) {
        bleScanner.stopScan();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bridge.sendPermissionState(new StateReturnData(106));
            }
        }, 500L);
        return null;
    }

    /**
     * Turns a scan failure reason into a page state: reasons 0 and 5 to 9, as well as 2147483646,
     * give 101; 1 gives 104; 2 gives 102; 3 gives 103; 4 gives 105; any other reason gives 100.
     * 101 is produced only here.
     */
    private Unit handleScanException(BleScanException throwable) {
        int reason = throwable.getReason();
        int state;
        if (reason != 2147483646) {
            switch (reason) {
                case 0:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    state = 101;
                    break;
                case 1:
                    state = 104;
                    break;
                case 2:
                    state = 102;
                    break;
                case 3:
                    state = 103;
                    break;
                case 4:
                    state = 105;
                    break;
                default:
                    state = 100;
                    break;
            }
        } else {
            state = 101;
        }
        bridge.sendPermissionState(new StateReturnData(state));
        return null;
    }

    /**
     * Creates a fresh meta for a new project: the event's name, not published, publish status 0,
     * and the app's current bcm version.
     */
    private void createDefaultMeta() {
        bcmManager.meta = new MetaVO();
        bcmManager.meta.setBcm_name(worksEvent.name);
        bcmManager.meta.setHave_published_status(false);
        bcmManager.meta.setPublish_status(0);
        bcmManager.meta.setBcm_version(ErrorReporter.getInstance().bcmVersion);
    }

    /**
     * With no queued images, it sends the current scene's style and then refreshes the actor list
     * on the main thread. Otherwise it applies the images on a pool thread first and does both
     * steps afterwards on the main thread. pendingImgInfos must not be null, which initBcm
     * ensures.
     */
    private void refreshScene() {
        if (pendingImgInfos.size() == 0) {
            setStyleAndId(bcmManager.currentScene.getCurrent_style_id(), bcmManager.currentScene.getId());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.refreshActorList();
                }
            });
            return;
        }
        // Image application runs off the main thread; the UI steps run only after it has finished.
        ThreadPoolHolder.execute(new Runnable() {
            @Override
            public void run() {
                applyLocalImgs(pendingImgInfos);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setStyleAndId(bcmManager.currentScene.getCurrent_style_id(), bcmManager.currentScene.getId());
                        view.refreshActorList();
                    }
                });
            }
        });
    }

    private void removeActors(List<ActorVO> actorVOList, boolean isUndo) {
        bcmManager.deleteActors(actorVOList, isUndo, false);
    }

    /**
     * Takes the last entry from getRedoList and replays its inverse according to the entry type.
     * Several branches swap the stored old snapshot for a copy of the current state, so the same
     * entry can be replayed back and forth. recordAction then moves the entry using its index. An
     * empty list makes the call do nothing.
     */
    public void undo() {
        Vector<CreateOptionInfo> operationHistoryList = operationHistory.getRedoList();
        if (operationHistoryList == null || operationHistoryList.size() == 0) return;
        CreateOptionInfo optionInfo = operationHistoryList.get(operationHistoryList.size() - 1);

        // Types seen here: 1 actor visibility, 2 scene add, 3 scene delete, 4 scene choice, 5
        // actor add, 6 actor delete, 7 rename, 8 select, 9 background visibility, 10 order, 13
        // styles, 14 rotation, 15 scale, 16 position, 17 center, 18 lock, 19 entity selection.
        switch (optionInfo.getType()) {
            case 5:
                CreateOptionActorAdd optionActorAdd = (CreateOptionActorAdd) optionInfo.getOptionInfo();
                // Re-adds the recorded actors at their saved indexes, with no new styles, and then
                // selects the actor stored as new.
                bcmManager.addActors(optionActorAdd.getActors(), new ArrayList<>(), optionActorAdd.getIndexs(), true);
                selectActor(optionActorAdd.getNewActor(), false);
                break;
            case 6:
                CreateOptionActorDelete optionActorDelete = (CreateOptionActorDelete) optionInfo.getOptionInfo();
                removeActors(optionActorDelete.getActors(), true);
                if (optionActorDelete.getNewActor() != null) {
                    selectActor(optionActorDelete.getNewActor(), false);
                }
                break;
            case 2:
                CreateOptionSceneAdd optionSceneAdd = (CreateOptionSceneAdd) optionInfo.getOptionInfo();
                // The scene switch waits for the insert callback, so it runs against the inserted
                // scene.
                bcmManager.insertScene(optionSceneAdd.getPostion(), optionSceneAdd.getSceneVO(), new ResultCallback<Object>() {
                    @Override
                    public void onResult(Object o) {
                        bcmManager.switchScene(optionSceneAdd.getLastPosition(), optionSceneAdd.getPostion(), true, true);
                    }
                });
                break;
            case 3:
                CreateOptionSceneDelete optionSceneDelete = (CreateOptionSceneDelete) optionInfo.getOptionInfo();
                // The scene at getLastPosition is removed first, and the switch runs afterwards.
                removeScene(optionSceneDelete.getLastPosition(), true);
                bcmManager.switchScene(optionSceneDelete.getLastPosition(), optionSceneDelete.getPostion(), true, true);
                break;
            case 1:
                CreateOptionActorShow optionActorShow = (CreateOptionActorShow) optionInfo.getOptionInfo();
                setActorVisible(optionActorShow.getActorVO(), optionActorShow.isVisible(), true);
                // Flipping the stored flag means the next replay applies the opposite visibility.
                optionActorShow.setVisible(!optionActorShow.isVisible());
                break;
            case 7:
                CreateOptionActorRename optionActorRename = (CreateOptionActorRename) optionInfo.getOptionInfo();
                renameActor(optionActorRename.getNewName(), optionActorRename.getActorVO(), true);
                break;
            case 8:
                CreateOptionActorSelect optionActorSelect = (CreateOptionActorSelect) optionInfo.getOptionInfo();
                selectActor(optionActorSelect.getNewActor(), false);
                break;
            case 9:
                CreateOptionBackgroundShow optionBackgroundShow = (CreateOptionBackgroundShow) optionInfo.getOptionInfo();
                setSceneVisible(optionBackgroundShow.getActorId(), optionBackgroundShow.isVisible(), true);
                optionBackgroundShow.setVisible(!optionBackgroundShow.isVisible());
                break;
            case 10:
                CreateOptionActorChangeOrder optionActorChangeOrder = (CreateOptionActorChangeOrder) optionInfo.getOptionInfo();
                // Replayed with needMenuDisplay true, which moves bcmManager.actors as well and
                // records nothing.
                moveActor(optionActorChangeOrder.getFrom(), optionActorChangeOrder.getTo(), true);
                break;
            case 4:
                CreateOptionSceneChoose optionSceneChoose = (CreateOptionSceneChoose) optionInfo.getOptionInfo();
                bcmManager.switchScene(optionSceneChoose.getLastPosition(), optionSceneChoose.getNewPosition(), true, true);
                break;
            case 14:
            case 15:
            case 16:
                // Snapshots the current actor, writes the old values back into it, sends them to
                // the page, and stores the snapshot as the new old state. Example: old (0,0) and
                // current (50,20) put the actor at (0,0), and the entry then holds (50,20).
                CreateOptionActorPropertyChange optionActorPropertyChange = (CreateOptionActorPropertyChange) optionInfo.getOptionInfo();
                ActorVO lastActor = optionActorPropertyChange.getNewActorV0().copy();
                ActorVO nowActor = optionActorPropertyChange.getNewActorV0();
                Map<String, Object> value = new HashMap<>();
                String propertyName = "";
                if (optionInfo.getType() == 14) {
                    propertyName = "rotation";
                    // Rotation is restored, and the radian value is sent, matching the unit the
                    // page sent originally.
                    nowActor.setRotation(optionActorPropertyChange.getOldActorV0().getRotation());
                    value.put("rotation", nowActor.getRadian());
                } else if (optionInfo.getType() == 15) {
                    propertyName = "scale";
                    nowActor.setScale(optionActorPropertyChange.getOldActorV0().getScale());
                    value.put("scale", nowActor.getScale());
                    // Undo sends and applies getNewCenter here, while redo uses getOldCenter.
                    value.put("styles_center_point", optionActorPropertyChange.getNewCenter());
                    bcmManager.applyCenterPoints(nowActor, optionActorPropertyChange.getNewCenter());
                } else {
                    nowActor.setX(optionActorPropertyChange.getOldActorV0().getX());
                    nowActor.setY(optionActorPropertyChange.getOldActorV0().getY());
                    value.put("x", nowActor.getX());
                    value.put("y", nowActor.getY());
                    propertyName = "position";
                }

                bridge.postMessage("ACTOR_SET_PROPERTY",
                        new ActorProptyChangeMsg(nowActor.getId(), propertyName, value).toString());
                // Swapping the snapshot lets redo reverse exactly this step.
                optionActorPropertyChange.setOldActorV0(lastActor);
                break;
            case 13:
                // Restores the old style list and current style, then takes those styles back out
                // of deleteCache so the next save keeps them. For a background, the trailing list
                // entry and the scene get the same current style.
                CreateOptionActorStyleChange optionActorStyleChange = (CreateOptionActorStyleChange) optionInfo.getOptionInfo();
                ActorVO lastStyleActor = optionActorStyleChange.getNewActorV0().copy();
                ActorVO nowStyleActor = optionActorStyleChange.getNewActorV0();
                nowStyleActor.getStyles().clear();
                nowStyleActor.getStyles().addAll(optionActorStyleChange.getOldActorV0().getStyles());
                for (String styleId : nowStyleActor.getStyles()) {
                    // Remove the content to be deleted
                    bcmManager.deleteCache.remove(styleId);
                }
                nowStyleActor.setCurrent_style_id(optionActorStyleChange.getOldActorV0().getCurrent_style_id());

                if (nowStyleActor.isBackground) {
                    bcmManager.actors.get(bcmManager.actors.size() - 1)
                            .setCurrent_style_id(optionActorStyleChange.getOldActorV0().getCurrent_style_id());
                    bcmManager.currentScene.setCurrent_style_id(optionActorStyleChange.getOldActorV0().getCurrent_style_id());
                }
                ActorStyleResetMsg styleResetMsg = new ActorStyleResetMsg(nowStyleActor.getId(), nowStyleActor.getCurrent_style_id());
                styleResetMsg.getStyle_ids().addAll(nowStyleActor.getStyles());
                bridge.postMessage("RESET_ENTITY_STYLES", styleResetMsg.toString());

                optionActorStyleChange.setOldActorV0(lastStyleActor);

                break;
            case 18:
                // 锁定角色
                CreateOptionActorPropertyChange optionActorLock = (CreateOptionActorPropertyChange) optionInfo.getOptionInfo();
                // Reapplies the stored lock and hidden flags with isUndo true, so no new history
                // entry is pushed, and swaps in a copy of the current state.
                ActorVO nowActorLock = optionActorLock.getNewActorV0().copy();
                setActorLockState(nowActorLock.getId(),
                        optionActorLock.getOldActorV0().isLocked(),
                        optionActorLock.getOldActorV0().isHidden_in_edit(), true);
                optionActorLock.setOldActorV0(nowActorLock);
                break;
            case 17:
                // Moves the actor back to the recorded x and y, applies getNewCenterPoint's style
                // centers, and sends both to the page as SET_STYLES_CENTER_POINT.
                CreateOptionChangeActorCenter changeActorCenter = (CreateOptionChangeActorCenter) optionInfo.getOptionInfo();
                ActorVO nowActorCenter = changeActorCenter.getNewActor().copy();
                ActorVO oldActorCenter = changeActorCenter.getNewActor();
                oldActorCenter.setX(changeActorCenter.getOldActor().getX());
                oldActorCenter.setY(changeActorCenter.getOldActor().getY());

                changeActorCenter.getOldCenterPoint();
                HashMap<String, CenterPoint> nowStyleCenter = changeActorCenter.getNewCenterPoint();

                changeActorCenter.setOldActor(nowActorCenter);
                bcmManager.applyCenterPoints(oldActorCenter, nowStyleCenter);

                ActorStyleCenterChangeMsg centerChangeMsg = new ActorStyleCenterChangeMsg(
                        oldActorCenter.getId(),
                        nowStyleCenter,
                        new CenterPoint(oldActorCenter.getX(), oldActorCenter.getY()));
                bridge.postMessage("SET_STYLES_CENTER_POINT", centerChangeMsg.toString());
                break;
            case 19:
                CreateOptionSelectEntity optionSelectEntity = (CreateOptionSelectEntity) optionInfo.getOptionInfo();
                // Restores the recorded scene and actor ids, passing false where selectEntity
                // passes true.
                bcmManager.selectSceneAndActor(optionSelectEntity.getSceneId(), optionSelectEntity.getActorId(), false);
                break;
            default:
                break;
        }

        // Moves the replayed entry between the lists, using its index in the list it came from.
        operationHistory.recordAction(optionInfo, operationHistoryList.size() - 1, true);
    }

    /**
     * Mirror of undo: it takes the last entry from getUndoList, performs the opposite action for
     * each type, and hands the entry to moveToRedo with its position.
     */
    public void redo() {
        Vector<CreateOptionInfo> operationHistoryList = operationHistory.getUndoList();
        if (operationHistoryList == null || operationHistoryList.size() == 0) return;
        int pos = operationHistoryList.size() - 1;
        CreateOptionInfo optionInfo = operationHistoryList.get(operationHistoryList.size() - 1);

        switch (optionInfo.getType()) {
            case 5:
                CreateOptionActorAdd optionActorAdd = (CreateOptionActorAdd) optionInfo.getOptionInfo();
                // Removes the added actors again and selects the actor that was current before
                // they were added.
                removeActors(optionActorAdd.getActors(), true);
                selectActor(optionActorAdd.getOldActor(), false);
                break;
            case 6:
                CreateOptionActorDelete optionActorDelete = (CreateOptionActorDelete) optionInfo.getOptionInfo();
                bcmManager.addActors(optionActorDelete.getActors(), new ArrayList<>(), optionActorDelete.getIndexs(), true);
                if (optionActorDelete.getOldActor() != null) {
                    selectActor(optionActorDelete.getOldActor(), false);
                }
                break;
            case 2:
                CreateOptionSceneAdd optionSceneAdd = (CreateOptionSceneAdd) optionInfo.getOptionInfo();
                // Removes the added scene and switches back to the scene position recorded before
                // it.
                removeScene(optionSceneAdd.getPostion(), true);
                bcmManager.switchScene(optionSceneAdd.getPostion(), optionSceneAdd.getLastPosition(), true, true);
                break;
            case 3:
                CreateOptionSceneDelete optionSceneDelete = (CreateOptionSceneDelete) optionInfo.getOptionInfo();
                // Re-inserting a deleted scene waits for the insert callback before switching to
                // it.
                bcmManager.insertScene(optionSceneDelete.getLastPosition(), optionSceneDelete.getSceneVO(), new ResultCallback<Object>() {
                    @Override
                    public void onResult(Object o) {
                        bcmManager.switchScene(optionSceneDelete.getPostion(), optionSceneDelete.getLastPosition(), true, true);
                        // Every current actor's name is added back to actorNames, so new names
                        // keep avoiding them.
                        for (ActorVO actor : bcmManager.actors) {
                            bcmManager.actorNames.add(actor.getName());
                        }
                    }
                });
                break;
            case 1:
                CreateOptionActorShow optionActorShow = (CreateOptionActorShow) optionInfo.getOptionInfo();
                setActorVisible(optionActorShow.getActorVO(), optionActorShow.isVisible(), true);
                optionActorShow.setVisible(!optionActorShow.isVisible());
                break;
            case 7:
                CreateOptionActorRename optionActorRename = (CreateOptionActorRename) optionInfo.getOptionInfo();
                // Renames back to the previous name, with isUndo true so no new entry is pushed.
                renameActor(optionActorRename.getPreName(), optionActorRename.getActorVO(), true);
                break;
            case 8:
                CreateOptionActorSelect optionActorSelect = (CreateOptionActorSelect) optionInfo.getOptionInfo();
                selectActor(optionActorSelect.getOldActor(), false);
                break;
            case 9:
                CreateOptionBackgroundShow optionBackgroundShow = (CreateOptionBackgroundShow) optionInfo.getOptionInfo();
                setSceneVisible(optionBackgroundShow.getActorId(), optionBackgroundShow.isVisible(), true);
                optionBackgroundShow.setVisible(!optionBackgroundShow.isVisible());
                break;
            case 10:
                CreateOptionActorChangeOrder optionActorChangeOrder = (CreateOptionActorChangeOrder) optionInfo.getOptionInfo();
                moveActor(optionActorChangeOrder.getTo(), optionActorChangeOrder.getFrom(), true);
                break;
            case 4:
                CreateOptionSceneChoose optionSceneChoose = (CreateOptionSceneChoose) optionInfo.getOptionInfo();
                bcmManager.switchScene(optionSceneChoose.getNewPosition(), optionSceneChoose.getLastPosition(), true, true);
                break;
            case 14:
            case 15:
            case 16:
                CreateOptionActorPropertyChange optionActorPropertyChange = (CreateOptionActorPropertyChange) optionInfo.getOptionInfo();
                // An entry without a new snapshot ends the call early, so moveToRedo is not
                // reached.
                if (optionActorPropertyChange.getNewActorV0() == null) return;
                ActorVO lastActor = optionActorPropertyChange.getNewActorV0().copy();
                ActorVO nowActor = optionActorPropertyChange.getNewActorV0();
                Map<String, Object> value = new HashMap<>();
                String propertyName = "";
                if (optionInfo.getType() == 14) {
                    propertyName = "rotation";
                    nowActor.setRotation(optionActorPropertyChange.getOldActorV0().getRotation());
                    value.put("rotation", nowActor.getRadian());
                } else if (optionInfo.getType() == 15) {
                    propertyName = "scale";
                    nowActor.setScale(optionActorPropertyChange.getOldActorV0().getScale());
                    value.put("scale", nowActor.getScale());
                    value.put("styles_center_point", optionActorPropertyChange.getOldCenter());
                    bcmManager.applyCenterPoints(nowActor, optionActorPropertyChange.getOldCenter());
                } else {
                    nowActor.setX(optionActorPropertyChange.getOldActorV0().getX());
                    nowActor.setY(optionActorPropertyChange.getOldActorV0().getY());
                    value.put("x", nowActor.getX());
                    value.put("y", nowActor.getY());
                    propertyName = "position";
                }
                bridge.postMessage("ACTOR_SET_PROPERTY",
                        new ActorProptyChangeMsg(nowActor.getId(), propertyName, value).toString());
                optionActorPropertyChange.setOldActorV0(lastActor);
                break;
            case 13:
                CreateOptionActorStyleChange optionActorStyleChange = (CreateOptionActorStyleChange) optionInfo.getOptionInfo();
                ActorVO lastStyleActor = optionActorStyleChange.getNewActorV0().copy();
                ActorVO nowStyleActor = optionActorStyleChange.getNewActorV0();
                nowStyleActor.getStyles().clear();
                nowStyleActor.getStyles().addAll(optionActorStyleChange.getOldActorV0().getStyles());
                nowStyleActor.setCurrent_style_id(optionActorStyleChange.getOldActorV0().getCurrent_style_id());
                // The style ids now back on the actor leave deleteCache, so the next save no
                // longer removes them.
                for (String styleId : nowStyleActor.getStyles()) {
                    // Remove the content to be deleted
                    bcmManager.deleteCache.remove(styleId);
                }
                if (nowStyleActor.isBackground) {
                    bcmManager.actors.get(bcmManager.actors.size() - 1)
                            .setCurrent_style_id(optionActorStyleChange.getOldActorV0().getCurrent_style_id());
                    bcmManager.currentScene.setCurrent_style_id(optionActorStyleChange.getOldActorV0().getCurrent_style_id());
                }

                ActorStyleResetMsg styleResetMsg = new ActorStyleResetMsg(nowStyleActor.getId(),
                        nowStyleActor.getCurrent_style_id());
                styleResetMsg.getStyle_ids().addAll(nowStyleActor.getStyles());
                bridge.postMessage("RESET_ENTITY_STYLES",
                        styleResetMsg.toString());

                optionActorStyleChange.setOldActorV0(lastStyleActor);

                break;
            case 18:
                // 锁定角色
                CreateOptionActorPropertyChange optionActorLock = (CreateOptionActorPropertyChange) optionInfo.getOptionInfo();
                ActorVO nowActorLock = optionActorLock.getNewActorV0().copy();
                setActorLockState(nowActorLock.getId(),
                        optionActorLock.getOldActorV0().isLocked(),
                        optionActorLock.getOldActorV0().isHidden_in_edit(), true);
                optionActorLock.setOldActorV0(nowActorLock);
                break;
            case 17:
                CreateOptionChangeActorCenter changeActorCenter = (CreateOptionChangeActorCenter) optionInfo.getOptionInfo();
                ActorVO nowActorCenter = changeActorCenter.getNewActor().copy();
                ActorVO oldActorCenter = changeActorCenter.getNewActor();
                oldActorCenter.setX(changeActorCenter.getOldActor().getX());
                oldActorCenter.setY(changeActorCenter.getOldActor().getY());

                HashMap<String, CenterPoint> oldStyleCenter = changeActorCenter.getOldCenterPoint();
                changeActorCenter.getNewCenterPoint();

                changeActorCenter.setOldActor(nowActorCenter);
                bcmManager.applyCenterPoints(oldActorCenter, oldStyleCenter);

                ActorStyleCenterChangeMsg centerChangeMsg = new ActorStyleCenterChangeMsg(
                        oldActorCenter.getId(),
                        oldStyleCenter,
                        new CenterPoint(oldActorCenter.getX(), oldActorCenter.getY()));
                bridge.postMessage("SET_STYLES_CENTER_POINT", centerChangeMsg.toString());
                break;
            case 19:
                CreateOptionSelectEntity optionSelectEntity = (CreateOptionSelectEntity) optionInfo.getOptionInfo();
                bcmManager.selectSceneAndActor(optionSelectEntity.getOldSceneId(), optionSelectEntity.getOldActorId(), false);
                break;
            default:
                break;
        }
        // Moves the entry out of the undo list at the recorded position.
        operationHistory.moveToRedo(optionInfo, pos);
    }

    /**
     * reset(-1, 1): since the type is neither 0 nor 1, no user image files are deleted. Caches and
     * history are cleared, and the project reloads from the new worksEvent.
     */
    public void reloadWorks(WorksEvent pending) {
        workName = pending.workId;
        worksEvent = pending;
        reset(-1, 1);
    }

    public ActorVO getActor(String id) {
        return bcmManager.findActor(id);
    }

    /**
     * Falls back to the first list entry when nothing is selected, and returns null only when the
     * list is also empty.
     */
    public ActorVO getCurrentActor() {
        ActorVO curActor = bcmManager.currentActor;
        if (curActor == null && bcmManager.actors.size() > 0) {
            curActor = bcmManager.actors.get(0);
        }
        return curActor;
    }

    public SceneVO getCurrentScene() {
        return bcmManager.currentScene;
    }

    public List<SceneVO> getScenes() {
        return bcmManager.scenes;
    }

    public Vector<SoundVO> getSounds() {
        return bcmManager.sounds;
    }

    public List<ActorVO> getActorsList() {
        return bcmManager.actors;
    }

    public StyleVO getStyleVO(String styleId) {
        return getBcm().getStyles().getStyles_dict().get(styleId);
    }

    public BcmVO getBcm() {
        return bcmManager.getBcm();
    }

    /**
     * Gives "<filesDir>/nemo_users_db/<userId>/user_material/".
     */
    public static String getUserMaterialDir() {
        return CreativeCenterUtils.getInstance().getApplication().getFilesDir() + "/nemo_users_db/"
                + CreativeCenterUtils.getInstance().getUserId() + "/user_material/";
    }

    /**
     * 生成云变量 id
     */
    private static String createCloudId() {
        return NemoUtils.generateId();
    }

    /**
     * 创建新角色样式对象
     */
    private StyleVO createStyleVO(String id, String name, String url, CenterPoint center) {
        StyleVO defaultStyle = new StyleVO();
        defaultStyle.setId(id);
        defaultStyle.setName(name);
        if (center == null) {
            defaultStyle.setCenter_point(new CenterPoint(0.0, 0.0));
        } else {
            defaultStyle.setCenter_point(center);
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("res")) {
            defaultStyle.setTexture(url);
        } else {
            defaultStyle.setUrl(url);
        }
        return defaultStyle;
    }

    /**
     * 创建新Id
     */
    private String newId() {
        return NemoUtils.generateId();
    }

    /**
     * 初始化 bcm ,从 map 取出几个对象作为当前对象
     */
    private void initBcm() {
        // Fresh collections are created on each call, because reset and reloadWorks run this
        // method again.
        bcmManager.pendingIds = new HashSet<>();
        imgIds = new Vector<>();
        pendingImgInfos = new Vector<>();
        bcmManager.deleteCache = new HashMap<>();
        BcmVO bcmV0 = bcmManager.getBcm();
        ActorsVO actorList = null;
        ScenesVO NewSceneList = null;
        if (bcmV0 != null) {
            actorList = bcmV0.getActors();
            NewSceneList = bcmV0.getScenes();
            // Cleared so no stale selection survives; a current scene is chosen at the end.
            if (actorList != null) {
                actorList.setCurrent_actor("");
            }
            if (NewSceneList != null) {
                NewSceneList.setCurrent_scene("");
            }
        }
        Context context = view.getHostContext();
        if (context != null) {
            userDbPath = context.getFilesDir() + "/nemo_users_db/";
        }
        // Validation runs before the lists are rebuilt, so the walk below sees the validated data.
        bcmManager.validateBcm(true);
        if (bcmManager.userImgDict != null) {
            // Collects each user image's id. Styles are matched against these ids, and the
            // dictionary is then read using the same style id.
            for (Map.Entry<String, ImgDictVO> entry : bcmManager.userImgDict.getUser_img_dict().entrySet()) {
                ImgDictVO value = entry.getValue();
                imgIds.add(value.getId());
            }
        } else {
            bcmManager.userImgDict = new UserImgDictVO();
            bcmManager.userImgDict.setUser_img_dict(new HashMap<String, ImgDictVO>());
        }
        bcmManager.actors = new Vector<>();
        bcmManager.scenes = new Vector<>();
        bcmManager.actorNames = new HashSet<>();
        if (null != actorList && actorList.getActors_dict() != null) {
            for (Map.Entry<String, ActorVO> entry : actorList.getActors_dict().entrySet()) {
                ActorVO actor = entry.getValue();
                // The name is recorded before the null-styles check, so an actor without styles
                // still reserves its name.
                bcmManager.actorNames.add(actor.getName());
                if (actor.getStyles() == null) {
                    continue;
                }
                for (String styleId : actor.getStyles()) {
                    StyleVO style = null;
                    if (bcmV0.getStyles() != null && bcmV0.getStyles().getStyles_dict() != null) {
                        style = bcmV0.getStyles().getStyles_dict().get(styleId);
                    }
                    // Styles with a packaged texture need no local image.
                    if (style != null && !TextUtils.isEmpty(style.getTexture())) {
                        continue;
                    }
                    // 判断点图列表里的样式和点图信息中的样式是否匹配
                    int styleIndex = imgIds.indexOf(styleId);
                    // Styles found in the user image dictionary get an actor entry (type 1)
                    // carrying the style's center, or (0,0) when it has none.
                    if (bcmManager.userImgDict != null
                            && bcmManager.userImgDict.getUser_img_dict().size() > 0
                            && imgIds.size() > 0
                            && styleIndex >= 0) {
                        LocalImgInfoMsg localImgInfoMsg = new LocalImgInfoMsg(1);
                        localImgInfoMsg.setStyle_id(styleId);
                        if (style != null && style.getCenter_point() != null) {
                            localImgInfoMsg.setCenter_point(new CenterPoint(style.getCenter_point().getX(), style.getCenter_point().getY()));
                        } else {
                            localImgInfoMsg.setCenter_point(new CenterPoint(0.0, 0.0));
                        }
                        localImgInfoMsg.setEntity_id(actor.getId());
                        ImgDictVO imgDict = bcmManager.userImgDict.getUser_img_dict().get(styleId);
                        if (imgDict != null && !TextUtils.isEmpty(imgDict.getPath())) {
                            localImgInfoMsg.setLocalPath(userDbPath + imgDict.getPath());
                            if (style != null) {
                                style.path = "file://" + userDbPath + imgDict.getPath();
                            }
                        } else if (style != null && !TextUtils.isEmpty(style.path)) {
                            localImgInfoMsg.setLocalPath(style.path);
                        }

                        pendingImgInfos.add(localImgInfoMsg);
                        // Removing the matched id sends a later style with the same id, in another
                        // actor or scene, down the URL branch instead.
                        imgIds.remove(styleIndex);
                    } else if (style != null) {
                        String actorThumbUrl = style.getUrl();
                        String localUrl = "";
                        if (materialsSource != null) {
                            localUrl = materialsSource.findCachedFile(ImageResolver.MaterialPathHelper.getActorDir(materialsSource.getDownloadUrl()), materialsSource.getActorConfig(), actorThumbUrl);
                        }
                        // 本地素材目录中没有时再查找其它本地缓存
                        if ((TextUtils.isEmpty(localUrl) || !new File(localUrl).exists())) {
                            localUrl = ActorUploader.INSTANCE.getLocalPath(actorThumbUrl);
                        }
                        if (TextUtils.isEmpty(localUrl) || !new File(localUrl).exists()) {
                            continue;
                        }
                        style.path = localUrl;
                        if (!TextUtils.isEmpty(localUrl)) {
                            LocalImgInfoMsg localImgInfoMsg = new LocalImgInfoMsg(1);
                            localImgInfoMsg.setStyle_id(styleId);
                            localImgInfoMsg.setCenter_point(style.getCenter_point() != null ? new CenterPoint(style.getCenter_point().getX(), style.getCenter_point().getY()) : new CenterPoint(0.0, 0.0));
                            localImgInfoMsg.setEntity_id(actor.getId());
                            localImgInfoMsg.setLocalPath(style.path);
                            pendingImgInfos.add(localImgInfoMsg);
                        }
                    }
                }
            }
        }

        // 场景，检查场景下有无 此用户点图样式
        if (null != NewSceneList && NewSceneList.getScenes_order() != null && NewSceneList.getScenes_dict() != null) {
            // Scenes are appended to bcmManager.scenes in scenes_order order, after their styles
            // have been checked.
            for (int i = 0; i < NewSceneList.getScenes_order().size(); i++) {
                SceneVO newSceneVO = NewSceneList.getScenes_dict().get(NewSceneList.getScenes_order().get(i));
                if (newSceneVO != null && newSceneVO.getStyles() != null) {
                    for (String styleId : newSceneVO.getStyles()) {
                        int styleIndex = imgIds.indexOf(styleId);
                        if (styleIndex >= 0) {
                            // 判断点图列表里的样式和点图信息中的样式是否匹配
                            if (newSceneVO.getStyles() != null) {
                                // Scene entries use type 0 and a (0,0) center, unlike the actor
                                // branch.
                                LocalImgInfoMsg localImgInfoMsg = new LocalImgInfoMsg(0);
                                localImgInfoMsg.setStyle_id(styleId);
                                localImgInfoMsg.setCenter_point(new CenterPoint(0.0, 0.0));
                                localImgInfoMsg.setEntity_id(newSceneVO.getId());
                                if (bcmV0 != null && bcmV0.getStyles() != null && bcmV0.getStyles().getStyles_dict() != null && bcmV0.getStyles().getStyles_dict().get(styleId) != null) {
                                    StyleVO style = bcmV0.getStyles().getStyles_dict().get(styleId);
                                    ImgDictVO imgDict = bcmManager.userImgDict.getUser_img_dict().get(styleId);
                                    if (imgDict != null && !TextUtils.isEmpty(imgDict.getPath())) {
                                        localImgInfoMsg.setLocalPath(userDbPath + imgDict.getPath());
                                        if (style != null) {
                                            style.path = "file://" + userDbPath + imgDict.getPath();
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(style.path)) {
                                            localImgInfoMsg.setLocalPath(style.path);
                                        }
                                    }
                                }
                                pendingImgInfos.add(localImgInfoMsg);
                                imgIds.remove(styleIndex);
                            }
                        } else {
                            // Scene styles that are not user images follow the actor rule: only
                            // URL styles without a texture, looked up in the scene folder and then
                            // in ActorUploader's cache.
                            StyleVO style = bcmV0.getStyles().getStyles_dict().get(styleId);
                            // 只处理没有内置贴图的样式
                            if (style == null || !TextUtils.isEmpty(style.getTexture())) {
                                continue;
                            }
                            String backgroundThumbUrl = style.getUrl();
                            String localUrl = "";
                            if (materialsSource != null) {
                                localUrl = materialsSource.findCachedFile(ImageResolver.MaterialPathHelper.getSceneDir(materialsSource.getDownloadUrl()), materialsSource.getSceneConfig(), backgroundThumbUrl);
                            }
                            // 本地素材目录中没有时再查找其它本地缓存
                            if ((TextUtils.isEmpty(localUrl) || !new File(localUrl).exists())) {
                                localUrl = ActorUploader.INSTANCE.getLocalPath(backgroundThumbUrl);
                            }
                            if (TextUtils.isEmpty(localUrl) || !new File(localUrl).exists()) {
                                continue;
                            }
                            style.path = localUrl;
                            if (!TextUtils.isEmpty(localUrl)) {
                                LocalImgInfoMsg localImgInfoMsg = new LocalImgInfoMsg(0);
                                localImgInfoMsg.setStyle_id(styleId);
                                // This branch uses the style's own center, unlike the user-image
                                // branch just above.
                                localImgInfoMsg.setCenter_point(new CenterPoint(style.getCenter_point().getX(), style.getCenter_point().getY()));
                                localImgInfoMsg.setEntity_id(newSceneVO.getId());
                                localImgInfoMsg.setLocalPath(style.path);
                                pendingImgInfos.add(localImgInfoMsg);
                            }
                        }
                    }
                }
                bcmManager.scenes.add(newSceneVO);
            }
        }

        // With no scenes, currentScene keeps its earlier value and no actors or sounds are loaded.
        if (!bcmManager.scenes.isEmpty()) {
            bcmManager.currentScene = bcmManager.scenes.get(0);
            bcmManager.refreshActorList(bcmManager.scenes.get(0));
            bcmManager.loadSounds();
        }
    }

    /**
     * Sound names from recordSoundNames, separated by colons, as getPathArray's split shows.
     */
    public String getPathText() {
        return bcmManager.recordSoundNames();
    }

    public String getNamePrefix() {
        return bcmManager.allSoundNames();
    }

    /**
     * Appends ':' after a non-empty name list so it splits the same way as longer lists; empty
     * names give "".
     */
    private String getPathPrefix() {
        String prefix = getNamePrefix();
        StringBuilder paths = new StringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            paths.append(prefix).append(":");
        }
        return paths.toString();
    }

    public String[] getPathArray() {
        return bcmManager.recordSoundNames().split(":");
    }

    /**
     * Computes the stage rectangle in dp for the normal and fullscreen modes of one orientation,
     * keeping a width-to-height ratio of 1.6014235. A null context falls back to the application.
     * Only the bean for the chosen orientation is filled in.
     */
    public static InitWebDateMsg.StagePositionBean createStagePosition(Context context, boolean landscapeStage) {
        context = context == null ? CreativeCenterUtils.getInstance().getApplication() : context;
        int windowHeight = KeyboardInsetConfig.screenHeight;
        boolean isPad = DensityUtil.isPad(context);

        InitWebDateMsg.StagePositionBean stagePosition = new InitWebDateMsg.StagePositionBean();
        InitWebDateMsg.StagePositionBean.StageLocationBean.NormalBean normalMode = new InitWebDateMsg.StagePositionBean.StageLocationBean.NormalBean();
        InitWebDateMsg.StagePositionBean.StageLocationBean.NormalBean fullScreenMode = new InitWebDateMsg.StagePositionBean.StageLocationBean.NormalBean();

        if (landscapeStage) {
            //横屏
            float top = isPad ? 72.0F : 62.0F;
            // Top and bottom bars are 72 and 128 dp on tablets, 62 and 90 dp on phones. A right
            // panel of 72 or 64 dp is taken off the usable width.
            float bottom = isPad ? 128.0F : 90.0F;
            int topPx = DensityUtil.dpToPx(context, top);
            int bottomPx = DensityUtil.dpToPx(context, bottom);
            int rightPx = KeyboardInsetConfig.screenWidth - DensityUtil.dpToPx(context, isPad ? 72 : 64);

            InitWebDateMsg.StagePositionBean.StageLocationBean stageLocation = new InitWebDateMsg.StagePositionBean.StageLocationBean();
            stageLocation.setNormal(normalMode);
            stageLocation.setFullscreen(fullScreenMode);
            stagePosition.setLandscape(stageLocation);

            // On tablets the stage takes 63% of the usable width, is right-aligned, and is
            // centered vertically between the bars. Example: a usable width of 1000 px gives a 630
            // x 393 px stage with a 370 px left offset.
            if (isPad) {
                float availableWidth = rightPx;
                float stageWidth = 0.63F * availableWidth;
                float stageHeight = stageWidth / 1.6014235F;
                normalMode.setWidth(DensityUtil.pxToDp(context, stageWidth));
                normalMode.setHeight(DensityUtil.pxToDp(context, stageHeight));
                normalMode.setLeft(DensityUtil.pxToDp(context, availableWidth - stageWidth));
                normalMode.setRight(0);
                float y = DensityUtil.pxToDp(context, (windowHeight - topPx - bottomPx - stageHeight) / 2.0F);
                normalMode.setTop((int) (top + y));
                normalMode.setBottom((int) (bottom + y));
            } else {
                // On phones the stage fills the height between the bars and its width follows the
                // ratio. Example: a 1080 px window with bars of 160 and 240 px leaves 680 px of
                // height and about 1089 px of width.
                float realStageHeight = windowHeight - topPx - bottomPx;
                float realStageWidth = realStageHeight * 1.6014235F;
                normalMode.setWidth(DensityUtil.pxToDp(context, realStageWidth));
                normalMode.setHeight(DensityUtil.pxToDp(context, realStageHeight));
                normalMode.setLeft(DensityUtil.pxToDp(context, rightPx - realStageWidth));
                normalMode.setRight(0);
                normalMode.setTop((int) top);
                normalMode.setBottom((int) bottom);
            }

            //全屏是依据高度来决定的
            float fullHeight = windowHeight;
            // Fullscreen uses the whole window height unless the resulting width exceeds the
            // usable width. Example: a height of 1080 px gives about 1730 px of width; with 1600
            // px usable, the height drops to about 999 px and about 40 px is left above and below.
            float fullWidth = fullHeight * 1.6014235F;
            float maxWidth = rightPx;
            if (fullWidth > maxWidth) {
                float limitedHeight = maxWidth / 1.6014235F;
                int vSpace = DensityUtil.pxToDp(context, (fullHeight - limitedHeight) / 2.0F);
                fullScreenMode.setWidth(DensityUtil.pxToDp(context, maxWidth));
                fullScreenMode.setHeight(DensityUtil.pxToDp(context, limitedHeight));
                fullScreenMode.setTop(vSpace);
                fullScreenMode.setBottom(vSpace);
                fullScreenMode.setRight(0);
            } else {
                fullScreenMode.setWidth(DensityUtil.pxToDp(context, fullWidth));
                fullScreenMode.setHeight(DensityUtil.pxToDp(context, fullHeight));
                // When the width fits, half the leftover width becomes the right offset, centering
                // the stage.
                fullScreenMode.setRight(DensityUtil.pxToDp(context, (maxWidth - fullWidth) / 2.0F));
                fullScreenMode.setTop(0);
                fullScreenMode.setBottom(0);
            }

        } else {
            //竖屏
            int displayActorPanelWidth = isPad ? 80 : 74;
            // Portrait uses dpToPxBySystem with no context, unlike the landscape branch.
            int rightWidth = KeyboardInsetConfig.screenWidth - DensityUtil.dpToPxBySystem(displayActorPanelWidth);

            InitWebDateMsg.StagePositionBean.StageLocationBean stageLocation = new InitWebDateMsg.StagePositionBean.StageLocationBean();
            stageLocation.setNormal(normalMode);
            stageLocation.setFullscreen(fullScreenMode);
            stagePosition.setPortrait(stageLocation);

            // Portrait normal mode puts the window height in the height field and height divided
            // by the ratio in the width field.
            float normalHeight = windowHeight;
            normalMode.setHeight(DensityUtil.pxToDp(context, normalHeight));
            normalMode.setWidth(DensityUtil.pxToDp(context, normalHeight / 1.6014235F));
            normalMode.setRight(0);

            // Fullscreen height takes the smaller of height × ratio and the width left beside the
            // panel, and the width field follows from that choice.
            float fullwidth = normalHeight * 1.6014235F;
            float maxWidth = rightWidth;
            if (fullwidth < maxWidth) {
                fullScreenMode.setHeight(DensityUtil.pxToDp(context, fullwidth));
                fullScreenMode.setWidth(DensityUtil.pxToDp(context, normalHeight));
            } else {
                fullScreenMode.setHeight(DensityUtil.pxToDp(context, maxWidth));
                fullScreenMode.setWidth(DensityUtil.pxToDp(context, maxWidth / 1.6014235F));
            }

        }
        return stagePosition;
    }


    /**
     * Asks the page for a theatre screenshot from a pool thread and writes the reply's text to
     * "<filesDir>/covercache/covercache.cover". Write failures are reported, not rethrown.
     */
    public void getScreenShotWithNoWaterMark() {
        ThreadPoolHolder.execute(new Runnable() {
            @Override
            public void run() {
                bridge.postMessageInternal("SCREEN_SHOT_THEATRE", "", false, new ResultCallback<Object>() {
                    @Override
                    public void onResult(Object jsonValue) {
                        try {
                            // 缓存画板上所需的截图
                            FileUtils.writeTextFile(view.getHostContext().getFilesDir() + "/covercache/" + "covercache.cover", jsonValue.toString());
                        } catch (Exception e) {
                            ErrorReporter.getInstance().reportException("缓存画板所需截图异常", e);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills item.extra with the meta's bcm version, or the app's default when that is empty,
     * resolves worksId, picks the block panel type, and sends INIT_WEBVIEW_DATA.
     */
    private void sendInitData(InitWebDateMsg.StagePositionBean position, ItemInfo item) {
        if (!TextUtils.isEmpty(getMetaVO().getBcm_version())) {
            item.extra = getMetaVO().getBcm_version();
        } else {
            item.extra = ErrorReporter.getInstance().bcmVersion;
        }
        //解析当前舞台的作品id
        resolveWorkId();

        List<String> useLimits = null;
        //初始化积木集输入
        String blockPanelInitType = "course";
        // Mode 1 gives "course" with a "microbit" use limit, mode 2 gives "course" with no limits,
        // and any other mode gives "normal".
        if (view.getCurrentMode() == 1) {
            useLimits = new ArrayList<>();
            useLimits.add("microbit");
        } else if (view.getCurrentMode() != 2) {
            blockPanelInitType = "normal";
        }
        // The page also receives 72 or 64 depending on the pad flag, the same widths
        // createStagePosition uses for the right panel.
        bridge.postMessage("INIT_WEBVIEW_DATA",
                new InitWebDateMsg(worksId, position, env, item,
                        ErrorReporter.getInstance().pad ? 72 : 64, blockPanelInitType, useLimits).toString());

    }

    public void setStylesCenter(ActorVO actor, HashMap<String, CenterPoint> centerPointHashMap) {
        bcmManager.applyCenterPoints(actor, centerPointHashMap);
    }

    /**
     * Asks the page HAS_EVENT_BLOCKS; SaveCallback continues the explicit save with the reply.
     */
    private void checkEventBlocks(final boolean islandscape, final StringCallback saveToLocalCallback) {
        bridge.postMessageInternal("HAS_EVENT_BLOCKS", "", false, new SaveCallback(this, islandscape, saveToLocalCallback));
    }

    /**
     * Same question for auto-save, with AutoSaveCallback handling the reply.
     */
    private void checkEventBlocksLater(final boolean isLandscape) {
        bridge.postMessageInternal("HAS_EVENT_BLOCKS", "", false, new AutoSaveCallback(this, isLandscape));
    }

    /**
     * Returns the highest numeric suffix among sound names that begin with destinationName, 0 when
     * a name equals the base without the trailing '-', and -1 when nothing matches. Example: names
     * "drum:drum-2:drum-5" with "drum-" give 5.
     */
    private int countNameSuffix(String destinationName) {
        String[] paths = getPathPrefix().split(":");
        int index = -1;
        // An empty prefix string splits to a single empty element, which counts as no names.
        if (paths.length == 0 ||
                paths.length == 1 && TextUtils.isEmpty(paths[0])) {
            return index;
        }
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                String[] subStrings = path.split(Pattern.quote("" + destinationName));
                if (subStrings.length > 0) {
                    // "drum-5" split on "drum-" gives "" and "5", so suffix 5 is parsed. Suffixes
                    // that are not numbers are ignored.
                    if (subStrings[0].equals("") && subStrings.length == 2) {
                        try {
                            int suffix = Integer.parseInt(subStrings[1]);
                            index = Math.max(suffix, index);
                        } catch (NumberFormatException ignored) {

                        }
                    } else if ((subStrings[0] + "-").equals(destinationName) && subStrings.length == 1) {
                        index = Math.max(0, index);
                    }
                }
            }
        }
        return index;
    }

    /**
     * Cancels and immediately restarts the auto-save countdown, so every save attempt pushes the
     * next auto-save a full five minutes away.
     */
    private void stopTimers() {
        cancelAutoSaveTimer();
        startAutoSaveTimer();
    }

    /**
     * Combines the project's sound names (getNamePrefix) with the built-in material names,
     * colon-separated. Example: sounds "a:b" and materials "cat:dog" give "a:b:cat:dog".
     */
    private String getMaterialNames() {
        // The material list is rebuilt while the cache is null or empty, so an asset that lists no
        // names is read again on every call.
        if (TextUtils.isEmpty(materialNames)) {
            String folderName = CreativeCenterUtils.getInstance().getApplication().getResources().getString(R.string.creative_actor_names_asset);
            String strJson = FileUtils.readAssetText(view.getHostContext(), folderName);
            List<MaterialActorBean> materialActorList = GsonHelper.getInstance()
                    .fromJsonType(strJson, new TypeToken<List<MaterialActorBean>>() {
                    }.getType());
            materialNames = new StringBuilder();
            for (MaterialActorBean materialActorBean : materialActorList) {
                if (materialNames.length() > 0) {
                    materialNames.append(":");
                }
                materialNames.append(materialActorBean.getName());
            }
        }
        String paths = getNamePrefix();
        StringBuilder namePrefix = new StringBuilder();
        if (!TextUtils.isEmpty(paths)) {
            namePrefix.append(paths).append(":");
        }
        namePrefix.append(materialNames);
        return namePrefix.toString();
    }

    /**
     * Type 0 deletes every image file in the given dictionary. Any other type deletes only images
     * whose key is absent from the current bcmManager.userImgDict, and deletes nothing when that
     * dictionary is null. Paths are resolved against userDbPath.
     */
    private void deleteUserImgs(UserImgDictVO imgDictVOs, int type) {
        for (Map.Entry<String, ImgDictVO> entry : imgDictVOs.getUser_img_dict().entrySet()) {
            ImgDictVO img = entry.getValue();
            if (img == null) {
                continue;
            }
            if (type == 0) {
                // 重置：全部删除图片资源
                FileUtils.deletePath(userDbPath + img.getPath());
            } else {
                UserImgDictVO otherImgs = bcmManager.userImgDict;
                if (otherImgs != null) {
                    ImgDictVO otherImg = otherImgs.getUser_img_dict().get(entry.getKey());
                    if (otherImg == null) {
                        FileUtils.deletePath(userDbPath + img.getPath());
                    }
                }
            }
        }
    }

    /**
     * On a pool thread, computes the stage layout and sends init data. It then sends LOAD_BCM with
     * a copy of the project that has MIDI sounds inlined and a current actor chosen. A true reply,
     * or a JSON LoadBcmResult with status true, finishes the load; anything else goes to
     * view.reportError.
     */
    public void loadBcm(final boolean isFirst) {
        ThreadPoolHolder.execute(new Runnable() {
            @Override
            public void run() {
                // Layout is computed fresh on each load, using the event's stage orientation.
                stagePosition = ScanController.createStagePosition(view.getHostContext(), worksEvent.isLandscapeStage());
                sendInitData(stagePosition, view.getPluginInfo());
                BcmVO currentVO = bcmManager.getBcm();
                if (currentVO == null) {
                    view.reportError(new RuntimeException("the instance of the BcmV0 is null."));
                    return;
                }
                // Works on a copy, so inlining MIDI data and setting current_actor never touch the
                // live project.
                BcmVO toJsBcmVO = currentVO.copy();
                if (toJsBcmVO.getAudios() != null && toJsBcmVO.getAudios().getSounds() != null) {
                    Map<String, SoundVO> soundVOS = toJsBcmVO.getAudios().getSounds();
                    for (String soundKey : soundVOS.keySet()) {
                        SoundVO soundVO = soundVOS.get(soundKey);
                        // Each sound with extension "mid" is read from "<works
                        // dir>/record/<id>.mid" and attached as base64.
                        if (soundVO != null && soundVO.getExt().equals("mid")) {
                            String recordPath = getWorksDirectory() + "/record/" + soundVO.getId() + ".mid";
                            String base64 = FileBase64Util.readFileAsBase64(recordPath);
                            soundVO.setMidi(base64);
                        }
                    }
                }
                SceneVO sceneVO = toJsBcmVO.getScenes().getScenes_dict().get(toJsBcmVO.getScenes().getCurrent_scene());
                if (sceneVO != null && sceneVO.getActors() != null && sceneVO.getActors().size() > 0) {
                    // Landscape scans from the end and picks the last-listed actor not hidden in
                    // edit. Portrait takes the last actor regardless.
                    if (isLandscape()) {
                        if (toJsBcmVO.getActors().getActors_dict() != null && toJsBcmVO.getActors().getActors_dict().size() > 0) {
                            for (int i = sceneVO.getActors().size() - 1; i >= 0; i--) {
                                ActorVO actorVO = toJsBcmVO.getActors().getActors_dict().get(sceneVO.getActors().get(i));
                                if (actorVO != null) {
                                    if (!actorVO.isHidden_in_edit()) {
                                        toJsBcmVO.getActors().setCurrent_actor(sceneVO.getActors().get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        int size = sceneVO.getActors().size();
                        toJsBcmVO.getActors().setCurrent_actor(sceneVO.getActors().get(size - 1));
                    }
                }
                ErrorReporter.getInstance().reportCreationEvent(" 开始加载bcm");
                bridge.postMessageInternal("LOAD_BCM", toJsBcmVO.toString(), false, new ResultCallback<Object>() {
                    @Override
                    public void onResult(Object jsonValue) {
                        // The page may reply with a plain boolean or a JSON string. A value of
                        // another type fails the String cast and is reported through the catch.
                        if (jsonValue instanceof Boolean) {
                            if ((Boolean) jsonValue) {
                                finishLoad();
                            } else {
                                view.reportError(new RuntimeException("TYPE_LOAD_BCM 返回 false"));
                            }
                        } else {
                            try {
                                LoadBcmResult loadBcmResult = new Gson().fromJson((String) jsonValue, LoadBcmResult.class);
                                if (loadBcmResult.getStatus()) {
                                    finishLoad();
                                } else {
                                    view.reportError(new RuntimeException(loadBcmResult.getMessage()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.reportError(e);
                            }
                        }
                    }

                    // Applies queued images and the scene style, enables auto-save, and reloads
                    // the page on the main thread.
                    private void finishLoad() {
                        refreshScene();
                        //加载完场景数据后，允许自动保存
                        pendingAutoSave = true;
                        //通知页面刷新
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.reloadPage();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sends locked and hidden_in_edit together as a two-element JSON array in one
     * ACTOR_SET_PROPERTIES message.
     */
    private void sendActorLock(String actorId, boolean isLocked, boolean hiddenInEdit) {
        ActorSetPropertyInfo actorSetPropertyMsg = new ActorSetPropertyInfo("locked", isLocked, actorId);
        ActorSetPropertyInfo actorSetMsg = new ActorSetPropertyInfo("hidden_in_edit", hiddenInEdit, actorId);
        List<ActorSetPropertyInfo> actorSets = new ArrayList<>();
        actorSets.add(actorSetPropertyMsg);
        actorSets.add(actorSetMsg);
        String msg = GsonHelper.getInstance().toJson2(actorSets);
        bridge.postMessage("ACTOR_SET_PROPERTIES", msg);
    }

    /**
     * Stops downloads and the auto-save timer, resets the model through onInit, and releases BLE.
     * bleScanner must exist, which the constructor ensures.
     */
    public void releaseResources() {
        if (resourceDownloader != null) {
            resourceDownloader.clearQueue();
        }
        cancelAutoSaveTimer();
        bcmManager.onInit();
        bleScanner.release();
    }

    /**
     * Creates a broadcast with a new id tied to the current scene and returns it as JSON. Nothing
     * is stored here.
     */
    public void sendBroadcast(String message, CompletionCallback completionHandler) {
        BroadcastVO broadcastVO = new BroadcastVO(newId(), message, bcmManager.currentScene.getId());
        completionHandler.complete(broadcastVO.toString());
    }

    /**
     * Builds a variable tied to the current actor. An id of "cloud" uses createCloudId and
     * anything else uses newId, both backed by NemoUtils.generateId. A current actor must be
     * selected.
     */
    public void getVariable(String id, String name, boolean isCloudVar, CompletionCallback completionHandler) {
        BaseJsonBean var = new VariableVO(TextUtils.equals(id, "cloud")
                ? createCloudId() : newId(), name, id, isCloudVar, bcmManager.currentActor.getId(), bcmManager.currentActor.getName());
        completionHandler.complete(var.toString());
    }

    /**
     * The running flag is kept locally and mirrored to the page.
     */
    public void setRunning() {
        running = true;
        bridge.postMessage("SET_RUN_STATE", "true");
    }

    public void stopRunning() {
        running = false;
        bridge.postMessage("SET_RUN_STATE", "false");
    }

    /**
     * Jumps to the entity that raised a block error. It switches scene first when needed, then
     * selects the trailing list entry when the entity is the scene itself, or the actor with that
     * id otherwise. Nothing is selected when the entity is already current.
     */
    public void handleBlockError(BlockErrorMsg blockErrorMsg) {
        String sceneId = blockErrorMsg.getScene_id();
        String entityId = blockErrorMsg.getError_entity();
        // Same scene: no switch is needed, so only the selection is checked.
        if (sceneId.equals(bcmManager.currentScene.getId())) {
            if (entityId.equals(bcmManager.currentActor.getId())) {
                return;
            }
            if (entityId.equals(bcmManager.currentScene.getId())) {
                selectActor(bcmManager.actors.get(bcmManager.actors.size() - 1), true);
            } else {
                selectActor(getBcm().getActors().getActors_dict().get(entityId), true);
            }
        } else {
            SceneVO sceneV0 = getBcm().getScenes().getScenes_dict().get(sceneId);
            // Scene positions come from the scene list, with isUndo true and needSelect false,
            // going by moveScene's parameter names. Selection is done explicitly below.
            bcmManager.switchScene(bcmManager.scenes.indexOf(bcmManager.currentScene), bcmManager.scenes.indexOf(sceneV0), true, false);
            if (entityId.equals(bcmManager.currentActor.getId())) {
                return;
            }
            if (entityId.equals(bcmManager.currentScene.getId())) {
                selectActor(bcmManager.actors.get(bcmManager.actors.size() - 1), true);
            } else {
                selectActor(getBcm().getActors().getActors_dict().get(entityId), true);
            }
        }
    }

    /**
     * Restarts the timer, then returns early when the view refuses, a save is running or was
     * forced, or no project is loaded. Otherwise it snapshots the project, meta and user images on
     * the calling thread. A pool thread then applies pending deletions to the snapshots, runs
     * cleanupBcm and asks the page about event blocks.
     */
    public void autoSave(final boolean isLandscape) {
        stopTimers();
        if (!view.canAutoSave()) {
            return;
        }
        if (saving || forceSave) {
            return;
        }
        if (bcmManager.getBcm() == null) {
            return;
        }
        // Snapshots are taken before the pool task starts, so the worker only changes these
        // copies.
        bcmSnapshot = bcmManager.getBcm().copy();
        metaSnapshot = bcmManager.meta.copy();
        userImgSnapshot = bcmManager.userImgDict.copy();
        NemoLogger.logDebugTagged("nemolog  save", "saveBcmAuto");
        saving = true;
        ThreadPoolHolder.execute(new Runnable() {
            @Override
            public void run() {
                applyPendingDeletes();
                bcmManager.cleanupBcm(false, bcmSnapshot, userImgSnapshot);
                checkEventBlocksLater(isLandscape);
            }
        });
    }

    /**
     * Explicit save: marks saving and forceSave so auto-saves stand aside. It persists pending
     * state, validates the live project, and continues in SaveCallback once the HAS_EVENT_BLOCKS
     * reply arrives. needThumbnail reaches checkEventBlocks as its islandscape argument.
     */
    public void save(final boolean needThumbnail, final StringCallback saveToLocalCallback) {
        stopTimers();
        saving = true;
        forceSave = true;
        NemoLogger.logDebugTagged("nemolog  save", "saveBcm");
        ThreadPoolHolder.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; the timer is restarted first on the caller's thread.
                bcmManager.persistPending();
                bcmManager.validateBcm(false);
                checkEventBlocks(needThumbnail, saveToLocalCallback);
            }
        });
    }

    /**
     * Works through deleteCache: type 0 removes a scene with its actors and styles, 1 an actor
     * with its styles, and 2 one style, all from the snapshots. The user image files of removed
     * non-texture styles are queued in pendingIds. Needs bcmSnapshot and userImgSnapshot from
     * autoSave.
     */
    public void applyPendingDeletes() {
        // Cleared first so only files from this pass are queued.
        bcmManager.pendingIds.clear();
        for (Map.Entry<String, CreateDeleteCacheInfo> removeType : bcmManager.deleteCache.entrySet()) {
            CreateDeleteCacheInfo cache = removeType.getValue();
            switch (cache.getType()) {
                case 0:
                    removeSceneData((SceneVO) cache.getValue());
                    break;
                case 1:
                    removeActorAndStyles((ActorVO) cache.getValue());
                    break;
                case 2:
                    removeStyle((StyleVO) cache.getValue());
                    break;
            }
        }
        // During a forced save the queued paths are dropped again before commitDeletions runs.
        if (forceSave) {
            bcmManager.pendingIds.clear();
        }
        bcmManager.commitDeletions();
    }

    /**
     * 清除旧角色样式资源
     */
    private void removeActorAndStyles(ActorVO actorV0) {
        // Styles are looked up in the snapshot; ids already gone yield null and removeStyle
        // ignores them.
        if (actorV0 == null) {
            return;
        }
        for (int i = 0; i < actorV0.getStyles().size(); i++) {
            removeStyle(bcmSnapshot.getStyles().getStyles_dict().get(actorV0.getStyles().get(i)));
        }
        bcmSnapshot.getActors().getActors_dict().remove(actorV0.getId());
    }

    /**
     * 清除旧样式资源
     */
    private void removeStyle(StyleVO styleV0) {
        // Only styles without a texture, meaning user images, queue their file and lose their
        // dictionary entry. Texture styles just leave the snapshot's style dictionary.
        if (styleV0 == null) {
            return;
        }
        if (TextUtils.isEmpty(styleV0.getTexture())) {
            //非系统角色
            ImgDictVO imgDict = userImgSnapshot.getUser_img_dict().get(styleV0.getId());
            if (imgDict != null) {
                bcmManager.pendingIds.add(userDbPath + imgDict.getPath());
            }
            userImgSnapshot.getUser_img_dict().remove(styleV0.getId());
        }
        bcmSnapshot.getStyles().getStyles_dict().remove(styleV0.getId());
    }

    /**
     * 清除场景资源
     */
    private void removeSceneData(SceneVO sceneVO) {
        // Removes the scene's actors first, then its own styles, and finally the scene entry.
        if (sceneVO == null) {
            return;
        }
        for (int i = 0; i < sceneVO.getActors().size(); i++) {
            removeActorAndStyles(bcmSnapshot.getActors().getActors_dict().get(sceneVO.getActors().get(i)));
        }
        for (int i = 0; i < sceneVO.getStyles().size(); i++) {
            removeStyle(bcmSnapshot.getStyles().getStyles_dict().get(sceneVO.getStyles().get(i)));
        }
        bcmSnapshot.getScenes().getScenes_dict().remove(sceneVO.getId());
    }

    /**
     * Type -999 means nothing is recorded. The first actor argument becomes the entry's old
     * snapshot, and setActorLockState passes its pre-change copy first.
     */
    public void recordProperty(int type, ActorVO nowActor, ActorVO lastActor) {
        if (type == -999) {
            return;
        }
        operationHistory.pushUndo(new CreateOptionInfo<>(type,
                new CreateOptionActorPropertyChange(nowActor, lastActor)));
    }

    public String getWorksName() {
        return workName;
    }

    public String getWorksPath() {
        return worksPath;
    }

    public WorksEvent getWorksEvent() {
        return worksEvent;
    }

    /**
     * Creates a default meta on demand, so callers never receive null.
     */
    public MetaVO getMetaVO() {
        if (bcmManager.meta == null) {
            createDefaultMeta();
        }
        return bcmManager.meta;
    }

    /**
     * Re-reads "<worksPath>.meta". If reading throws, the current meta is kept.
     */
    public void reloadMeta() {
        try {
            bcmManager.meta = FileUtils.readJsonFileByPath(worksPath + ".meta", MetaVO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to bcmManager.duplicateSound with the works directory and the given type.
     */
    public void saveSound(SoundVO sound, int type) {
        bcmManager.duplicateSound(sound, getWorksDirectory(), type);
    }

    public void addMaterial(MaterialActorBean materialActorVO) {
        bcmManager.addMidiSound(materialActorVO);
    }

    public void addSound(SoundVO sound) {
        bcmManager.removeSound(sound, getWorksDirectory());
    }

    public StyleVO createStyle(String name, String texture, int pathType) {
        return bcmManager.copyStyle(name, newId(), texture, pathType);
    }

    public int countActorsToAdd(List<MaterialActorBean> materialList) {
        return bcmManager.addSounds(materialList);
    }

    /**
     * Replaces all of the actor's styles with one new default style, registers it in the style
     * dictionary, and makes it current for the actor and the current scene. setEntityStyles then
     * sends it and, because its last argument is true, pushes a type-13 entry.
     */
    public void addStyle(ActorVO actorV0) {
        ActorVO lastActor = actorV0.copy();
        actorV0.getStyles().clear();
        StyleVO defaultStyle = NemoUtils.createDefaultStyle(config.getSecondaryText(), bcmManager.getBcm().isLandscape());
        actorV0.getStyles().add(defaultStyle.getId());
        bcmManager.getBcm().getStyles().getStyles_dict().put(defaultStyle.getId(), defaultStyle);
        actorV0.setCurrent_style_id(defaultStyle.getId());
        bcmManager.currentScene.setCurrent_style_id(defaultStyle.getId());
        Vector<String> styleIds = new Vector<>();
        styleIds.add(defaultStyle.getId());
        setEntityStyles(actorV0.getId(), lastActor, actorV0, defaultStyle.getId(), styleIds, true);
    }

    /**
     * The style is not removed now. It is queued in deleteCache as type 2, and the next auto-save
     * prunes it; replaying a style change takes ids back out of the queue.
     */
    public void markStyleDeleted(String styleId) {
        if (TextUtils.isEmpty(styleId)) {
            return;
        }
        StyleVO style = bcmManager.getBcm().getStyles().getStyles_dict().get(styleId);
        if (style != null) {
            bcmManager.deleteCache.put(style.getId(), new CreateDeleteCacheInfo(2, style));
        }
    }

    /**
     * Returns the key unchanged when there is no material set. Otherwise it returns
     * findCachedFile's result for the audio folder, which checkPermission treats as absent when
     * empty.
     */
    public String resolveUrl(String resKey) {
        if (materialsSource == null) {
            return resKey;
        }
        return materialsSource.findCachedFile(ImageResolver.MaterialPathHelper.getAudioDir(materialsSource.getDownloadUrl()), materialsSource.getAudioConfig(), resKey);
    }

    public String resolveStyleUrl(String texture) {
        return bcmManager.joinSoundNamesExcept(texture);
    }

    /**
     * Lookup order: an unknown style gets the lost-actor asset. A style without a texture gives
     * style.path, else the user image file, else it is rewritten to the lost-actor texture. A
     * texture starting with "file" is returned as is, and any other texture is mapped by
     * MaterialIndexCache.
     */
    public String getStyleImagePath(String styleId) {
        StyleVO style = bcmManager.getBcm().getStyles().getStyles_dict().get(styleId);
        if (style == null) {
            return "file:///android_asset/webview/res/drawable/lost_actor.png";
        }
        String texture = style.getTexture();
        if (TextUtils.isEmpty(texture)) {
            if (!TextUtils.isEmpty(style.path)) {
                return style.path;
            }
            ImgDictVO imgDict = bcmManager.userImgDict.getUser_img_dict().get(style.getId());
            if (imgDict == null) {
                // This rewrite changes the model, so later calls take the texture branch.
                style.setTexture("res/drawable/lost_actor.png");
                style.path = "file:///android_asset/webview/res/drawable/lost_actor.png";
                return "file:///android_asset/webview/res/drawable/lost_actor.png";
            }
            return "file://" + userDbPath + imgDict.getPath();
        }
        if (texture.startsWith("file")) {
            return texture;
        }
        return MaterialIndexCache.getInstance().resolveUrl(texture);
    }

    /**
     * 为重名的素材角色追加序号
     */
    public void renameDuplicates(List<MaterialActorBean> actorVOList) {
        // Uses countNameSuffix against existing sound names: -1 keeps the name, 0 gives "name-1",
        // and n gives "name-(n+1)". Example: an existing "boom-3" renames "boom" to "boom-4".
        for (MaterialActorBean actorVO : actorVOList) {
            String actorName = actorVO.getName();
            int suffix = countNameSuffix(actorName + "-");
            if (suffix == 0) {
                actorVO.setName(actorName + "-1");
            } else if (suffix > 0) {
                actorVO.setName(actorName + "-" + (suffix + 1));
            }
        }
    }

    /**
     * Callback entry points that return Unit; each delegates and returns null.
     */
    public Unit onBleState(RxBleClient.State newState) {
        handleBleState(newState);
        return null;
    }

    public Unit onScanResult(com.polidea.rxandroidble2_melberix.scan.ScanResult scanResult) {
        handleScanResult(scanResult);
        return null;
    }

    public Unit onScanError(BleScanException throwable) {
        handleScanException(throwable);
        return null;
    }

    /**
     * Creates one actor per material at the origin with scale 100, visible and with no blocks,
     * named uniquely against actorNames. Materials without URLs get one user-image style stored
     * under userDbPath and added to the user image dictionary; otherwise one style is made per
     * URL. Actors are added as one batch.
     */
    public void addActors(List<MaterialActorBean> materialActorBeans) {
        ErrorReporter.getInstance().trackEvent("角色页面", "添加角色成功", null);
        List<ActorVO> actors = new ArrayList<>();
        List<StyleVO> npositions = new ArrayList<>();
        List<Integer> indexs = new ArrayList<>();
        SceneVO currentScene = bcmManager.currentScene;
        for (int i = 0; i < materialActorBeans.size(); i++) {
            // 创建新角色
            ActorVO newActor = new ActorVO();
            newActor.setId(newId());
            // uniqueNumberedName checks actorNames, which bcmManager.addActors is expected to
            // update.
            String newName = NemoUtils.uniqueNumberedName(materialActorBeans.get(i).getName(), bcmManager.actorNames);
            newActor.setName(newName);
            newActor.setScale(100.0);
            newActor.setX(0.0);
            newActor.setY(0.0);
            newActor.setScene_id(currentScene.getId());
            newActor.setBlocksXML("");
            newActor.setVisible(true);
            Vector<String> styles = new Vector<>();
            MaterialActorBean materialActorBean = materialActorBeans.get(i);
            // A null or empty URL list means the material is a local user image.
            if (materialActorBean.getUrl() == null || materialActorBean.getUrl().size() == 0) {
                String styleId = newId();
                styles.add(styleId);
                StyleVO style = createStyleVO(styleId, materialActorBeans.get(i).getName(),
                        materialActorBean.qiniuUrl, materialActorBean.getCenterPoint());
                style.path = userDbPath + materialActorBean.getPath();
                npositions.add(style);
                bcmManager.getBcm().getStyles().getStyles_dict().put(styleId, style);

                //要把本地图放入用户点图中
                ImgDictVO imgDictVO = new ImgDictVO();
                // The style id doubles as the image key, which getStyleImagePath and removeStyle
                // depend on.
                imgDictVO.setId(styleId);
                imgDictVO.setPath(materialActorBeans.get(i).getPath());
                bcmManager.userImgDict.getUser_img_dict().put(styleId, imgDictVO);
            } else {
                // For URL materials, resource path j pairs with URL j when a path list is given;
                // otherwise the style's texture is resolved instead.
                for (int j = 0; j < materialActorBeans.get(i).getUrl().size(); j++) {
                    String newStyleId = newId();
                    styles.add(newStyleId);
                    StyleVO newStyle = createStyleVO(newStyleId, materialActorBeans.get(i).getName(),
                            materialActorBeans.get(i).getUrl().get(j), materialActorBeans.get(i).getCenterPoint());
                    npositions.add(newStyle);
                    List<String> strings = materialActorBeans.get(i).getResourcePathList();
                    if (strings.size() > 0) {
                        newStyle.path = MaterialIndexCache.getInstance().resolveUrl(strings.get(j));
                    } else {
                        newStyle.path = MaterialIndexCache.getInstance().resolveUrl(newStyle.getTexture());
                    }
                    bcmManager.getBcm().getStyles().getStyles_dict().put(newStyleId, newStyle);
                }
            }

            newActor.setCurrent_style_id(styles.get(0));
            newActor.setStyles(styles);
            indexs.add(i);
            actors.add(newActor);
        }
        // The actor list is reversed, while indexs stays 0 to n-1 in the original order.
        Collections.reverse(actors);
        bcmManager.addActors(actors, npositions, indexs, false);
    }

    public int getCurrentSceneIndex() {
        return bcmManager.scenes.indexOf(bcmManager.currentScene);
    }

    public void selectActor(ActorVO currentActor, boolean needRemoveObserver) {
        bcmManager.selectActor(currentActor, needRemoveObserver, true);
    }

    /**
     * An empty actor id means the scene itself is selected, so the scene id is used as the entity
     * id.
     */
    public void selectEntity(SelectEntityMsg selectEntityMsg) {
        String sceneId = selectEntityMsg.getScene_id();
        String actorId = selectEntityMsg.getActor_id();
        // For example, scene "s1" with actor "" selects "s1", while scene "s1" with actor "a2"
        // selects "a2".
        String entityId = TextUtils.isEmpty(actorId) ? sceneId : actorId;
        bcmManager.selectSceneAndActor(sceneId, entityId, true);
    }

    public void removeActor(ActorVO removeActor) {
        bcmManager.duplicateActor(removeActor);
    }

    public void enableDebug() {
        bridge.postMessage("SET_DEBUG_STATE", "true");
    }

    public void stopDebug() {
        bridge.postMessage("SET_DEBUG_STATE", "false");
    }

    /**
     * Send-only: this changes the page, but not the model or the history.
     */
    public void setActorPosition(String actorId, double x, double y) {
        Map<String, Object> value = getParamMap();
        value.put("x", x);
        value.put("y", y);
        bridge.postMessage("ACTOR_SET_PROPERTY",
                new ActorProptyChangeMsg(actorId, "position", value).toString());
    }

    public void setActorScale(String actorId, double scale, HashMap<String, CenterPoint> newCenterPoint) {
        Map<String, Object> scaleValue = getParamMap();
        scaleValue.put("scale", scale);
        scaleValue.put("styles_center_point", newCenterPoint);
        bridge.postMessage("ACTOR_SET_PROPERTY",
                new ActorProptyChangeMsg(actorId, "scale", scaleValue).toString());
    }

    public void setActorRotation(String actorId, double rotation) {
        Map<String, Object> rotationValue = getParamMap();
        // Degrees from the caller become radians, so 90 becomes π/2, about 1.5708.
        rotationValue.put("rotation", rotation * Math.PI / 180.0);
        bridge.postMessage("ACTOR_SET_PROPERTY",
                new ActorProptyChangeMsg(actorId, "rotation", rotationValue).toString());
    }

    /**
     * Frees the old name first, so renaming an actor to its own name keeps that name. It then
     * makes the new name unique, updates both the passed actor and the dictionary entry, and
     * records history unless replaying.
     */
    public void renameActor(String newName, ActorVO actor, boolean isUndo) {
        String preName = actor.getName();
        // Without this removal, uniqueNumberedName would treat the actor's current name as taken.
        bcmManager.actorNames.remove(actor.getName());
        String actorName = NemoUtils.uniqueNumberedName(newName, bcmManager.actorNames);
        actor.setName(actorName);
        ActorVO actorV0 = getBcm().getActors().getActors_dict().get(actor.getId());
        actorV0.setName(actorName);
        ActorSetPropertyInfo actorSetPropertyInfo = new ActorSetPropertyInfo("name", actorName, actor.getId());
        String message = GsonHelper.getInstance().toJson2(actorSetPropertyInfo);
        bcmManager.actorNames.add(actorName);
        if (!isUndo) {
            operationHistory.pushUndo(new CreateOptionInfo<>(7,
                    new CreateOptionActorRename(actor, preName, actorName)));
        }
        bridge.postMessage("ACTOR_SET_PROPERTY", message);
    }

    /**
     * The event's materials URL wins and is written into the meta as its only material URL.
     * Otherwise the first URL saved in the meta is used; with neither, materialsSource stays null.
     */
    private void initMaterials() {
        MetaVO metaVO = bcmManager.meta;
        if (metaVO == null) {
            return;
        }
        if (!TextUtils.isEmpty(worksEvent.materialsUrl)) {
            materialsSource = new ImageResolver(worksEvent.materialsUrl);
            materialsSource.loadConfigs();
            ArrayList<String> materialsUrls = new ArrayList<>();
            materialsUrls.add(getWorksEvent().materialsUrl);
            if (metaVO != null) {
                metaVO.setMaterial_urls(materialsUrls);
            }
        } else {
            if (metaVO != null) {
                if (metaVO.getMaterial_urls() != null && metaVO.getMaterial_urls().size() > 0) {
                    String url = metaVO.getMaterial_urls().get(0);
                    materialsSource = new ImageResolver(url);
                    materialsSource.loadConfigs();
                }
            }
        }
    }

    /**
     * Sends the scene's current_style_id through SCENE_SET_PROPERTY.
     */
    public void setStyleAndId(String currentStyleId, String id) {
        ScreenPropertyInfo scrPropInfo = new ScreenPropertyInfo("current_style_id", currentStyleId, id);
        String message = GsonHelper.getInstance().toJson2(scrPropInfo);
        bridge.postMessage("SCENE_SET_PROPERTY", message);
    }

    public String getWorksId() {
        return worksId;
    }

    /**
     * Parent folder of worksPath, so "/a/b/game" gives "/a/b"; recorded sounds live in its record
     * subfolder.
     */
    public String getWorksDirectory() {
        return new File(worksPath).getParent();
    }

    public String getUserDbPath() {
        return userDbPath;
    }

    public void applyLocalImgs(List<LocalImgInfoMsg> imgInfos) {
        bcmManager.updateLocalImages(imgInfos);
    }

    public void removeScene(int scrPos, boolean isUndo) {
        bcmManager.deleteScene(scrPos, isUndo);
    }

    public void addScreen(int toPosition) {
        bcmManager.addScene(toPosition);
    }

    /**
     * Tells the page that each connected address is disconnected, without disconnecting them in
     * bleScanner.
     */
    public void releaseBleDevices() {
        for (String key : bleScanner.getConnectedAddresses()) {
            ConnectData connectData = new ConnectData(key);
            bridge.sendDisconnect(connectData);
        }
    }

    /**
     * Disconnects the device in bleScanner first, then tells the page.
     */
    public void disconnectDevice(ConnectData connectData) {
        bleScanner.disconnect(connectData.getPeripheralId());
        bridge.sendDisconnect(connectData);
    }

    /**
     * reset(0, 0) deletes every user image file before reloading.
     */
    public void resetWorkspace() {
        reset(0, 0);
    }

    /**
     * reset(1, 1) reloads first, then deletes only images the reloaded project no longer lists.
     */
    public void resetWorkspaceKeepState() {
        reset(1, 1);
    }

    /**
     * Deletes the cache files, queued images, history and deletion caches, and empties the live
     * user image dictionary while keeping a copy. It then reloads the project, resets the view,
     * clears page state with RESET_ALL_STATE and reloads through loadBcm. keepIndex becomes
     * deleteUserImgs' type.
     */
    public void reset(final int resetType, final int keepIndex) {
        releaseBleDevices();
        FileUtils.deletePath(worksPath + ".bcmc");
        FileUtils.deletePath(worksPath + ".userimgc");
        FileUtils.deletePath(worksPath + ".metac");
        FileUtils.deletePath(worksPath + ".coverc");
        pendingImgInfos.clear();
        imgIds.clear();

        operationHistory.clear();

        bcmManager.pendingIds.clear();
        bcmManager.deleteCache.clear();
        // The copy is needed because the live dictionary is cleared on the next line.
        final UserImgDictVO userImg = bcmManager.userImgDict.copy();
        bcmManager.userImgDict.getUser_img_dict().clear();
        if (resetType == 0) {
            deleteUserImgs(userImg, keepIndex);
        }
        // The continuation runs only if checkResources finds nothing missing and posts
        // readyCallback.
        reloadAndStart(new Action() {
            @Override
            public void execute() {
                if (resetType == 1) {
                    // By now bcmManager.userImgDict holds the reloaded dictionary, so only images
                    // absent from it are deleted.
                    deleteUserImgs(userImg, keepIndex);
                }
                view.resetView();

                // The page state is cleared before the project is sent again.
                bridge.postMessageInternal("RESET_ALL_STATE", "", true, new ResultCallback<Object>() {
                    @Override
                    public void onResult(Object jsonValue) {
                        loadBcm(true);
                    }
                });
            }
        });
    }

    /**
     * Repeats the constructor's loading steps. If they throw, the error is reported and the method
     * returns with readyCallback unchanged, so the continuation never runs.
     */
    private void reloadAndStart(Action completionHandler) {
        try {
            MaterialIndexCache.getInstance().loadAssetIndex(view.getHostContext());
            MaterialCache.getInstance().refresh();
            loadWorks();
            initBcm();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().reportException("重新加载bcm出错", e);
            view.reportError(e);
            return;
        }
        // Set before checkResources, which may post it.
        readyCallback = completionHandler;
        checkResources();
    }

    /**
     * Parses the reply as a JSON object, and passes null to the callback when parsing fails.
     */
    public void getEntityBlockCount(String actorId, final JsonCallback jsonCallback) {
        JsonObject params = new JsonObject();
        params.addProperty("entity_id", actorId);
        bridge.postMessageInternal("GET_ENTITY_BLOCK_COUNT", params.toString(), true, new ResultCallback<Object>() {
            @Override
            public void onResult(Object jsonValue) {
                try {
                    if (jsonCallback != null) {
                        jsonCallback.accept(new JsonParser().parse(jsonValue.toString()).getAsJsonObject());
                    }
                } catch (Exception e) {
                    jsonCallback.accept(null);
                }
            }
        });
    }

    /**
     * Updates the model, sends both flags, and records a type-18 entry holding the earlier state
     * unless replaying.
     */
    public void setActorLockState(String entityId, boolean locked, boolean hidden, boolean isUndo) {
        ActorVO actorV0 = getActor(entityId);
        ActorVO lastActor = actorV0.copy();
        actorV0.setLocked(locked);
        actorV0.setHidden_in_edit(hidden);
        sendActorLock(entityId, locked, hidden);
        if (!isUndo) {
            recordProperty(18, lastActor, actorV0);
        }
    }

    public void enterFullScreen() {
        bridge.postMessage("THEATRE_FULL_SCREEN", new FullScreenChangeMsg(true).toString());
    }

    public void exitFullScreen() {
        bridge.postMessage("THEATRE_FULL_SCREEN", new FullScreenChangeMsg(false).toString());
    }

    public void enablePivotEdit() {
        bridge.postMessage("ACTOR_PIVOT_EDIT", "true");
    }

    public boolean isLandscape() {
        return env.landscape;
    }

    public void resetAskPosition() {
        bridge.postMessage("RESET_ASK_POSITION", "");
    }

    public void setAskPosition() {
        bridge.postMessage("SET_ASK_POSITION", "");
    }

    public void closeBluetoothPage() {
        bridge.postMessage("CLOSE_BLUETOOTH_CONNECTION_PAGE", null);
    }

    /**
     * Sends "enable" or "disable" with the listed categories and block keywords.
     */
    public void configToolbox(boolean enable, String[] categories, String[] blockKeywords) {
        ToolBoxConfig toolBoxConfig = new ToolBoxConfig();
        toolBoxConfig.setAction(enable ? "enable" : "disable");
        toolBoxConfig.setCategories(categories);
        toolBoxConfig.setBlockKeywords(blockKeywords);
        bridge.postMessage("CONFIG_TOOLBOX", toolBoxConfig.toString());
    }

    /**
     * Disables the cloud_var category and blocks with the "midi" keyword.
     */
    public void disableCloudVarBlocks() {
        configToolbox(false, new String[]{"cloud_var"}, new String[]{"midi"});
    }

    /**
     * Parses the page's reply into GetRuntimeListMsg for the view; parse errors are only reported.
     */
    public void requestRuntimeVariables() {
        bridge.postMessageInternal("CHANGE_RUNTIME_VARIABLES", "", false, new ResultCallback<Object>() {
            @Override
            public void onResult(Object jsonValue) {
                try {
                    GetRuntimeListMsg runtimeListMsg = GsonHelper.getInstance().fromJson(jsonValue.toString(), GetRuntimeListMsg.class);
                    view.getRuntimeList(runtimeListMsg);
                } catch (Exception e) {
                    ErrorReporter.getInstance().reportException("解析运行时变量出错", e);
                }
            }
        });
    }

    /**
     * The REMOVE and COPY style messages update the page only, not the model.
     */
    public void removeSceneStyles(List<String> styleIds, String sceneId) {
        String message = GsonHelper.getInstance().toJson2(new BgOrderPropertyInfo(styleIds, sceneId));
        bridge.postMessage("REMOVE_SCENE_STYLES", message);
    }

    public void removeActorStyles(List<String> styleIds, String actorId) {
        String message = GsonHelper.getInstance().toJson2(new ActorOrderPropertyInfo(styleIds, actorId));
        bridge.postMessage("REMOVE_ACTOR_STYLES", message);
    }

    public void copyActorStyle(String newStyleId, String copyKey, String actorId) {
        String message = GsonHelper.getInstance().toJson2(new ActorCopyPropertyInfo(newStyleId, copyKey, actorId));
        bridge.postMessage("COPY_ACTOR_STYLE", message);
    }

    public void copySceneStyle(String newStyleId, String copyKey, String sceneId) {
        String message = GsonHelper.getInstance().toJson2(new BgCopyPropertyInfo(newStyleId, copyKey, sceneId));
        bridge.postMessage("COPY_SCENE_STYLE", message);
    }

    /**
     * Selects by list position, with the same flags that notifyActorSelected uses.
     */
    public void dispatchIndex(int index) {
        bcmManager.selectActor(bcmManager.actors.get(index), false, true);
    }

    public void moveScene(int preIndex, int curIndex, boolean isUndo, boolean needSelect) {
        bcmManager.switchScene(preIndex, curIndex, isUndo, needSelect);
    }

    /**
     * Reorders one actor. List positions become scene positions through size - 2 - index; for
     * example size 5 and index 0 gives 3. Equal or negative indexes do nothing. Any exception
     * restores both lists.
     */
    public void moveActor(int preIndex, int curIndex, boolean needMenuDisplay) {
        if (preIndex >= 0 && curIndex >= 0 && preIndex != curIndex) {
            List<String> oldOrder = null;
            List<ActorVO> oldActors = null;
            try {
                oldOrder = new ArrayList<>(bcmManager.currentScene.getActors());
                oldActors = new ArrayList<>(bcmManager.actors);
                int lastIndex = bcmManager.actors.size() - 2 - preIndex;
                int newIndex = bcmManager.actors.size() - 2 - curIndex;
                // needMenuDisplay also moves bcmManager.actors and refreshes the view, records
                // nothing, and is the path undo and redo use.
                if (needMenuDisplay) {
                    String actorId = bcmManager.actors.get(preIndex).getId();
                    bcmManager.currentScene.getActors().remove(lastIndex);
                    bcmManager.currentScene.getActors().add(newIndex, actorId);
                    ActorVO actor = bcmManager.actors.get(preIndex);
                    bcmManager.actors.remove(actor);
                    bcmManager.actors.add(curIndex, actor);
                    view.refreshActorList();
                } else {
                    String actorId = bcmManager.actors.get(curIndex).getId();
                    bcmManager.currentScene.getActors().remove(lastIndex);
                    bcmManager.currentScene.getActors().add(newIndex, actorId);
                    CreateOptionActorChangeOrder changeOrder = new CreateOptionActorChangeOrder(actorId, preIndex, curIndex);
                    operationHistory.pushUndo(new CreateOptionInfo<>(10,
                            changeOrder));
                }
                String actorsChangeMsg = GsonHelper.getInstance().toJson2(
                        new ScreenPropertyInfo("actors", bcmManager.currentScene.getActors(), bcmManager.currentScene.getId()));
                bridge.postMessage("SCENE_SET_PROPERTY", actorsChangeMsg);
            } catch (Exception e) {
                if (oldOrder != null && oldActors != null) {
                    bcmManager.currentScene.getActors().clear();
                    bcmManager.currentScene.getActors().addAll(oldOrder);
                    bcmManager.actors.clear();
                    bcmManager.actors.addAll(oldActors);
                }
                ErrorReporter.getInstance().reportException("调整角色顺序出错", e);
            }
        }
    }

    /**
     * Records the inverse flag, so a replay toggles the visibility back.
     */
    public void setActorVisible(ActorVO actorVO, boolean isVisible, boolean isUndo) {
        if (actorVO == null) return;
        actorVO.setVisible(isVisible);
        String actorVisibleMsg = GsonHelper.getInstance().toJson2(
                new ActorSetPropertyInfo("visible", isVisible, actorVO.getId()));
        if (!isUndo) {
            operationHistory.pushUndo(new CreateOptionInfo<>(1,
                    new CreateOptionActorShow(actorVO, !isVisible)));
        }
        bridge.postMessage("ACTOR_SET_PROPERTY", actorVisibleMsg);
    }

    /**
     * Changes the current scene's visibility, and the trailing entry's when it is a background.
     * The id is used only in the message and the history entry.
     */
    public void setSceneVisible(String id, boolean isVisible, boolean isUndo) {
        bcmManager.currentScene.setVisible(isVisible);
        ActorVO actor = bcmManager.actors.get(bcmManager.actors.size() - 1);
        if (actor.isBackground) {
            actor.setVisible(isVisible);
        }
        String sceneVisibleMsg = GsonHelper.getInstance().toJson2(new ScreenPropertyInfo("visible", isVisible, id));
        if (!isUndo) {
            operationHistory.pushUndo(new CreateOptionInfo<>(9,
                    new CreateOptionBackgroundShow(id, !isVisible)));
        }
        bridge.postMessage("SCENE_SET_PROPERTY", sceneVisibleMsg);
    }

    public void setTheatreVisible(boolean isVisible) {
        bridge.postMessage("SET_THEATRE_VISIBLE", isVisible ? "true" : "false");
    }

    public void hideErrorToast() {
        bridge.postMessage("HIDE_ERROR_TOAST", "");
    }

    /**
     * The id is looked up as a scene first, then as an actor. Full style objects are sent in list
     * order, with null for ids not in the dictionary. Here isUndo true records a type-13 entry,
     * unlike the other setters, where true means nothing is recorded.
     */
    public void setEntityStyles(String actorId, ActorVO newActor, ActorVO oldActor, String
            styleId, Vector<String> styles, boolean isUndo) {
        if (styles == null) {
            return;
        }
        List<StyleVO> styleVOS = new ArrayList<>();
        ActorVO actorVO = getBcm().getActors().getActors_dict().get(actorId);
        // A single id can name either kind of entity, so both dictionaries are consulted.
        SceneVO sceneVO = getBcm().getScenes().getScenes_dict().get(actorId);
        if (sceneVO != null) {
            sceneVO.setCurrent_style_id(styleId);
            sceneVO.setStyles(styles);
        } else if (actorVO != null) {
            actorVO.setCurrent_style_id(styleId);
            actorVO.setStyles(styles);
        }
        for (int i = 0; i < styles.size(); i++) {
            styleVOS.add(bcmManager.getBcm().getStyles().getStyles_dict().get(styles.get(i)));
        }
        String styleMsg = GsonHelper.getInstance().toJson2(new SetEntityStylesMsg(actorId, styleId, styleVOS));
        bridge.postMessage("SET_ENTITY_STYLES", styleMsg);
        if (isUndo) {
            operationHistory.pushUndo(new CreateOptionInfo<>(
                    13, new CreateOptionActorStyleChange(newActor, oldActor)
            ));
        }
    }

    /**
     * Sets the shared work id to the given audio id, then starts an upload of the project at
     * worksPath. Failures before the upload starts go to callback.onError.
     */
    public void exportMidi(String audioId, UploadCallback callback) {
        CreativeCenterUtils.getInstance().setWorkId(audioId);
        try {
            WorkManager.startWorkUpload(false, true, WorkManager.loadWorkByPath(worksPath), false, 1, callback);
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * Makes sure user paths are known, builds a creation record, and keeps WorkManager.syncing set
     * until the callback arrives. On success the returned cover path is rewritten to the .bcm path
     * before it is passed on.
     */
    public static void createWork(String name, String bcmUrl, String materialPath, String coverPath,
                                  final CreativeCreateCallback callback) {
        if (TextUtils.isEmpty(WorkManager.materialDir)) {
            WorkManager.refreshUserPaths();
        }
        CreativeCreateData offlineBcmCreateBean = new CreativeCreateData();
        offlineBcmCreateBean.worksName = name;
        offlineBcmCreateBean.bcm_url = bcmUrl;
        offlineBcmCreateBean.publishPreview = materialPath;
        offlineBcmCreateBean.template_type = -1;
        // Both outcomes clear syncing and lastWorkId again.
        WorkManager.syncing = true;
        WorkManager.prepareWorkCopy(false, true, false, "", coverPath, offlineBcmCreateBean, null, new CreativeCreateCallback() {
            @Override
            public void onSuccess(CreativeCreateData data) {
                WorkManager.syncing = false;
                WorkManager.lastWorkId = null;
                //多传一个，bcm文件
                String bcmPath = data.coverPath.replace(".cover", ".bcm");
                // For example, ".../x.cover" becomes ".../x.bcm".
                data.coverPath = bcmPath;
                callback.onSuccess(data);
            }

            @Override
            public void onError(String message) {
                WorkManager.syncing = false;
                WorkManager.lastWorkId = null;
                callback.onError(message);
            }
        });
    }

    public void sendPluginMessage(NotificationReturnData data) {
        bridge.sendNotification(data);
    }

    public void shakePhone() {
        bridge.postMessage("PHONE_SHAKE", "");
    }

    /**
     * The level is truncated toward zero, so 42.9 becomes 42.
     */
    public void receiveSound(double db) {
        int new_db = (int) db;
        ReciveVoiceMsg reciveVoiceMsg = new ReciveVoiceMsg(new_db);
        bridge.postMessage("RECEIVE_SOUND", reciveVoiceMsg.toString());
    }

    public void onTilt(TiltMsg tiltEventMsg) {
        bridge.postMessage("ON_RECIEVE_TILT", tiltEventMsg.toString());
    }

    /**
     * Creates the countdown once; start then restarts it. An auto-save is only triggered after
     * loading has set pendingAutoSave, and autoSave restarts the timer itself.
     */
    public void startAutoSaveTimer() {
        if (autoSaveTimer == null) {
            autoSaveTimer = new CountDownTimer(autoSaveDelay, autoSaveDelay) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // autoSave(false) passes false as its landscape flag.
                    if (pendingAutoSave) {
                        autoSave(false);
                    }
                }
            };
        }
        autoSaveTimer.start();
    }

    public void cancelAutoSaveTimer() {
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
        }
    }

    /**
     * Uses the event's work id first, then the meta's upload_status work_id, and treats "0" as no
     * id.
     */
    private void resolveWorkId() {
        if (worksEvent != null) {
            worksId = worksEvent.getWorkId();
        }
        if (TextUtils.isEmpty(worksId)) {
            Object workIdObj = getMetaVO().getUpload_status().get("work_id");
            if (workIdObj != null) {
                worksId = (String) workIdObj;
            }
        }
        // Objects.equals handles a null worksId without throwing.
        if (Objects.equals(worksId, "0")) {
            worksId = null;
        }
    }

    public String getMaterialLocalPath(@NonNull MaterialActorBean model) {
        return userDbPath + model.getPath();
    }

    public void deleteActor(ActorVO actorVO) {
        List<ActorVO> actorVOList = new ArrayList<>();
        actorVOList.add(actorVO);
        removeActors(actorVOList, false);
    }

    public UserImgDictVO getUserImgDict() {
        return bcmManager.userImgDict;
    }

    /**
     * FINISH_EDITING_PROCEDURE and TOGGLE_EDITOR carry whether the block panel is currently shown.
     */
    public void finishEditing(boolean isBlockPanelDisplayed) {
        bridge.postMessage("FINISH_EDITING_PROCEDURE", isBlockPanelDisplayed ? "true" : "false");
    }

    public void toggleEditor(boolean isBlockPanelDisplayed) {
        bridge.postMessage("TOGGLE_EDITOR", isBlockPanelDisplayed ? "true" : "false");
    }

    /**
     * Block undo and redo run inside the page, separately from this class's OperationHistory.
     */
    public void undoBlock() {
        bridge.postMessage("BLOCK_UNDO", "");
    }

    public void redoBlock() {
        bridge.postMessage("BLOCK_REDO", "");
    }

    /**
     * Pivot reset and pivot edit toggling are page-side actions, sent without changing the model.
     */
    public void resetActorPivot() {
        bridge.postMessage("ACTOR_PIVOT_RESET", "");
    }

    public void disablePivotEdit() {
        bridge.postMessage("ACTOR_PIVOT_EDIT", "false");
    }

}
