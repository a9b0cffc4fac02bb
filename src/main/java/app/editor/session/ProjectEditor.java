/*
 * Holds an open project's data model (the BcmVO dictionaries of scenes, actors, styles and sounds)
 * together with editor-side lists for the scene being edited, and keeps both in step with a web
 * editor and the native view. Each editing method mutates the model, updates the flat lists, posts
 * a named JSON message through WebBridgeSender, notifies DeviceEventListener, and often pushes a
 * record to OperationHistory so it can be undone. Deleting actors or scenes only parks them in
 * deleteCache; commitDeletions later purges them from the model, deletes their user images and
 * clears the undo history. setBcm and the public collections (scenes, actors, actorNames,
 * deleteCache, pendingIds, userImgDict, meta) are never set by this class, so they must be
 * assigned before the methods that read them run.
 */
package app.editor.session;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import audio.ErrorReporter;
import app.callback.DeviceEventListener;
import app.nemo.util.FileBase64Util;
import app.nemo.util.FileSizeUtils;
import app.nemo.util.FileUtils;
import app.nemo.util.GsonHelper;
import app.nemo.util.MaterialIndexCache;
import app.nemo.util.NemoLogger;
import app.nemo.util.ThreadPoolHolder;
import app.jsbridge.handler.WebBridgeSender;
import app.actions.ActorOptionFactory;
import app.history.OperationHistory;
import app.util.NemoUtils;
import app.net.ClientBase;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.file.ImageResolver;
import com.melberix.creativestore.bean.ActorStyleCenterChangeMsg;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.ActorsVO;
import com.melberix.creativestore.bean.AddAcotorMsgInfo;
import com.melberix.creativestore.bean.AddSceneInfo;
import com.melberix.creativestore.bean.BcmVO;
import com.melberix.creativestore.bean.BroadcastsVO;
import com.melberix.creativestore.bean.CenterPoint;
import com.melberix.creativestore.bean.CopyVariableMsg;
import com.melberix.creativestore.bean.CreateDeleteCacheInfo;
import com.melberix.creativestore.bean.CreateOptionActorAdd;
import com.melberix.creativestore.bean.CreateOptionActorSelect;
import com.melberix.creativestore.bean.CreateOptionChangeActorCenter;
import com.melberix.creativestore.bean.CreateOptionInfo;
import com.melberix.creativestore.bean.CreateOptionSceneAdd;
import com.melberix.creativestore.bean.CreateOptionSceneChoose;
import com.melberix.creativestore.bean.CreateOptionSceneDelete;
import com.melberix.creativestore.bean.CreateOptionSelectEntity;
import com.melberix.creativestore.bean.DeleteAcotorMsgInfo;
import com.melberix.creativestore.bean.FinalXmlInfoMsg;
import com.melberix.creativestore.bean.GetCopyActorBlockMsg;
import com.melberix.creativestore.bean.ImgDictVO;
import com.melberix.creativestore.bean.LocalImgInfoMsg;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.melberix.creativestore.bean.MetaVO;
import com.melberix.creativestore.bean.ProceduresVO;
import com.melberix.creativestore.bean.ProjectConfig;
import com.melberix.creativestore.bean.SceneVO;
import com.melberix.creativestore.bean.SoundAddPropertyInfo;
import com.melberix.creativestore.bean.SoundRemovePropertyInfo;
import com.melberix.creativestore.bean.SoundVO;
import com.melberix.creativestore.bean.SoundsVO;
import com.melberix.creativestore.bean.SplitOptionsVO;
import com.melberix.creativestore.bean.StyleVO;
import com.melberix.creativestore.bean.UserImgDictVO;
import com.melberix.creativestore.bean.VariablesVO;
import com.melberix.creativestore.dsbridge.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ProjectEditor {

    /**
     * Project root whose actors, scenes, styles and audios are maps keyed by id. Most methods
     * dereference it without a null check, so setBcm must come first.
     */
    private BcmVO bcm;

    /**
     * Entity now selected in the editor. It may be the scene background (isBackground), and then
     * the model records an empty current actor id.
     */
    public ActorVO currentActor;
    public SceneVO currentScene;
    /**
     * Scene list in display order. deleteScene and addScene keep it index-parallel with bcm's
     * scenes_order, and switchScene and deleteScene take positions in it.
     */
    public Vector<SceneVO> scenes;
    /**
     * Current scene's actors in reverse of the scene's own order, with the background appended
     * last (built by refreshActorList). A list index i maps to scene index size-2-i: scene [a,b,c]
     * gives list [c,b,a,bg], and b at list index 1 maps to 4-2-1=1.
     */
    public Vector<ActorVO> actors;
    public MetaVO meta;
    /**
     * Names already in use, consulted by duplicateActor to produce a unique numbered name;
     * addActors adds to it and deleteActors and deleteScene remove from it.
     */
    public HashSet<String> actorNames;
    /**
     * Flat list built from the audios map by loadSounds, so its order follows that map's
     * iteration. The name-joining helpers return an empty string while it is null.
     */
    public Vector<SoundVO> sounds;

    private ClientBase changeListener;

    /**
     * Copied from ProjectConfig. When true, selection fallbacks (nextVisibleIndex,
     * refreshActorList) skip actors whose isHidden_in_edit is set.
     */
    private boolean preferVisible = false;
    // 撤销重做
    private OperationHistory operationQueue;

    /**
     * True until the first switchScene call, which therefore skips its selectActor step; every
     * later switch reselects and rebroadcasts the current actor.
     */
    private boolean initialized = true;


    // Native端提供的图片存储解析路, 用于在native端将编辑器内json中存储的url转成本地路径
    private ImageResolver imageResolver;

    // 保存所有用户上传的图片，及其存储路径
    public UserImgDictVO userImgDict;

    private String rootPath;
    /**
     * Base directory for sound files at record/<id>.mid, used by addMidiSound and addSounds. Image
     * paths use rootPath instead, and removeSound and duplicateSound take their directory as a
     * parameter.
     */
    public String workDir = "";
    private DeviceEventListener editorView;
    private WebBridgeSender eventReporter;

    /**
     * Prefix for scene names; scenes are named prefix plus their 1-based position, e.g. prefix +
     * "3" for index 2.
     */
    private String namePrefix;
    /**
     * 待删除对象缓存<id, cacheInfo>
     */
    public Map<String, CreateDeleteCacheInfo> deleteCache;
    /**
     * Ids handed to editorView.onBatchSelect by persistPending. commitDeletions empties it first,
     * so the view then receives an empty set.
     */
    public Set<String> pendingIds;

    public ProjectEditor(OperationHistory queue,
                         @NonNull WebBridgeSender wvReporter,
                         @NonNull ProjectConfig pConfig,
                         @NonNull DeviceEventListener editorView,
                         @NonNull String rootPath,
                         @NonNull String defaultScenePrefix) {

        this.editorView = editorView;
        this.eventReporter = wvReporter;

        // A null or empty prefix falls back to the localized default scene name from app
        // resources.
        if (!TextUtils.isEmpty(defaultScenePrefix)) {
            namePrefix = defaultScenePrefix;
        } else {
            // 默认场景名前缀
            namePrefix = CreativeCenterUtils.getInstance().getApplication().getString(R.string.defaultSceneName);

        }

        // Only preferVisible is read from the config; the rest of ProjectConfig is not kept.
        this.preferVisible = pConfig.preferVisible;
        this.operationQueue = queue;

        this.rootPath = rootPath;

    }

    public void onInit() {
    }

    /**
     * 确定有效的脚本索引,如果选择可见则在计算范围内找到有效索引,否则直接使用传入的索引
     *
     * @param startIndex 传入的索引
     * @return 有效索引
     */
    private int nextVisibleIndex(int startIndex) {
        // With preferVisible off, the start index is returned unchanged. Otherwise the scan
        // returns the first actor at or after startIndex that is not hidden in edit, and falls
        // back to the last index (normally the background). Example: list [c(hidden), b, a, bg]
        // with start 0 gives 1. On an empty list the fallback is -1.
        int toIndex = startIndex;
        if (preferVisible) {
            toIndex = actors.size() - 1;
            for (int i = startIndex; i < actors.size(); i++) {
                ActorVO actor = actors.get(i);
                if (!actor.isHidden_in_edit()) {
                    toIndex = i;
                    return toIndex;
                }
            }
        }
        return toIndex;
    }

    /**
     * 选择第一个动画
     */
    private void selectFirstActor() {
        //默认选中第一个精灵
        ActorVO firstActor = actors.get(0);
        // Selects without an undo record but with a SELECT_ACTOR broadcast. actors.get(0) throws
        // on an empty list. addActors runs this through a 100 ms delayed post.
        selectActor(firstActor, false, true);
    }

    private void persistIds(Set<String> ids) {
        editorView.onBatchSelect(ids);
    }

    /**
     * 内部场景重命名
     */

    private void renumberScenes() {
        // Starts at 1, so the first scene keeps whatever name it has. Each later scene at index i
        // becomes prefix + (i+1): after deleting index 1 of four scenes, the two scenes after the
        // first become prefix2 and prefix3.
        for (int i = 1; i < scenes.size(); ++i) {
            SceneVO scene = scenes.get(i);
            scene.setName(namePrefix + (i + 1));
        }
    }

    /**
     * 复制造型
     */
    private Map<String, String> duplicateStyles(ActorVO newActor) {
        // Rewrites newActor's style id list in place with fresh ids, moves current_style_id to the
        // matching new id, and copies every StyleVO through copyStyle (entity type 1 for sprites,
        // 0 for backgrounds). The returned old-to-new id map is later sent to the web side so
        // blocks referring to styles can be remapped.
        Map<String, String> connect = new HashMap<>();
        for (int i = 0; i < newActor.getStyles().size(); i++) {
            String oldStyleId = newActor.getStyles().get(i);
            String newStyleId = NemoUtils.generateId();
            connect.put(oldStyleId, newStyleId);
            if (oldStyleId.equals(newActor.getCurrent_style_id())) {
                newActor.setCurrent_style_id(newStyleId);
            }
            newActor.getStyles().set(i, newStyleId);

            copyStyle(oldStyleId, newStyleId, newActor.getId(), !newActor.isBackground
                    ? 1
                    : 0);

        }
        return connect;
    }

    /**
     * 复制变量
     */

    private void copyActorVariables(ActorVO actor, ActorVO newActor, Map<String, String> connect) {
        // Posts two messages in sequence: variable duplication first, then the blocks request
        // built by reportActorBlocks.
        CopyVariableMsg msg = new CopyVariableMsg(actor.getId(), newActor.getId());
        eventReporter.postMessage("DUPLICATE_ACTOR_VARIABLES", msg.toString());

        reportActorBlocks(actor, newActor, connect);
    }

    /**
     * 移除精灵
     */
    private void removeActor(ActorVO actor) {
        if (actor == null) {
            return;
        }
        // Drops each of the actor's styles (and any user image file behind it) before the actor
        // itself. The scene's actor list and this.actors are not touched here; deleteActors has
        // already updated them.
        for (int i = 0; i < actor.getStyles().size(); i++) {
            StyleVO style = bcm.getStyles().getStyles_dict().get(actor.getStyles().get(i));
            removeStyle(style);
        }
        bcm.getActors().getActors_dict().remove(actor.getId());
    }

    /**
     * 移除场景
     */
    private void removeScene(SceneVO scene) {
        // Cascades to every actor listed in the scene and to the scene's own background styles,
        // then removes the scene from the dictionary. Ids that no longer resolve are skipped by
        // the null checks in removeActor and removeStyle.
        if (scene == null) {
            return;
        }
        for (int i = 0; i < scene.getActors().size(); i++) {
            ActorVO actor = bcm.getActors().getActors_dict().get(scene.getActors().get(i));
            removeActor(actor);
        }
        for (int i = 0; i < scene.getStyles().size(); i++) {
            StyleVO style = bcm.getStyles().getStyles_dict().get(scene.getStyles().get(i));
            removeStyle(style);
        }
        bcm.getScenes().getScenes_dict().remove(scene.getId());
    }

    /**
     * 移除造型
     */
    private void removeStyle(StyleVO style) {
        if (style == null) {
            return;
        }
        // Only styles without a texture can have a user-uploaded image in userImgDict. The stored
        // path is relative to rootPath, and the file is deleted before the dictionary entry is
        // dropped.
        if (TextUtils.isEmpty(style.getTexture())) {
            ImgDictVO imgDict = userImgDict.getUser_img_dict().get(style.getId());
            if (imgDict != null) {
                FileUtils.deletePath(rootPath + imgDict.getPath());
            }
            userImgDict.getUser_img_dict().remove(style.getId());
        }
        bcm.getStyles().getStyles_dict().remove(style.getId());
    }

    /**
     * 从webview获取被复制的角色的blockXML
     */
    private void reportActorBlocks(ActorVO actor, ActorVO newActor, Map<String, String> connect) {
        // The styles_track map pairs each original style id with its copy's id so the web side can
        // rewrite style references in the duplicated blocks.
        GetCopyActorBlockMsg msg = new GetCopyActorBlockMsg();
        msg.setOriginal_actor_id(actor.getId());
        msg.setNew_actor_id(newActor.getId());
        msg.setStyles_track(connect);
        NemoLogger.logDebugTagged("nemolog   Blocks", msg.toString());
        eventReporter.postMessage("DUPLICATE_ACTOR_BLOCKS", msg.toString());

    }

    /**
     * 用冒号分割的声音资源名(不含selfName)
     */
    public String joinSoundNamesExcept(String selfName) {
        // Joins names with ':' and skips every sound whose name equals selfName, duplicates
        // included. Example: names [a,b,a,c] with selfName a give "b:c". A null sounds list yields
        // "".
        String result = "";
        if (sounds != null) {
            StringBuilder sb = new StringBuilder();
            for (SoundVO sound : sounds) {
                if (sound.getName().equals(selfName)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(":");
                }
                sb.append(sound.getName());
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * 全部声音资源名
     */
    public HashSet<String> collectSoundNames() {
        // Set of all sound names. duplicateSound uses it to choose a name that is not taken.
        HashSet<String> result = new HashSet();
        if (sounds != null) {
            for (SoundVO sound : sounds) {
                result.add(sound.getName());
            }
        }
        return result;
    }

    public void refreshActorList(SceneVO currentScene) {
        // Rebuilds the list from scratch by walking the scene's actor ids from last to first, so
        // the list comes out reversed. Ids missing from actors_dict are skipped. currentActor is
        // not reset here, so if no branch below assigns it, the previous value stays.
        this.actors.clear();
        // Both start at negative sentinels meaning "not found". skipForwards becomes size-1-i for
        // the first non-hidden actor met. skipToActor records an actor already flagged selected;
        // later matches overwrite earlier ones, so the selected actor with the lowest scene index
        // wins.
        int skipForwards = -99;
        int skipToActor = -1000;
        if (currentScene != null && !currentScene.getActors().isEmpty()) {
            for (int i = currentScene.getActors().size() - 1; i >= 0; i--) {
                BcmVO bcm = getBcm();
                if (bcm == null || bcm.getActors() == null || bcm.getActors().getActors_dict() == null) {
                    continue;
                }
                ActorVO actor = bcm.getActors().getActors_dict().get(currentScene.getActors().get(i));
                if (actor != null) {
                    if (!actor.isHidden_in_edit() && skipForwards < 0) {
                        skipForwards = currentScene.getActors().size() - 1 - i;
                    }
                    if (actor.isSelected) {
                        skipToActor = i;
                        this.currentActor = actor;

                    }
                    this.actors.add(actor);
                }
            }
        }
        if (currentScene != null) {
            // The background is always appended last whenever a scene is given, so the last list
            // index refers to the scene itself.
            this.actors.add(currentScene.getBackGroudInfo());
        }
        if (skipForwards < 0) {
            skipForwards = this.actors.size() - 1;
        }
        // No actor was flagged selected, so the model's current_actor decides. Empty means the
        // first visible actor (preferVisible) or list[0]. An id equal to the scene id means the
        // background (last element). Any other id is looked up in actors_dict, falling back to
        // list[0].
        if (skipToActor < 0) {
            BcmVO bcm = getBcm();
            if (bcm != null && bcm.getActors() != null) {
                ActorsVO actors = bcm.getActors();
                if (TextUtils.isEmpty(actors.getCurrent_actor())) {
                    if (preferVisible && this.actors.size() > skipForwards) {
                        this.currentActor = this.actors.get(skipForwards);
                    } else if (this.actors.size() > 0) {
                        this.currentActor = this.actors.get(0);
                    }
                } else {
                    if (currentScene != null && actors.getCurrent_actor().equals(currentScene.getId())) {
                        if (this.actors.size() > 0) {
                            this.currentActor = this.actors.get(this.actors.size() - 1);
                        }
                    } else if (actors.getActors_dict() != null) {
                        this.currentActor = actors.getActors_dict().get(actors.getCurrent_actor());
                        if (this.currentActor == null) {
                            this.currentActor = this.actors.get(0);
                        }
                    }
                }
            }
        }

        if (this.currentActor != null) {
            this.currentActor.setSelected(true);
        }
    }

    public void loadSounds() {
        // The list is replaced even when bcm is null, leaving it empty. Missing audios and sounds
        // containers are created so that addSounds, removeSound and duplicateSound can put into
        // them without null checks.
        sounds = new Vector();
        BcmVO bcm = getBcm();
        if (bcm == null) {
            return;
        }
        if (bcm.getAudios() == null) {
            bcm.setAudios(new SoundsVO());
        }
        if (bcm.getAudios().getSounds() == null) {
            bcm.getAudios().setSounds(new HashMap<String, SoundVO>());
        }
        Iterator<Map.Entry<String, SoundVO>> it = bcm.getAudios().getSounds().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, SoundVO> entry = it.next();
            SoundVO sound = entry.getValue();
            sounds.add(sound);
        }
    }

    /**
     * Colon-joined names of every sound in list order, or "" when the list is null.
     */
    public String allSoundNames() {
        String result = "";
        if (sounds != null) {
            StringBuilder sb = new StringBuilder();
            for (SoundVO sound : sounds) {
                if (sb.length() > 0) {
                    sb.append(":");
                }
                sb.append(sound.getName());
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Colon-joined names in which only sounds flagged as recorded voice contribute a name.
     */
    public String recordSoundNames() {
        String result = "";
        if (sounds != null) {
            StringBuilder sb = new StringBuilder();
            for (SoundVO sound : sounds) {
                if (sb.length() > 0) {
                    sb.append(":");
                }
                if (sound.isRecordVoice()) {
                    sb.append(sound.getName());
                }
            }
            result = sb.toString();
        }
        return result;
    }


    public void removeSound(SoundVO sound, String filePath) {
        if (sounds == null || sound == null) {
            return;
        }
        // Removes the sound from the flat list and from the audios map by id. The backing file is
        // expected at filePath/record/<id>.<ext>; it is deleted through delRecordVoice when the
        // sound is a recording or the file exists. REMOVE_SOUND is posted last.
        sounds.remove(sound);
        getBcm().getAudios().getSounds().remove(sound.getId());
        String path = filePath + "/record/" + sound.getId() + "." + sound.getExt();
        File recordFile = new File(path);
        if (sound.isRecordVoice() || recordFile.exists()) {
            sound.delRecordVoice(path);
        }
        SoundRemovePropertyInfo removeInfo = new SoundRemovePropertyInfo(sound);
        String json = GsonHelper.getInstance().toJson2(removeInfo);
        eventReporter.postMessage("REMOVE_SOUND", json);
    }

    public void applyXmlInfo(FinalXmlInfoMsg msg) {
        if (msg == null) {
            return;
        }
        // Replaces the variable, broadcast, split-option and procedure dictionaries wholesale with
        // the web side's versions. A container that is null in the model is left as null rather
        // than created.
        VariablesVO variablesVO = bcm.getVariable();
        if (variablesVO != null) {
            variablesVO.setVariable_dict(msg.getVariable_dict());
        }
        BroadcastsVO broadcastsVO = bcm.getBroadcast();
        if (broadcastsVO != null) {
            broadcastsVO.setBroadcast_dict(msg.getBroadcast_dict());
        }
        SplitOptionsVO splitOptionsVO = bcm.getSplit_options();
        if (splitOptionsVO != null) {
            splitOptionsVO.setOptions_dict(msg.getSplit_options());
        }
        ProceduresVO proceduresVO = bcm.getProcedures();
        if (proceduresVO != null) {
            proceduresVO.setProcedure_dict(msg.getProcedure_dict());
        }
        // XML is keyed by entity id. Actor ids are tried before scene ids, unknown ids are
        // ignored, and an exception on one entry is printed while the loop continues with the
        // rest.
        Map<String, String> resultXml = msg.getXml();
        if (resultXml != null) {
            for (Map.Entry<String, String> entry : resultXml.entrySet()) {
                try {
                    if (bcm.getActors().getActors_dict().get(entry.getKey()) != null) {
                        ActorVO actor = bcm.getActors().getActors_dict().get(entry.getKey());
                        actor.setBlocksXML(entry.getValue());
                    } else if (bcm.getScenes().getScenes_dict().get(entry.getKey()) != null) {
                        SceneVO scene = bcm.getScenes().getScenes_dict().get(entry.getKey());
                        scene.setBlocksXML(entry.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 选择精灵
     *
     * @param actor:           精灵
     * @param enableUndo:      是否可撤销
     * @param needBroadcaster: 是否需要通知H5
     */
    public void selectActor(ActorVO actor,
                            boolean enableUndo,
                            boolean needBroadcaster) {
        if (actor == null) {
            return;
        }

        // Runs even when the actor is already current. currentScene must be non-null, and the id
        // stored here is what switchScene and selectSceneAndActor later restore.
        currentScene.setCurrentActorId(actor.getId());

        // Reselecting the current actor only reasserts the flag, optionally rebroadcasts and
        // informs the view. It records no undo and leaves bcm's current_actor as it was.
        if (actor == currentActor) {
            actor.setSelected(true);
            if (needBroadcaster) {
                if (actor.isBackground) {
                    eventReporter.postMessage("SELECT_ACTOR", "{\"actor_id\": \"\"}");
                } else {
                    eventReporter.postMessage("SELECT_ACTOR", "{\"actor_id\": \"" + actor.getId() + "\"}");
                }
            }
            editorView.onSelect(actors.indexOf(currentActor));
            return;
        }
        if (currentActor != null) {
            currentActor.setSelected(false);
        }
        // The undo record holds the previous and new actor, so it must be built before
        // currentActor is overwritten.
        if (enableUndo) {
            CreateOptionInfo option = new CreateOptionInfo(8, new CreateOptionActorSelect(currentActor, actor));
            operationQueue.pushUndo(option);
        }
        currentActor = actor;
        actor.setSelected(true);

        // The background is stored and broadcast as an empty actor id, never as the scene id.
        if (actor.isBackground) {
            bcm.getActors().setCurrent_actor("");
        } else {
            bcm.getActors().setCurrent_actor(actor.getId());
        }
        if (needBroadcaster) {
            if (currentActor.isBackground) {
                eventReporter.postMessage("SELECT_ACTOR", "{\"actor_id\": \"\"}");
            } else {
                eventReporter.postMessage("SELECT_ACTOR", "{\"actor_id\": \"" + currentActor.getId() + "\"}");
            }
        }
        // The view gets the list index, which is -1 if the actor is not in the current scene's
        // list.
        editorView.onSelect(actors.indexOf(currentActor));
    }


    public void selectSceneAndActor(String sceneId, String actorId, boolean silent) {
        // Despite the names, toIndex is the old scene's position and fromIndex the target's.
        // sceneId must exist in both the scenes dictionary and the scenes list; otherwise
        // fromIndex is -1 and scenes.get throws.
        int toIndex = scenes.indexOf(currentScene);
        String selectSceneId = currentScene.getId();
        SceneVO targetScene = getBcm().getScenes().getScenes_dict().get(sceneId);
        int fromIndex = scenes.indexOf(targetScene);

        if (toIndex < 0) {
            toIndex = scenes.indexOf(currentScene);
        }

        String selectActorId = "";
        if (currentActor != null) {
            selectActorId = currentActor.getId();
            currentActor.setSelected(false);
        }

        getBcm().getActors().setCurrent_actor("");
        currentScene = scenes.get(fromIndex);
        currentScene.setCurrentActorId(actorId);
        // Resolves actorId: a real actor becomes selected and current. The scene's own id selects
        // the background. Anything else clears both the model's current actor and the scene's
        // remembered id.
        ActorVO actor = getBcm().getActors().getActors_dict().get(currentScene.getCurrentActorId());
        if (actor != null) {
            actor.setSelected(true);
            getBcm().getActors().setCurrent_actor(actor.getId());
        } else {
            if (currentScene.getId().equals(currentScene.getCurrentActorId())) {
                getBcm().getActors().setCurrent_actor(currentScene.getCurrentActorId());
            } else {
                getBcm().getActors().setCurrent_actor("");
                currentScene.setCurrentActorId("");
            }
        }

        // refreshActorList picks currentActor from the selected flag or the model's current_actor
        // set above. selectActor then broadcasts only when not silent.
        refreshActorList(scenes.get(fromIndex));
        getBcm().getScenes().setCurrent_scene(sceneId);
        if (!silent) {
            eventReporter.postMessage("SELECT_SCENE", "{\"scene_id\": \"" + sceneId + "\"}");
        }
        selectActor(currentActor, false, !silent);
        editorView.onTouch(fromIndex);
        editorView.onReset();
        editorView.onStart(fromIndex);
        // An undo record pairing old and new scene and actor ids is pushed only for silent calls
        // that change scene; a non-silent call records nothing.
        if (silent && toIndex != fromIndex) {
            CreateOptionInfo option = new CreateOptionInfo(19, new CreateOptionSelectEntity(
                    selectSceneId, selectActorId, sceneId, actorId
            ));
            operationQueue.pushUndo(option);
        }
    }

    /**
     * 切换场景
     *
     * @param oldIndex:     当前场景
     * @param toIndex:      目标场景
     * @param enableUndo:   是否通知编辑器开始(onStart)
     * @param needRenderer: 为true时不记录撤销
     */
    public void switchScene(int oldIndex, int toIndex, boolean enableUndo, boolean needRenderer) {
        // An out-of-range target is ignored, and a negative oldIndex is derived from currentScene.
        if (toIndex >= scenes.size() || toIndex < 0) {
            return;
        }
        if (oldIndex < 0) {
            oldIndex = scenes.indexOf(currentScene);
        }

        if (currentActor != null) {
            currentActor.setSelected(false);
        }
        getBcm().getActors().setCurrent_actor("");
        // The undo record is taken only when needRenderer is false and the scene actually changes;
        // it reads currentActor.getId(), so an actor must be selected in that case.
        if (!needRenderer && oldIndex != toIndex) {
            CreateOptionInfo<CreateOptionSceneChoose> option =
                    new CreateOptionInfo(4
                            , new CreateOptionSceneChoose(oldIndex, toIndex, currentActor.getId()));
            operationQueue.pushUndo(option);
        }
        currentScene = scenes.get(toIndex);
        // Restores the target scene's remembered selection with the same rules as
        // selectSceneAndActor: an actor id, the scene id for the background, or nothing.
        ActorVO actor = getBcm().getActors().getActors_dict().get(currentScene.getCurrentActorId());
        if (actor != null) {
            actor.setSelected(true);
            getBcm().getActors().setCurrent_actor(actor.getId());
        } else {
            if (currentScene.getId().equals(currentScene.getCurrentActorId())) {
                getBcm().getActors().setCurrent_actor(currentScene.getCurrentActorId());
            } else {
                getBcm().getActors().setCurrent_actor("");
                currentScene.setCurrentActorId("");
            }
        }

        refreshActorList(scenes.get(toIndex));
        getBcm().getScenes().setCurrent_scene(scenes.get(toIndex).getId());
        eventReporter.postMessage("SELECT_SCENE", "{\"scene_id\": \"" + scenes.get(toIndex).getId() + "\"}");

        // Skipped on the very first switch; afterwards selectActor reasserts and broadcasts the
        // selection refreshActorList chose.
        if (!initialized) {
            selectActor(currentActor, false, true);

        }
        initialized = false;
        editorView.onTouch(toIndex);
        editorView.onReset();
        if (enableUndo) {
            editorView.onStart(toIndex);
        }
    }

    public void setBcm(BcmVO bcm) {
        this.bcm = bcm;
    }

    public void setImageResolver(ImageResolver imageResolver) {
        this.imageResolver = imageResolver;
    }

    public BcmVO getBcm() {
        return bcm;
    }

    /**
     * 复制造型
     *
     * @param actorId       所属精灵id
     */
    public StyleVO copyStyle(String sourceStyleId, String style_id, String actorId,
                             int entityType) {
        // The source style must exist in styles_dict. The copy is registered under the new id
        // before any image handling.
        StyleVO oldStyle = getBcm().getStyles().getStyles_dict().get(sourceStyleId);
        StyleVO style = oldStyle.copy();
        style.setId(style_id);
        getBcm().getStyles().getStyles_dict().put(style.getId(), style);

        // Untextured styles need their image duplicated. A user upload gets a new file in the same
        // directory with a generated name and the same extension ("img/a.png" becomes
        // "img/<newId>.png") and is copied under rootPath. Otherwise the image resolver looks up a
        // cached download by the style's url. The stored path must contain both '/' and '.' or
        // substring throws.
        if (TextUtils.isEmpty(style.getTexture())) {
            ImgDictVO oldImgDict = userImgDict.getUser_img_dict().get(sourceStyleId);
            String localPath = null;
            if (oldImgDict != null) {
                String oldPath = oldImgDict.getPath();
                String newPath = oldPath.substring(0, oldPath.lastIndexOf("/"))
                        + "/" + NemoUtils.generateId()
                        + oldPath.substring(oldPath.lastIndexOf("."));
                ImgDictVO newImgDict = new ImgDictVO();
                newImgDict.setId(style.getId());
                newImgDict.setPath(newPath);
                userImgDict.getUser_img_dict().put(style.getId(), newImgDict);
                FileUtils.copyFile(new File(rootPath + oldPath), new File(rootPath + newPath));
                localPath = rootPath + newPath;
            } else if (imageResolver != null) {
                localPath = imageResolver.findCachedFile(ImageResolver.MaterialPathHelper.getActorDir(imageResolver.getDownloadUrl()), imageResolver.getActorConfig(),
                        style.getUrl());
            }

            // The local path, which may be null, is pushed to the web side through
            // updateLocalImages. entityType 1 marks a sprite style and 0 a background style.
            List<LocalImgInfoMsg> infoList = new ArrayList<>();
            LocalImgInfoMsg info = new LocalImgInfoMsg(entityType);
            info.setCenter_point(style.getCenter_point());
            info.setStyle_id(style.getId());
            info.setEntity_id(actorId);
            info.setLocalPath(localPath);
            infoList.add(info);

            updateLocalImages(infoList);
        }

        return style;
    }

    public void addMidiSound(MaterialActorBean bean) {
        // Reads the MIDI file at workDir/record/<id>.mid as base64 and posts ADD_SOUNDS. The
        // sounds list and audios map are not updated here.
        SoundVO sound = bean.convertMidiSound();
        sound.setMidi(FileBase64Util.readFileAsBase64(workDir + "/record/" + sound.getId() + ".mid"));
        SoundAddPropertyInfo addInfo = new SoundAddPropertyInfo(Collections.singletonList(sound));
        String json = GsonHelper.getInstance().toJson2(addInfo);
        eventReporter.postMessage("ADD_SOUNDS", json);
        if (changeListener != null) {
            throw null;
        }

    }

    public void persistPending() {
        persistIds(pendingIds);

    }

    /**
     * 添加多个精灵
     *
     * @param enableUndo 为true时不记录撤销
     */
    public void addActors(List<ActorVO> actors,
                          List<StyleVO> styles,
                          List<Integer> indexX, boolean enableUndo) {
        // actors and indexX are parallel: indexX[i] is the target position in this.actors for
        // actors[i]. The web message carries the actors in reverse order.
        AddAcotorMsgInfo addInfo = new AddAcotorMsgInfo();
        List<ActorVO> actorVOClone = new ArrayList<>(actors);
        Collections.reverse(actorVOClone);
        addInfo.getActorVOS().addAll(actorVOClone);
        addInfo.getStyles().addAll(styles);

        List<Integer> sceneIndex = new ArrayList<>();

        // currentActor must be non-null. It is only deselected here and stays so until the delayed
        // selectFirstActor runs, or the caller reselects.
        currentActor.setSelected(false);
        for (int i = 0; i < actors.size(); i++) {
            // Removing from deleteCache makes re-adding (e.g. undoing a delete) keep the actor out
            // of commitDeletions' purge. Insertions happen one by one, so each index sees the
            // earlier insertions.
            deleteCache.remove(actors.get(i).getId());

            this.actors.add(indexX.get(i), actors.get(i));
            bcm.getActors().getActors_dict().put(actors.get(i).getId(), actors.get(i));

            this.actorNames.add(actors.get(i).getName());
        }
        // Converts list positions to scene positions after all insertions, using size-2-index.
        // Example: three actors plus background with one insert at 0 gives size 5 and scene index
        // 3, the end of the scene's list.
        for (int i = 0; i < indexX.size(); i++) {
            sceneIndex.add(this.actors.size() - 2 - indexX.get(i));
        }

        if (sceneIndex.get(sceneIndex.size() - 1) > sceneIndex.get(0)) {
            Collections.reverse(sceneIndex);
        }

        for (int i = sceneIndex.size() - 1; i >= 0; i--) {
            currentScene.getActors().add(sceneIndex.get(i), actors.get(i).getId());
        }
        Collections.reverse(sceneIndex);
        addInfo.setIndexes(sceneIndex);
        eventReporter.postMessage("ADD_ACTORS", addInfo.toString());
        if (changeListener != null) {
            throw null;
        }
        // Base64 image data is cleared only after the ADD_ACTORS string has been built, so it
        // travels in that message alone.
        for (StyleVO styleVO : styles) {
            styleVO.setBase64(null);
        }

        // As documented, enableUndo true means no undo record. In that case the delayed
        // first-actor selection is also skipped.
        if (!enableUndo) {
            CreateOptionActorAdd createOptionActorAdd = new CreateOptionActorAdd(currentActor, this.actors.get(0));
            eventReporter.postDelayed(this::selectFirstActor, 100);
            createOptionActorAdd.getActors().addAll(actors);
            createOptionActorAdd.getIndexs().addAll(indexX);
            operationQueue.pushUndo(new CreateOptionInfo(5, createOptionActorAdd));
        }

        editorView.onReset();

    }

    /**
     * 更新精灵图片缓存地址
     *
     * @param list
     */
    public void updateLocalImages(List<LocalImgInfoMsg> list) {
        // Works on a copy of each message. A local path that does not exist swaps the style's
        // texture to a placeholder by entity type (0 background, 1 actor), and the update is still
        // posted with that path. Empty paths are skipped. One try wraps the whole loop, so an
        // exception, such as a missing style, abandons the remaining items.
        try {
            for (int i = 0; i < list.size(); i++) {
                LocalImgInfoMsg info = list.get(i).copy();
                String localPath = info.getLocalPath();
                if (!TextUtils.isEmpty(localPath)) {
                    File file = new File(localPath);
                    if (!file.exists()) {
                        if (info.getEntityType() == 0) {
                            StyleVO styleVO = bcm.getStyles().getStyles_dict().get(info.getStyle_id());
                            styleVO.setTexture("res/drawable/lost_background.png");
                        } else if (info.getEntityType() == 1) {
                            StyleVO styleVO = bcm.getStyles().getStyles_dict().get(info.getStyle_id());
                            styleVO.setTexture("res/drawable/lost_actor.png");
                        }
                    }
                    info.path = info.getLocalPath();
                    eventReporter.postMessage("UPDATE_STYLE_CONTENT", info.toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在末尾创建空场景
     *
     * @param toPosition  当前场景索引
     */
    public void addScene(final int toPosition) {
        // The new scene is named from the count plus one: with three scenes it gets prefix + "4".
        // It gets a fresh default background style sized for the project's orientation.
        String namePrefix = this.namePrefix;
        String sceneName = namePrefix + (scenes.size() + 1);
        SceneVO scene = new SceneVO();
        scene.setId(NemoUtils.generateId());
        scene.setName(sceneName);
        StyleVO styleBackground = NemoUtils.createDefaultStyle(namePrefix, bcm.isLandscape());
        scene.setCurrent_style_id(styleBackground.getId());
        Vector<String> styles = new Vector<>();
        styles.add(styleBackground.getId());
        scene.setStyles(styles);
        scene.setActors(new Vector<>());
        scene.setBlocksXML("");
        scene.setVisible(true);

        scenes.add(scene);
        bcm.getScenes().getScenes_dict().put(scene.getId(), scene);
        bcm.getStyles().getStyles_dict().put(styleBackground.getId(), styleBackground);
        // Appended at the end of scenes_order, keeping it index-parallel with the scenes list.
        bcm.getScenes().getScenes_order().add(scenes.size() - 1, scene.getId());
        AddSceneInfo addSceneInfo = new AddSceneInfo();
        addSceneInfo.getScenes().add(scene);
        addSceneInfo.getStyles().add(styleBackground);

        // The switch and the undo record wait for the web side's reply to ADD_SCENES. switchScene
        // is called with needRenderer true, so the only undo record is the scene-add one pushed
        // here.
        eventReporter.postMessageInternal("ADD_SCENES", addSceneInfo.toString(), false, new ResultCallback<Object>() {
            @Override
            public void onResult(Object result) {
                switchScene(toPosition, scenes.size() - 1, true, true);
                CreateOptionInfo createSceneAdd = new CreateOptionInfo(2, new CreateOptionSceneAdd(toPosition, scenes.size() - 1, scene));
                operationQueue.pushUndo(createSceneAdd);
            }
        });
    }


    /**
     * 插入一个场景
     *
     * @param position : 插入位置
     * @param scene    : 要插入的scene
     */
    public void insertScene(int position, SceneVO scene, ResultCallback<Object> callback) {
        // Taking the scene out of deleteCache lets a restored scene (e.g. an undone delete)
        // survive commitDeletions. Order list, dictionary and scene list receive the same
        // position, and names are renumbered from the new order.
        deleteCache.remove(scene.getId());
        getBcm().getScenes().getScenes_order().add(position, scene.getId());
        getBcm().getScenes().getScenes_dict().put(scene.getId(), scene);
        scenes.add(position, scene);
        renumberScenes();

        AddSceneInfo addSceneInfo = new AddSceneInfo();
        addSceneInfo.getScenes().add(scene);
        addSceneInfo.getIndexes().add(position);

        eventReporter.postMessageInternal("ADD_SCENES", addSceneInfo.toString(), false, callback);
    }

    public int addSounds(List<MaterialActorBean> list) {
        // Returns the sounds-list index of the first added sound, or -1 when list is null or
        // empty, in which case nothing is posted. Example: five existing sounds give 5.
        ArrayList<SoundVO> cloneSounds = new ArrayList<>();
        int soundIndex = -1;
        if (list != null) {
            getBcm().getAudios().getSounds().values();
            for (MaterialActorBean bean : list) {
                // A bean without a url is a recording or MIDI made locally; beans with a url
                // become ordinary sounds.
                boolean isNeedRecordSound = bean.getUrl() == null;
                if (soundIndex < 0) {
                    soundIndex = sounds.size();
                }

                SoundVO sound;
                if (isNeedRecordSound) {
                    if (bean.getExt().equals("mid")) {
                        sound = bean.convertMidiSound();
                    } else {
                        sound = bean.convertRecordSound(bean.getExt());
                    }
                } else {
                    sound = bean.convertSound(bean.getExt());
                }
                sounds.add(sound);
                SoundVO soundClone = sound.copyWithSame();
                // The web copy of a MIDI sound carries the file as base64. When
                // workDir/record/<id>.mid is missing, the bean's first resource path is read
                // instead, while a background thread copies that file into the record directory.
                if (soundClone.getExt().equals("mid")) {
                    String midPath = workDir + "/record/"
                            + soundClone.getId() + ".mid";
                    File recordFile = new File(midPath);
                    if (!recordFile.exists()) {
                        if (bean.getResourcePathList() != null && bean.getResourcePathList().size() > 0) {
                            String resources = bean.getResourcePathList().get(0);
                            Uri midiUri = Uri.parse(resources);
                            midPath = midiUri.getPath();
                            String from = midPath;
                            ThreadPoolHolder.execute(() -> FileUtils.copyFile(new File(from), recordFile));
                        }
                    }
                    soundClone.setMidi(FileBase64Util.readFileAsBase64(midPath));
                }
                cloneSounds.add(soundClone);
                getBcm().getAudios().getSounds().put(sound.getId(), sound);
            }
        }

        if (soundIndex >= 0) {
            SoundAddPropertyInfo addInfo = new SoundAddPropertyInfo(cloneSounds);
            String json = GsonHelper.getInstance().toJson2(addInfo);
            eventReporter.postMessage("ADD_SOUNDS", json);
            if (changeListener != null) {
                throw null;
            }

        }
        return soundIndex;
    }

    /**
     * 改变精灵图片的中心点
     *
     * @param msg
     */
    public void changeActorCenter(ActorStyleCenterChangeMsg msg) {
        //获取精灵
        ActorVO actor = getBcm().getActors().getActors_dict().get(msg.getActor_id());
        //克隆精灵
        ActorVO oldActor = actor.copy();
        //把新的位置赋给它
        actor.setX(msg.getPosition().getX());

        actor.setY(msg.getPosition().getY());
        // Captures each style's current center point, substituting (0,0) when none is set.
        // applyCenterPoints stores new objects instead of editing these, so the captured values
        // stay as they were.
        HashMap<String, CenterPoint> oldValueInfo = new HashMap<>(actor.getStyles().size());
        for (Iterator<String> it = actor.getStyles().iterator(); it.hasNext(); ) {
            String styleId = it.next();
            StyleVO style = getBcm().getStyles().getStyles_dict().get(styleId);
            CenterPoint point = style.getCenter_point();
            if (point == null) {
                point = new CenterPoint(0, 0);
            }
            oldValueInfo.put(styleId, point);
        }
        //记录旧的位置
        CreateOptionChangeActorCenter center =
                new CreateOptionChangeActorCenter(oldActor, actor, oldValueInfo, msg.getCenterPoint());
        applyCenterPoints(actor, msg.getCenterPoint());
        eventReporter.postMessage("SET_STYLES_CENTER_POINT", msg.toString());
        //放入撤销栈
        operationQueue.pushUndo(new CreateOptionInfo(17, center));
    }

    /**
     * Assigns every existing style of the actor its entry from cpMap, or a new default CenterPoint
     * when the map is null or lacks the id. Style ids missing from the dictionary are skipped.
     */
    public void applyCenterPoints(ActorVO actor, HashMap<String, CenterPoint> cpMap) {
        for (int i = 0; i < actor.getStyles().size(); i++) {
            String styleId = actor.getStyles().get(i);
            CenterPoint cp = null;
            if (cpMap != null) {
                cp = cpMap.get(styleId);
            }
            StyleVO style = bcm.getStyles().getStyles_dict().get(styleId);
            if (style != null) {
                if (cp == null) {
                    cp = new CenterPoint();
                }
                style.setCenter_point(cp);
            }
        }
    }

    /**
     * 校验 BCM
     */
    public void validateBcm(boolean isH5) {
        // Runs cleanupBcm on this editor's own model and image dictionary; isH5 drives the
        // rotation step.
        cleanupBcm(isH5, bcm, userImgDict);
    }

    /**
     * 校验 BCM
     */
    public void cleanupBcm(boolean needRotated, BcmVO bcm, UserImgDictVO userImgDict) {
        // Repairs a loaded model in steps: drop null or empty actor keys, prune dangling scene
        // references, fix current styles, purge image entries with no style or no file, normalize
        // textures, remove actors of missing scenes, and optionally negate rotations. Any
        // exception is reported and ends the remaining steps.
        try {
            // 删除精灵数据的空节点
            bcm.getActors().getActors_dict().remove(null);
            bcm.getActors().getActors_dict().remove("");
            List<ImgDictVO> removeImgDictList = new ArrayList<>();
            //lost 状态的actor
            List<ActorVO> removeActorVoList = new ArrayList<>();
            Iterator<Map.Entry<String, SceneVO>> it = bcm.getScenes().getScenes_dict().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, SceneVO> entry = it.next();
                SceneVO scene = entry.getValue();
                // Walks backwards so removing an entry does not shift the ones not yet visited.
                for (int i = scene.getActors().size() - 1; i >= 0; i--) {
                    ActorVO actor = bcm.getActors().getActors_dict().get(scene.getActors().get(i));
                    if (actor == null) {
                        scene.getActors().remove(scene.getActors().get(i));
                    }
                }

                // Falls back to the scene's first style, so each scene needs at least one style or
                // get(0) throws.
                if (!scene.getStyles().contains(scene.getCurrent_style_id())) {
                    scene.setCurrent_style_id(scene.getStyles().get(0));
                }
            }

            Iterator<Map.Entry<String, ImgDictVO>> imgIterator = userImgDict.getUser_img_dict().entrySet().iterator();
            while (imgIterator.hasNext()) {
                Map.Entry<String, ImgDictVO> entry = imgIterator.next();
                ImgDictVO imgDict = entry.getValue();
                StyleVO style = bcm.getStyles().getStyles_dict().get(imgDict.getId());
                if (style == null) {
                    removeImgDictList.add(imgDict);
                } else {
                    String imgPath;
                    // Accepts stored paths with or without the rootPath prefix when checking that
                    // the file exists.
                    if (imgDict.getPath().startsWith(rootPath)) {
                        imgPath = imgDict.getPath();
                    } else {
                        imgPath = rootPath + imgDict.getPath();
                    }
                    File file = new File(imgPath);
                    if (!file.exists()) {
                        removeImgDictList.add(imgDict);
                    }
                }
            }

            if (removeImgDictList.size() > 0) {
                for (ImgDictVO imgDict : removeImgDictList) {
                    userImgDict.getUser_img_dict().remove(imgDict.getId());
                    FileUtils.deletePath(rootPath + imgDict.getPath());
                }
            }

            Iterator<Map.Entry<String, StyleVO>> styleIterator = bcm.getStyles().getStyles_dict().entrySet().iterator();
            while (styleIterator.hasNext()) {
                Map.Entry<String, StyleVO> entry = styleIterator.next();
                StyleVO style = entry.getValue();
                // A style with both a url and a texture keeps the url and drops the texture. A
                // style with neither, and no user image path, gets the lost-actor placeholder.
                if (!TextUtils.isEmpty(style.getUrl())
                        && !TextUtils.isEmpty(style.getTexture())) {
                    style.setTexture("");
                }
                ImgDictVO imgDict = userImgDict.getUser_img_dict().get(style.getId());

                if (TextUtils.isEmpty(style.getUrl())
                        && TextUtils.isEmpty(style.getTexture())
                        && (imgDict == null || TextUtils.isEmpty(imgDict.getPath()))) {
                    style.setTexture("res/drawable/lost_actor.png");
                }

                // Textures under "res" are resolved through MaterialIndexCache into style.path;
                // "file" textures are used as the path directly.
                if (!TextUtils.isEmpty(style.getTexture())) {
                    if (style.getTexture().startsWith("res")) {
                        style.path = MaterialIndexCache.getInstance().resolveUrl(style.getTexture());
                    } else if (style.getTexture().startsWith("file")) {
                        style.path = style.getTexture();
                    }
                }
            }

            // Actors whose scene no longer exists are only collected here, because removeActor
            // deletes from the very map being iterated.
            Iterator<Map.Entry<String, ActorVO>> actorIterator = bcm.getActors().getActors_dict().entrySet().iterator();
            while (actorIterator.hasNext()) {
                Map.Entry<String, ActorVO> entry = actorIterator.next();
                ActorVO actor = entry.getValue();
                if (!TextUtils.isEmpty(actor.getScene_id())
                        && !bcm.getScenes().getScenes_dict().containsKey(actor.getScene_id())) {
                    removeActorVoList.add(actor);
                }
                // 与"0.9.4"比较结果为1时rotation符号取反
                if (needRotated && !TextUtils.isEmpty(meta.getBcm_version())) {
                    if (FileSizeUtils.compareVersions(meta.getBcm_version(), "0.9.4") == 1) {
                        actor.setRotation(-actor.getRotation());
                    }
                }
            }

            if (removeActorVoList.size() > 0) {
                // 移除所属场景已不存在的精灵
                for (ActorVO actor : removeActorVoList) {
                    removeActor(actor);
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().reportException("校验bcm异常", e);
        }

    }


    /**
     * 复制精灵
     *
     * @param actor:         复制对象
     */
    public void duplicateActor(ActorVO actor) {
        try {
            // The copy gets a new id and duplicated styles before anything else, so connect maps
            // the original style ids to the copy's.
            ActorVO newVo = actor.copy();
            newVo.setId(NemoUtils.generateId());
            Map<String, String> connect = duplicateStyles(newVo);

            newVo.setSelected(true);
            newVo.setName(NemoUtils.uniqueNumberedName(newVo.getName(), actorNames));
            actor.setSelected(false);
            currentActor.setSelected(false);
            // The copy goes in at the original's list index, pushing the original down one.
            // Example: list [c,b,a,bg], duplicating b at 1 gives [c,b',b,a,bg] and scene index
            // 5-2-1=2, so scene [a,b,c] becomes [a,b,b',c] with the copy just after the original.
            int positionX = actors.indexOf(actor);

            actors.add(positionX, newVo);
            int sceneIndex = actors.size() - 2 - positionX;
            AddAcotorMsgInfo addInfo = new AddAcotorMsgInfo();

            addInfo.getActorVOS().add(newVo);
            addInfo.getIndexes().add(sceneIndex);
            for (int i = 0; i < newVo.getStyles().size(); i++) {
                StyleVO style = getBcm().getStyles().getStyles_dict().get(newVo.getStyles().get(i));
                addInfo.getStyles().add(style);
            }

            getBcm().getActors().getActors_dict().put(newVo.getId(), newVo);
            currentScene.getActors().add(sceneIndex, newVo.getId());

            eventReporter.postMessage("ADD_ACTORS", addInfo.toString());
            if (changeListener != null) {
                addInfo.getStyles();
                throw null;
            }
            // Runs after ADD_ACTORS, so the variable and block duplication messages follow the add
            // message.
            copyActorVariables(actor, newVo, connect);

            // The undo record captures the actor current before selectActor switches to the copy.
            // Selection runs without undo and broadcasts.
            CreateOptionActorAdd createOptionActorAdd = new CreateOptionActorAdd(currentActor, newVo);
            selectActor(newVo, false, true);
            editorView.onRemove(positionX);
            createOptionActorAdd.getActors().add(newVo);
            createOptionActorAdd.getIndexs().add(positionX);
            operationQueue.pushUndo(new CreateOptionInfo(5, createOptionActorAdd));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制声音
     *
     * @param sound:       复制对象
     * @param filePath：   声音所属工程路径
     * @param index：要粘贴到的位置
     */
    public void duplicateSound(SoundVO sound, String filePath, int index) {
        // The new name avoids every existing sound name. The file record/<oldId>.<ext> is copied
        // to the new id under filePath before the web side is told.
        HashSet<String> nameSet = collectSoundNames();
        String soundName = NemoUtils.uniqueDashedName(sound.getName(), nameSet);
        SoundVO newVo = sound.copyWithNewId(soundName);

        String from = filePath + "/record/" + sound.getId() + "." + sound.getExt();
        File fromFile = new File(from);
        String to = filePath + "/record/" + newVo.getId() + "." + newVo.getExt();
        File toFile = new File(to);

        FileUtils.copyFile(fromFile, toFile);

        ArrayList<SoundVO> soundsList = new ArrayList<>();
        SoundVO soundVoCopy = newVo.copyWithSame();
        if (soundVoCopy.getExt().equals("mid")) {
            soundVoCopy.setMidi(FileBase64Util.readFileAsBase64(to));
        }
        soundsList.add(soundVoCopy);
        // index must lie between 0 and the list size. The sound enters the audios map only after
        // ADD_SOUNDS is posted.
        sounds.add(index, newVo);
        SoundAddPropertyInfo addInfo = new SoundAddPropertyInfo(soundsList);
        String json = GsonHelper.getInstance().toJson2(addInfo);
        eventReporter.postMessage("ADD_SOUNDS", json);
        if (changeListener != null) {
            throw null;
        }

        getBcm().getAudios().getSounds().put(newVo.getId(), newVo);
    }


    /**
     * 删除精灵
     *
     * @param actors:      精灵数组
     * @param needRefresh: 为true时不记录撤销也不重新选择精灵
     * @param enableUndo:  为true时不通知H5选择精灵
     */
    public void deleteActors(List<ActorVO> actors,
                             boolean needRefresh,
                             boolean enableUndo) {
        // Deletion is soft: each actor goes into deleteCache as type 1 for commitDeletions to
        // purge. Its list index is recorded for undo before anything is removed, and scene
        // references and names are dropped as it goes.
        if (actors != null && actors.size() > 0) {
            DeleteAcotorMsgInfo deleteInfo = new DeleteAcotorMsgInfo();
            List<Integer> sceneIndex = new ArrayList<>();
            for (int i = 0; i < actors.size(); i++) {
                deleteCache.put(actors.get(i).getId(), new CreateDeleteCacheInfo(1, actors.get(i)));
                deleteInfo.getActor_ids().add(actors.get(i).getId());
                sceneIndex.add(this.actors.indexOf(actors.get(i)));
                currentScene.getActors().remove(actors.get(i).getId());
                this.actorNames.remove(actors.get(i).getName());

            }
            // The view and selection logic key off the first actor's position. If it is not in the
            // list, the method returns, but the cache, scene and name changes made in the loop
            // remain.
            int positionX = this.actors.indexOf(actors.get(0));
            if (positionX == -1) {
                return;
            }
            this.actors.removeAll(actors);
            bcm.getActors().getActors_dict().remove(actors.get(0).getId());
            eventReporter.postMessage("DELETE_ACTORS", deleteInfo.toString());
            // A single deletion lets the view remove one row; several force a full reset.
            if (actors.size() == 1) {
                editorView.onLoad(positionX);
            } else {
                editorView.onReset();
            }
            // Reselection happens only if the first deleted actor was current. After removal, the
            // element that slid into positionX is next: list [c,b,a,bg] deleting b gives [c,a,bg]
            // and selects a, or the next visible one under preferVisible.
            if (!needRefresh) {
                boolean isCurrentActor = false;
                if (actors.get(0) == currentActor) {
                    isCurrentActor = true;
                }
                int fromX = nextVisibleIndex(positionX);
                ActorVO nextActor = null;
                if (!enableUndo) {
                    nextActor = this.actors.get(fromX);
                }
                if (!isCurrentActor) {
                    nextActor = null;
                }
                CreateOptionInfo optionInfo = ActorOptionFactory.createActorDeleteOption(nextActor, currentActor, actors, sceneIndex);
                operationQueue.pushUndo(optionInfo);
                if (isCurrentActor) {
                    actors.get(0).setSelected(false);
                    this.actors.get(fromX).setSelected(true);
                    selectActor(this.actors.get(fromX), false, !enableUndo);

                }
            }
        }
    }


    /**
     * 删除场景
     *
     * @param index:      场景坐标
     * @param enableUndo: 为true时不记录撤销
     */
    public void deleteScene(int index, boolean enableUndo) {
        try {
            // Index 0 is never deleted; the view's onStop is called instead. A project with a
            // single scene is left unchanged.
            if (index == 0) {
                editorView.onStop();
                return;
            }
            if (scenes.size() <= 1) {
                return;
            }
            // Releases the names of the actors currently listed, which belong to the current
            // scene.
            for (ActorVO actor : actors) {
                actorNames.remove(actor.getName());
            }
            eventReporter.postMessage("DELETE_SCENE", "{\"scene_id\": \"" + scenes.get(index).getId() + "\"}");
            // Target after deletion: the previous scene when deleting the last one, otherwise the
            // same index, which then holds the following scene. Example: four scenes, deleting 3
            // gives 2, deleting 1 gives 1.
            int t = index == scenes.size() - 1 ? scenes.size() - 2 : index;

            getBcm().getScenes().getScenes_dict().remove(scenes.get(index).getId());
            if (!enableUndo) {
                CreateOptionInfo option =
                        new CreateOptionInfo(
                                3,
                                new CreateOptionSceneDelete(index, t, scenes.get(index)));
                operationQueue.pushUndo(option);
            }
            // Cached as type 0 so commitDeletions can later purge its actors and styles. The order
            // entry is removed at the same index, relying on scenes_order matching the list.
            deleteCache.put(scenes.get(index).getId(), new CreateDeleteCacheInfo(0, scenes.get(index)));
            scenes.remove(index);
            getBcm().getScenes().getScenes_order().remove(index);
            renumberScenes();

            // needRenderer true keeps switchScene from adding its own undo record, and enableUndo
            // false skips onStart. Exceptions anywhere in this method are swallowed.
            switchScene(index, t, false, true);
        } catch (Exception ignored) {

        }
    }

    /**
     * 提交删除操作, 移除真实对象
     */
    public void commitDeletions() {
        // Undo history is cleared first, so nothing can be restored once the cached objects are
        // purged.
        operationQueue.clear();

        Set<Map.Entry<String, CreateDeleteCacheInfo>> cacheinfos = deleteCache.entrySet();
        for (Map.Entry<String, CreateDeleteCacheInfo> map : cacheinfos) {
            CreateDeleteCacheInfo cacheInfo = map.getValue();
            // Cache type codes: 0 holds a SceneVO, 1 an ActorVO, 2 a StyleVO. Other codes are
            // ignored.
            switch (cacheInfo.getType()) {
                case 0:
                    removeScene((SceneVO) cacheInfo.getValue());
                    break;
                case 1:
                    removeActor((ActorVO) cacheInfo.getValue());
                    break;
                case 2:
                    removeStyle((StyleVO) cacheInfo.getValue());
                    break;
            }
        }

        pendingIds.clear();
        persistPending();
    }


    /**
     * Returns null when no actor has that id.
     */
    public ActorVO findActor(String id) {
        return bcm.getActors().getActors_dict().get(id);
    }


}
