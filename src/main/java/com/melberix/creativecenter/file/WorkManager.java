/*
 * Manages a user's creative works as files on disk and moves them to and from the server. Each
 * work lives in a numbered folder under worksDir and is held as sibling files sharing one prefix:
 * .bcm, .meta, .cover and .userimg, plus a record folder for sounds. All state is static and
 * shared by every method, and refreshUserPaths must set userId, worksDir and materialDir before
 * works are listed, created or copied. An upload starts in startWorkUpload and runs style images,
 * then sounds, then the .bcm and the cover through fetchUploadToken and uploadFile, and ends in
 * submitWorkToServer and uploadWorkInfo. A download starts in prepareWorkCopy, fetches the .bcm
 * and cover through downloadFile, then the missing sounds and images, and ends in writeWorkMeta,
 * which reports success on the main thread.
 */
package com.melberix.creativecenter.file;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import audio.ErrorReporter;
import app.nemo.util.FileSizeUtils;
import app.nemo.util.FileUtils;
import app.nemo.util.GsonHelper;
import app.nemo.util.MaterialIndexCache;
import app.nemo.util.NemoLogger;
import app.nemo.util.ThreadPoolHolder;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.http.AccountManager;
import com.melberix.creativecenter.http.HttpTransformers;
import com.melberix.creativecenter.http.ResponseObserver;
import com.melberix.creativecenter.util.TimeUtils;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativecenter.network.api.QiniuTokenApi;
import com.melberix.creativecenter.network.api.UploadApi;
import com.melberix.creativecenter.network.callback.CreativeCreateCallback;
import com.melberix.creativecenter.network.callback.UploadCallback;
import com.melberix.creativecenter.network.callback.UploadTokenCallback;
import com.melberix.creativecenter.network.model.CreativeCreateHolder;
import com.melberix.creativecenter.network.model.Range;
import com.melberix.creativecenter.network.model.Size;
import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData;
import com.melberix.creativecenter.utils.bcm.bean.CreativeWorkDetailInfo;
import com.melberix.creativecenter.utils.bcm.bean.NamedStringList;
import com.melberix.creativecenter.utils.bcm.bean.UploadResponse;
import com.melberix.creativecenter.utils.bcm.bean.UploadResponseVO;
import com.melberix.creativecenter.utils.bcm.bean.WorkVO;
import com.melberix.creativecenter.utils.upload.GetQiniuResponse;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.BcmVO;
import com.melberix.creativestore.bean.CloudVariable;
import com.melberix.creativestore.bean.ImgDictVO;
import com.melberix.creativestore.bean.MetaVO;
import com.melberix.creativestore.bean.SceneVO;
import com.melberix.creativestore.bean.SoundVO;
import com.melberix.creativestore.bean.SoundsVO;
import com.melberix.creativestore.bean.StyleVO;
import com.melberix.creativestore.bean.UserImgDictVO;
import com.melberix.creativestore.bean.VariableVO;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no instances: every field is static, so all callers share one set of paths, name and id
 * pools, in-progress lists and upload counters.
 */
public class WorkManager {
    /**
     * Filled lazily by getUserRootDir with the app files directory plus a fixed subfolder; while
     * it is empty the root has not been resolved yet.
     */
    public static String baseDir = "";
    /**
     * Set only by refreshUserPaths, to the current user id or to "unlogin" when there is none; it
     * is used in every user path and compared with a downloaded work's owner id.
     */
    public static String userId = "";
    /**
     * Derived from the root dir and userId by refreshUserPaths; downloaded and copied user images
     * are written here under random UUID names.
     */
    public static String materialDir = "";
    /**
     * Derived like materialDir; other folders are reached by replacing its "user_works" segment
     * with a folder name.
     */
    public static String worksDir = "";
    /**
     * Overwritten by every successful token response in fetchUploadToken and read back by the
     * success callbacks to build file URLs, so it always holds the bucket of the most recent
     * token.
     */
    static String bucketUrl;
    /**
     * Filled by loadWorkFromDir with each local work's cloud id and parent id, and cleared by
     * loadAllWorks before a rescan.
     */
    public static Set<Long> workIds = new HashSet<Long>();
    /**
     * While true, loadWorkFromDir rewrites an upload status of 3 to 1 on disk; listWorkDirs sets
     * it to false after its scan and loadAllWorks sets it to false when loading fails.
     */
    public static boolean listValid = true;
    /**
     * Works whose download or copy is still running; prepareWorkCopy adds them,
     * removeFromDownloads removes them by coverPath, and listWorkDirs appends them to each
     * listing.
     */
    public static List<CreativeCreateData> creatingWorks = new ArrayList<>();
    /**
     * Works with an upload in progress; startWorkUpload adds them and removeFromUploads removes
     * them by coverPath.
     */
    public static List<CreativeCreateData> uploadingWorks = new ArrayList<>();
    /**
     * Set by prepareWorkCopy to the source work's id whenever that id is non-empty.
     */
    public static String lastWorkId = null;
    public static boolean syncing = false;

    public static List<String> pendingIds = new ArrayList<>();
    /**
     * Names used to avoid collisions in generateWorkName; addWorkName does not check for
     * duplicates, so one name can appear more than once.
     */
    private static List<String> workNames = new ArrayList<>();
    /**
     * Numeric folder ids already in use; randomUniqueId never hands out an id in this list.
     */
    private static List<Integer> workIdPool = new ArrayList<>();
    /**
     * URLs of cover and image files uploaded for the current work; cleared at the start of each
     * upload, and sent to the server with the new work id by uploadWorkIds.
     */
    private static List<String> uploadedKeys = new ArrayList<>();
    /**
     * uploadTotal starts at 2 for the .bcm and the cover and grows by the styles and sounds to
     * upload; uploadedCount counts finished style and sound uploads, and failCount makes sure only
     * the first failure is reported. startWorkUpload resets all three, so they describe the most
     * recent upload.
     */
    static AtomicInteger uploadedCount = new AtomicInteger(0);
    static AtomicInteger uploadTotal = new AtomicInteger(0);
    private static AtomicInteger failCount = new AtomicInteger(0);

    /**
     * Runs on a pool thread and removes every entry in the user root dir whose name starts with
     * "unlogin", together with its contents; refreshUserPaths calls it whenever no user id is
     * available.
     */
    public static void cleanUnloginDirs() {
        ThreadPoolHolder.execute(() -> {
            File file = new File(getUserRootDir(CreativeCenterUtils.getInstance().getApplication()));
            if (!file.exists() || !file.isDirectory()) {
                return;
            }
            File[] fs = file.listFiles();
            if (fs == null) {
                return;
            }
            for (File f : fs) {
                if (f.getName().startsWith("unlogin")) {
                    if (f.exists()) {
                        FileUtils.deleteRecursively(f); // 递归删除目录中的内容
                    }
                }
            }
        });
    }

    /**
     * 拷贝一个模板作品到作品目录下
     *
     * @param templateData 模板作品数据
     */
    public static CreativeCreateData createWorkFromData(
            CreativeCreateData templateData,
            String workId,
            String workDir) {
        // The folder id comes from workId when it parses as an int, otherwise from a fresh random
        // id: "123" gives 123, while "" or "abc" give a random unused id.
        int id;
        if (TextUtils.isEmpty(workId)) {
            id = randomUniqueId(workIdPool);
        } else {
            try {
                id = Integer.parseInt(workId);
            } catch (Exception e) {
                id = randomUniqueId(workIdPool);
            }
        }
        // Strips the extension from the template's cover path, so ".../t1.cover" becomes ".../t1"
        // and the .meta, .bcm and .cover files of the template are found next to it.
        String src = stripExtension(templateData.coverPath);
        // oldPath is the new work's folder and targetPath the file prefix inside it. With workDir
        // "drafts" the "user_works" segment is swapped: worksDir ".../u1/user_works" and id 42
        // give ".../u1/drafts/42/42".
        String oldPath = (TextUtils.isEmpty(workDir) ? worksDir : worksDir.replace("user_works", workDir)) + "/" + id;
        String targetPath = (TextUtils.isEmpty(workDir) ? worksDir : worksDir.replace("user_works", workDir)) + "/" + id + "/" + id;
        try {
            String worksName;
            // A brand new work gets a copy-style name via generateWorkName type 1, so that it
            // differs from the template's name; when a workId is given, the template name is kept
            // unchanged.
            if (TextUtils.isEmpty(workId)) {
                worksName = generateWorkName(templateData.worksName, 1);
            } else {
                worksName = templateData.worksName;
            }

            MetaVO originMeta;
            CreativeCreateData creativeWorksData = new CreativeCreateData();
            // Built-in templates are read from app assets; readMetaStream with true writes the new
            // .meta and keeps the template id, and the copy is marked with template type 1.
            if (templateData.isMould) {
                InputStream is = CreativeCenterUtils.getInstance().getApplication().getAssets().open(src + ".meta");
                FileUtils.copyAssetPath(CreativeCenterUtils.getInstance().getApplication(), src + ".cover", targetPath + ".cover");
                FileUtils.copyAssetPath(CreativeCenterUtils.getInstance().getApplication(), src + ".bcm", targetPath + ".bcm");
                originMeta = readMetaStream(true, worksName, is, targetPath + ".meta");
                creativeWorksData.template_id = templateData.template_id;
                creativeWorksData.template_type = 1;
            } else {
                // Local works used as templates map template type 2 to 3 and keep every other
                // type; buildMetaVO applies the same mapping to the meta it writes.
                int type = templateData.template_type;
                if (type == 2) {
                    creativeWorksData.template_type = 3;
                } else {
                    creativeWorksData.template_type = type;
                }
                creativeWorksData.template_id = templateData.template_id;
                FileUtils.copyPath(src + ".cover", targetPath + ".cover", false);
                // Every public or private variable in the copied .bcm has its value reset to 0
                // before the file is written, so the copy starts with cleared cloud variables.
                BcmVO bcm = FileUtils.readJsonFileByPath(src + ".bcm", BcmVO.class);
                Map<String, VariableVO> map = bcm.getVariable().getVariable_dict();
                for (Map.Entry<String, VariableVO> entry : map.entrySet()) {
                    VariableVO variableVO = entry.getValue();
                    if (TextUtils.equals(variableVO.getType(), "public") || TextUtils.equals(variableVO.getType(), "private")) {
                        variableVO.setValue(0);
                    }
                }
                FileUtils.writeTextFile(targetPath + ".bcm", bcm.toString());
                // The source .meta is rewritten for the new work by buildMetaFromFile, and then
                // any recorded sounds are copied into the new record folder.
                originMeta = buildMetaFromFile(worksName, src + ".meta", targetPath + ".meta");
                copyRecordFiles(src, targetPath);
            }

            creativeWorksData.bcmVersion = templateData.bcmVersion;
            creativeWorksData.worksName = worksName;
            creativeWorksData.coverPath = targetPath + ".cover";
            // The modified time is taken from the newly written .bcm file, so it reflects the
            // moment of copying rather than the template's age.
            creativeWorksData.modifiedTime = TimeUtils.formatMinute(new File(targetPath + ".bcm").lastModified());
            creativeWorksData.cloudVariables = new ArrayList<>();
            creativeWorksData.cloudVariables.addAll(originMeta.getMcloudVariable());
            // Counts in the untyped bcm_count map arrive as Double when Gson parsed them and as
            // Integer when code stored them; any other value, including a missing key, counts as
            // 0. For example 12.0 becomes 12.
            Object blocks = originMeta.getBcm_count().get("block_cnt");
            Object roles = originMeta.getBcm_count().get("entity_cnt");
            if (blocks instanceof Double) {
                creativeWorksData.blocks = (int) ((Double) blocks).doubleValue();
            } else if (blocks instanceof Integer) {
                creativeWorksData.blocks = (int) blocks;
            } else {
                creativeWorksData.blocks = 0;
            }
            if (roles instanceof Double) {
                creativeWorksData.roles = (int) ((Double) roles).doubleValue();
            } else if (roles instanceof Integer) {
                creativeWorksData.roles = (int) roles;
            } else {
                creativeWorksData.roles = 0;
            }
            creativeWorksData.uploadStatus = 1;
            creativeWorksData.downloadStatus = 2;
            creativeWorksData.isMould = false;
            creativeWorksData.publishPreview = originMeta.getPublish_preview();
            creativeWorksData.parent_id = originMeta.getParent_id();
            creativeWorksData.isLandscape = originMeta.isLandscape();
            creativeWorksData.isMicroBit = originMeta.isMicroBit();
            // The id and name are registered only after all files are written, so that later
            // generateWorkName calls see this work's name as taken.
            workIdPool.add(id);
            addWorkName(worksName);
            // User images are copied last and only for non-built-in templates; if copyUserImages
            // throws, the catch below removes the half-built folder.
            if (!templateData.isMould) {
                copyUserImages(src, targetPath);
            }
            return creativeWorksData;
        } catch (Exception e) {
            e.printStackTrace();
            deleteWorkDir(oldPath);
            return null;
        }
    }

    /**
     * Returns null when the .meta next to the given prefix cannot be read or parsed.
     */
    public static MetaVO readMeta(String path) {
        try {
            return FileUtils.readJsonFileByPath(path + ".meta", MetaVO.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static UserImgDictVO readUserImgDict(String path) throws Exception {
        return FileUtils.readJsonFileByPath(path, UserImgDictVO.class);
    }

    /**
     * Parses the meta from the stream and hands it to buildMetaVO, which writes the new meta to
     * dst and returns it.
     */
    public static MetaVO readMetaStream(boolean isMould, String worksName, InputStream is, String dst) throws Exception {
        MetaVO meta = FileUtils.readJsonStream(is, MetaVO.class);
        return buildMetaVO(isMould, worksName, dst, meta);
    }

    public static MetaVO buildMetaFromFile(String worksName, String src, String dst) throws Exception {
        InputStream is = new FileInputStream(new File(src));
        return readMetaStream(false, worksName, is, dst);
    }

    /**
     * The record folder lies beside the work files. Copying happens only when the source folder
     * has entries and mkdirs creates the target now; mkdirs returns false for an existing folder,
     * in which case nothing is copied. Copy errors are printed and ignored.
     */
    private static void copyRecordFiles(String src, String targetPath) {
        String srcRecord = new File(src).getParent() + "/record/";
        File dir = new File(srcRecord);
        if (dir.exists() && dir.listFiles().length > 0) {
            String targetRecord = new File(targetPath).getParent() + "/record/";
            if (new File(targetRecord).mkdirs()) {
                try {
                    FileUtils.copyPath(srcRecord, targetRecord, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean copyUserImages(String src, String targetPath) throws Exception {
        // Without a .userimg file at the source there is nothing to copy, and the method returns
        // true.
        if (new File(src + ".userimg").exists()) {
            UserImgDictVO u = new UserImgDictVO();
            Map<String, ImgDictVO> map = new HashMap<>();
            String dirFrom = getUserRootDir(CreativeCenterUtils.getInstance().getApplication());
            UserImgDictVO userImgDictVO = readUserImgDict(src + ".userimg");
            Map<String, ImgDictVO> dictVO = userImgDictVO.getUser_img_dict();
            try {
                Set<String> set = dictVO.keySet();
                for (String key : set) {
                    // Each image gets a new UUID file in materialDir and a dict entry whose path
                    // is relative to the user root. For example key "img1" maps to
                    // "u1/user_material/<uuid>.webp", copied from root plus the old entry's path.
                    String id = UUID.randomUUID().toString();
                    String path = userId + "/" + "user_material" + "/" + id + ".webp";
                    ImgDictVO imgDictVO = new ImgDictVO();
                    imgDictVO.setId(key);
                    imgDictVO.setPath(path);
                    map.put(key, imgDictVO);
                    FileUtils.copyPath(dirFrom + "/" + dictVO.get(key).getPath(), materialDir + "/" + id + ".webp", false);
                }
                u.setUser_img_dict(map);
            } catch (Exception e) {
                // On failure the copies made so far are removed, since root plus each new relative
                // path is the copied file in materialDir, and the exception is rethrown to the
                // caller.
                for (String key : map.keySet()) {
                    String path = dirFrom + "/" + map.get(key).getPath();
                    File userImg = new File(path);
                    if (userImg.exists()) {
                        userImg.delete();
                    }
                }
                throw e;
            }
            Gson gsonObj = new Gson();
            FileUtils.writeTextFile(targetPath + ".userimg", gsonObj.toJson(u));
        }
        return true;
    }

    /**
     * 获取上传bucket信息
     *
     * @return 获取上传 token 的请求
     */
    public static Call<GetQiniuResponse> createTokenCall(String user_id, String ext, String workId) {
        // A missing work id is sent as "0". The file key is built from the given type code, the
        // work id and the current userId, and the extension is appended to it.
        if (TextUtils.isEmpty(workId)) {
            workId = "0";
        }
        String buildType = CreativeCenterUtils.getInstance().buildType;
        String key = FileSizeUtils.buildFileKey(user_id, workId, userId);
        Call<GetQiniuResponse> call;
        // The build type decides which of the four token endpoints is called; any value other than
        // "release", "staging" or "dev" uses the fourth.
        if ("release".equals(buildType)) {
            call = AccountManager.getInstance().getApiService(QiniuTokenApi.class).fetchTokenCallA(key + ext);
        } else if ("staging".equals(buildType)) {
            call = AccountManager.getInstance().getApiService(QiniuTokenApi.class).fetchTokenCallB(key + ext);
        } else if ("dev".equals(buildType)) {
            call = AccountManager.getInstance().getApiService(QiniuTokenApi.class).fetchTokenCallC(key + ext);
        } else {
            call = AccountManager.getInstance().getApiService(QiniuTokenApi.class).fetchTokenCallD(key + ext);
        }
        return call;
    }

    /**
     * 更新Meta文件上传状态
     *
     * @param localPath Meta文件地址
     * @param modified  是否是修改作品
     * @param workVO    上传作品的Info
     * @throws Exception 更新异常
     */
    private static void updateMetaUploadStatus(String localPath, boolean modified, WorkVO workVO) throws Exception {
        // Reads the existing .meta, sets have_uploaded to 2 for a first submit (modified false) or
        // to 1 for a modification, records the server work id, bcm URL and version, and writes the
        // file back.
        Map<String, Object> uploadStatus = new HashMap<>();
        MetaVO metaVO = FileUtils.readJsonFileByPath(localPath + ".meta", MetaVO.class);
        if (!modified) {
            uploadStatus.put("have_uploaded", 2);
        } else {
            uploadStatus.put("have_uploaded", 1);
        }
        uploadStatus.put("work_id", workVO.getWork_id());
        metaVO.setBcm_url(workVO.getWork_url());
        metaVO.setBcm_version(workVO.getBcm_version());
        metaVO.setUpload_status(uploadStatus);
        Gson gson = new Gson();
        FileUtils.writeTextFile(localPath + ".meta", gson.toJson(metaVO));
    }

    /**
     * 写入作品 meta 文件
     *
     * @param isDownload 是否下载了远程资源
     * @param callback   保存结果回调
     */
    private static void writeWorkMeta(
            CreativeCreateData oldData,
            String workName,
            String localPath,
            boolean isDownload,
            BcmVO bcmVO,
            CreativeCreateData creativeWorkData,
            CreativeWorkDetailInfo infoVO,
            CreativeCreateCallback callback) throws IOException {
        // Roles are counted as the number of actors plus the number of scenes. Blocks are counted
        // by splitting each blocksXML on "<block": "<xml><block/><block/></xml>" splits into 3
        // parts, which adds 2 blocks.
        Map<String, ActorVO> actorVOMap = bcmVO.getActors().getActors_dict();
        Iterator<String> it = actorVOMap.keySet().iterator();
        int rolses = 0;
        int blocks = 0;
        while (it.hasNext()) {
            String key = it.next();
            rolses++;
            ActorVO actorVO = actorVOMap.get(key);
            String blocksXML = actorVO.getBlocksXML();
            if (!TextUtils.isEmpty(blocksXML) && blocksXML.contains("<block")) {
                String[] lines = blocksXML.split("<block");
                if (lines != null) {
                    blocks = blocks + lines.length - 1;
                }
            }
        }
        Map<String, SceneVO> sceneVOMap = bcmVO.getScenes().getScenes_dict();

        Iterator<String> sceneIt = sceneVOMap.keySet().iterator();

        while (sceneIt.hasNext()) {
            String key = sceneIt.next();
            rolses++;
            SceneVO sceneVO = sceneVOMap.get(key);
            String blocksXML = sceneVO.getBlocksXML();
            if (!TextUtils.isEmpty(blocksXML) && blocksXML.contains("<block")) {
                String[] lines = blocksXML.split("<block");
                if (lines != null) {
                    blocks = blocks + lines.length - 1;
                }
            }
        }
        // The meta is built from scratch, and the work starts with uploadStatus 1 unless the
        // download branch below changes it.
        MetaVO meta = new MetaVO();
        meta.setBcm_name(workName);
        creativeWorkData.uploadStatus = 1;
        // A numeric id on the source work becomes the parent id; Long.parseLong throws for a
        // non-numeric id, and that exception reaches the caller.
        if (!TextUtils.isEmpty(oldData.work_id)) {
            meta.setParent_id(Long.parseLong(oldData.work_id));
        }
        if (!TextUtils.isEmpty(creativeWorkData.work_id)) {
            meta.getUpload_status().put("work_id", creativeWorkData.work_id);
        }
        // With no detail info the work is a fresh local copy. For a downloaded cloud work, owner
        // ids are compared ignoring case: the owner's own work is marked published and keeps its
        // own id as parent, while another user's work gets upload status 2 and inherits that
        // work's parent id.
        if (infoVO == null) {//创建作品情况
            meta.getUpload_status().put("have_uploaded", 1);
        } else {//下载云作品情况
            if (infoVO.getUser_info() != null
                    && userId.equalsIgnoreCase(String.valueOf(infoVO.getUser_info().getId()))) {
                meta.setPublish_status(2);
                meta.setHave_published_status(true);
                creativeWorkData.have_published_status = true;
                meta.getUpload_status().put("have_uploaded", 1);
                meta.setParent_id(infoVO.getId());
            } else {
                meta.setPublish_status(0);
                creativeWorkData.uploadStatus = 2;
                meta.getUpload_status().put("have_uploaded", 2);
                meta.setParent_id(infoVO.getParent_id());
            }

            // The downloaded work's cloud id replaces any work_id put in above.
            meta.getUpload_status().put("work_id", String.valueOf(infoVO.getId()));
            creativeWorkData.bcm_url = infoVO.getBcm_url();
            meta.getBcm_count().put("block_cnt", infoVO.getN_brick());
            meta.getBcm_count().put("entity_cnt", infoVO.getN_roles());
        }

        // The stored block and entity counts are always the ones computed from the .bcm above,
        // because setBcm_count replaces the whole map.
        Map<String, Object> countMap = new HashMap<>();
        countMap.put("block_cnt", blocks);
        countMap.put("entity_cnt", rolses);
        meta.setBcm_version(oldData.bcmVersion);
        meta.setBcm_count(countMap);
        meta.setPublish_preview(creativeWorkData.publishPreview);
        meta.setHave_remote_resources(isDownload);
        meta.setType(oldData.template_type);
        meta.setTemplate_id(oldData.template_id);
        meta.setMcloudVariable(new ArrayList<>());
        meta.getMcloudVariable().addAll(creativeWorkData.cloudVariables);
        meta.setBcm_url(creativeWorkData.bcm_url);
        // download_fail is true whenever the work's downloadStatus is anything but 2, so a later
        // loadWorkFromDir maps it back to status 3.
        meta.setDownload_fail(creativeWorkData.downloadStatus != 2);
        meta.setLandscape(bcmVO.isLandscape());
        meta.setMicroBit(bcmVO.isMicroBit());
        Gson gson = new Gson();
        FileUtils.writeTextFile(localPath + ".meta", gson.toJson(meta));
        creativeWorkData.roles = rolses;
        creativeWorkData.blocks = blocks;
        creativeWorkData.template_type = oldData.template_type;
        creativeWorkData.template_id = oldData.template_id;
        creativeWorkData.worksName = workName;
        creativeWorkData.isMould = false;
        creativeWorkData.isLandscape = bcmVO.isLandscape();
        creativeWorkData.isMicroBit = bcmVO.isMicroBit();
        // The parent id is filled in only when the work does not already carry one.
        if (creativeWorkData.parent_id == null) {
            creativeWorkData.parent_id = meta.getParent_id();
        }
        creativeWorkData.coverPath = localPath + ".cover";
        creativeWorkData.isLandscape = meta.isLandscape();
        creativeWorkData.isMicroBit = meta.isMicroBit();

        // Callers set downloadStatus to 2 just before calling, so success is reported on the main
        // thread only after the meta file has been written.
        if (creativeWorkData.downloadStatus == 2) {
            runOnMain(() -> {
                callback.onSuccess(creativeWorkData);
            });
        }
    }

    /**
     * @param workId  作品目录名称
     * @param creativeWorks 作品创建对象
     * @param callback 作品创建回调函数
     */
    public static void saveWork(boolean saveWorkId, boolean isDownload, boolean rename, String workId, CreativeCreateData creativeWorks, CreativeWorkDetailInfo infoVO, CreativeCreateCallback callback) {
        // Passes an empty newParent, so prepareWorkCopy chooses the target path itself.
        prepareWorkCopy(saveWorkId, isDownload, rename, workId, "", creativeWorks, infoVO, callback);
    }

    /**
     * The file store is the one configured server (BuildConfig.SERVER_URL), at its host and port (if
     * it names one), over HTTPS when that setting is an https URL.
     */
    private static UploadManager newUploadManager() {
        Uri server = Uri.parse(cn.melberix.nctcontest.BuildConfig.SERVER_URL);
        return new UploadManager(new com.qiniu.android.storage.Configuration.Builder()
                .zone(new com.qiniu.android.common.FixedZone(new String[]{server.getAuthority()}))
                .useHttps("https".equals(server.getScheme())).build());
    }

    public static String uploadLocalImage(String path) {
        Call<GetQiniuResponse> call = createTokenCall("2002",
                path.endsWith("jpeg") || path.endsWith("jpg") ? ".jpg" : ".webp", UUID.randomUUID().toString());
        try {
            Response<GetQiniuResponse> response = call.execute();
            GetQiniuResponse qiniuResponse = response.body();
            if (response.isSuccessful() && qiniuResponse != null) {
                String bucket_url = qiniuResponse.getBucket_url();
                if (path.toLowerCase().startsWith("file://")) {
                    path = Uri.parse(path).getPath();
                }
                File file = new File(path);
                if (file.exists()) {
                    String fileName = qiniuResponse.getTokens().get(0).getFile_path();
                    String token = qiniuResponse.getTokens().get(0).getToken();
                    UploadManager uploadManager = newUploadManager();
                    // The upload checks call.isCanceled as its cancellation signal; it returns the
                    // bucket URL plus the stored file name on success, and null on any failure or
                    // a missing file.
                    ResponseInfo info = uploadManager.syncPut(file, fileName, token, new UploadOptions(new HashMap<>(), null, false, null, () -> call.isCanceled()));
                    return info.isOK() ? bucket_url + fileName : null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 上传文件
     *
     * @param callback 上传结果回调
     */
    public static void uploadWork(CreativeCreateData creativeWorks, UploadCallback callback) {
        startUpload(creativeWorks, false, callback);
    }

    /**
     * 上传远程文件信息至服务端
     *
     * @param workInfoBean workInfoBean 作品信息
     * @param callback     上传结果回调
     */
    public static void uploadWorkInfo(
            int kind,
            String localPath,
            WorkVO workInfoBean,
            UploadCallback callback) {
        // The old id is captured before the request, because onSuccess replaces it on
        // workInfoBean; only a first upload, with an empty id or "0", binds the uploaded file URLs
        // to the new id.
        String oldWorkId = workInfoBean.getWork_id();
        AccountManager.getInstance().getCreationService(UploadApi.class).uploadWork(kind, workInfoBean).compose(HttpTransformers.applySchedulers()).subscribe(
                new ResponseObserver<UploadResponse>() {
                    @Override
                    protected void onSuccess(UploadResponse t) {
                        workInfoBean.setWork_id(t.getId());
                        if (TextUtils.isEmpty(oldWorkId) || "0".equals(oldWorkId)) {
                            uploadWorkIds(t.getId());
                        }
                        try {
                            // Passing modified false sets have_uploaded to 2 in the local meta; a
                            // meta write failure is reported as a network error even though the
                            // server accepted the work.
                            updateMetaUploadStatus(localPath, false, workInfoBean);
                            runOnMain(() -> {
                                callback.onUploadSuccess(t.getId(), t.getWork_name(), t.getDescription());
                            });
                        } catch (Exception e) {
                            runOnMain(() -> {
                                callback.onError("网络错误，请确认后再试");
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String request_id, String taskId) {
                        // The uploaded keys are dropped on any failure, and the response code
                        // picks the callback: one exact code finishes the upload, a "402" prefix
                        // calls onUploadStart with the task id, a "401" prefix reports the code
                        // and also shows the task id as a toast, and anything else reports the
                        // code.
                        WorkManager.uploadedKeys.clear();
                        if ("40101008".equals(request_id)) {
                            // This code schedules onUploadFinish on the main thread.
                            runOnMain(callback::onUploadFinish);
                        } else if (!TextUtils.isEmpty(request_id) && request_id.startsWith("402")) {
                            runOnMain(() -> {
                                callback.onUploadStart(taskId);
                            });
                        } else if (!TextUtils.isEmpty(request_id) && request_id.startsWith("401")) {
                            runOnMain(() -> {
                                callback.onError(request_id);
                            });
                            ToastUtils.showToastBottom(CreativeCenterUtils.getInstance().getApplication(), taskId);
                        } else {
                            runOnMain(() -> {
                                callback.onError(request_id);
                            });
                        }

                    }

                    @Override
                    protected void onHttpError(String code, String message) {
                        callback.onError("网络错误，请确认后再试");
                    }
                }
        );
    }

    /**
     * A null runnable is ignored; otherwise it is always posted to the main looper, so it runs
     * later even when the caller is already on the main thread.
     */
    static void runOnMain(Runnable onUiThread) {
        if (onUiThread != null) {
            new Handler(Looper.getMainLooper()).post(onUiThread);
        }
    }

    /**
     * The download is removed from creatingWorks before the error callback is posted, so listings
     * no longer show it by the time the caller hears about the failure.
     */
    private static void notifyQueueError(CreativeCreateData data, ResultCallback cRetrofitClient, String message) {
        removeFromDownloads(data);
        runOnMain(() -> {
            cRetrofitClient.onError(message);
        });
    }

    public static void uploadWorkIds(String workId) {
        // Nothing is sent when no files were uploaded. The list is cleared both on response and on
        // failure, so a failed bind is not retried.
        if (uploadedKeys != null && uploadedKeys.size() > 0) {
            NamedStringList namedStringList = new NamedStringList(workId, uploadedKeys);
            AccountManager.getInstance().getCreationService(UploadApi.class).bindUpload(namedStringList).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    uploadedKeys.clear();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    uploadedKeys.clear();
                }
            });
        }
    }

    /**
     * 上传作品
     *
     * @param generateWorkName  true: 已有作品id时只更新本地meta，不提交作品信息
     */
    public static void startUpload(CreativeCreateData creativeWorks, boolean generateWorkName, UploadCallback callback) {
        // A work with upload status 2 is submitted with kind 2 and all others with kind 1;
        // progress events and the full chain through the cover and server submit are always
        // enabled here.
        startWorkUpload(true, true, creativeWorks, generateWorkName, isUploadFailed(creativeWorks) ? 2 : 1, callback);
    }

    /**
     * 上传作品
     *
     * @param isBatchUpload     true: 上传bcm后继续上传封面并提交作品信息  false: 只上传bcm
     * @param isUploadProgress  true: 上传进度回调
     * @param generateWorkName  true: 已有作品id时只更新本地meta，不提交作品信息
     * @param uploadCompleteNum 提交作品信息时的类型 作品上传状态为2时为2，否则为1
     * @param callback          上传结果回调
     */
    public static void startWorkUpload(boolean isBatchUpload, boolean isUploadProgress,
                                       CreativeCreateData creativeWorks, boolean generateWorkName, int uploadCompleteNum, UploadCallback callback) {
        // Names longer than 30 characters are cut to 30 on the passed object itself, so the caller
        // sees the shortened name too.
        uploadedKeys.clear();
        if (creativeWorks.worksName.length() > 30) {
            creativeWorks.worksName = creativeWorks.worksName.substring(0, 30);
        }
        String workName = creativeWorks.worksName;
        String localPath = stripExtension(creativeWorks.coverPath);
        // The base of 2 stands for the .bcm and cover uploads; styles and sounds are added once
        // they are known.
        uploadTotal.set(2);
        uploadedCount.set(0);
        failCount.set(0);
        uploadingWorks.add(creativeWorks);
        // Clears a cancel mark that an earlier discardUpload may have left on this cover path, so
        // it does not stop the new upload.
        CallTracker.clearCancelledTag(creativeWorks.coverPath);
        try {
            BcmVO bcmVO = FileUtils.readJsonFileByPath(localPath + ".bcm", BcmVO.class);
            ArrayList<SoundVO> sounds = new ArrayList<>();
            // Only sounds with an empty URL still need uploading; sounds that already have a URL
            // are skipped.
            Map<String, SoundVO> soundVOMap = bcmVO.getAudios().getSounds();
            Set<String> keys = soundVOMap.keySet();
            for (String key : keys) {
                SoundVO sound = soundVOMap.get(key);
                if (TextUtils.isEmpty(sound.getUrl())) {
                    sounds.add(sound);
                }
            }
            ArrayList<StyleVO> styles = new ArrayList<>();
            UserImgDictVO userImgDictVO = null;
            // Only styles named in the .userimg dict and still lacking a URL are uploaded; without
            // a .userimg file no style is uploaded at all.
            if (new File(localPath + ".userimg").exists()) {
                userImgDictVO = FileUtils.readJsonFileByPath(localPath + ".userimg", UserImgDictVO.class);
                keys = userImgDictVO.getUser_img_dict().keySet();
                for (String key : keys) {
                    StyleVO style = bcmVO.getStyles().getStyles_dict().get(key);
                    if (style != null && TextUtils.isEmpty(style.getUrl())) {
                        styles.add(style);
                    }
                }
            }
            // For example, 2 styles and 3 sounds give a total of 7, and the first progress event
            // is Range(7, 0).
            uploadTotal.addAndGet(styles.size());
            uploadTotal.addAndGet(sounds.size());
            if (isUploadProgress) {
                EventBus.getDefault().post(new Range(uploadTotal.get(), 0));
            }
            // The stages run in order: styles, then sounds, then the .bcm, each started from the
            // previous stage's success callback, so the .bcm uploaded last already holds every new
            // URL.
            if (styles.size() > 0) {
                UserImgDictVO finalUserImgDictVO = userImgDictVO;
                uploadStyleImages(isUploadProgress, creativeWorks, localPath, styles, userImgDictVO, bcmVO, new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        uploadSoundsThenWork(isBatchUpload, isUploadProgress, creativeWorks, generateWorkName, uploadCompleteNum, callback, workName, localPath, bcmVO, sounds, finalUserImgDictVO);
                    }

                    @Override
                    public void onError(String message) {
                        runOnMain(() -> {
                            callback.onError(message);
                        });
                    }
                });
            } else {
                uploadSoundsThenWork(isBatchUpload, isUploadProgress, creativeWorks, generateWorkName, uploadCompleteNum, callback, workName, localPath, bcmVO, sounds, userImgDictVO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnMain(() -> {
                callback.onError(e.getMessage());
            });
        }
    }

    private static void uploadSoundsThenWork(boolean isBatchUpload, boolean isUploadProgress, CreativeCreateData creativeWorks, boolean generateWorkName, int uploadCompleteNum, UploadCallback callback, String workName, String localPath, BcmVO bcmVO, ArrayList<SoundVO> sounds, UserImgDictVO userImgDictVO) {
        // When there are no sounds to upload, the .bcm upload starts at once.
        if (sounds.size() > 0) {
            uploadSounds(isUploadProgress, creativeWorks, localPath, sounds, userImgDictVO, bcmVO, new ResultCallback() {
                @Override
                public void onSuccess() {
                    uploadBcmFile(isBatchUpload, isUploadProgress, creativeWorks, localPath, uploadCompleteNum, generateWorkName, workName, callback);
                }

                @Override
                public void onError(String message) {
                    runOnMain(() -> {
                        callback.onError(message);
                    });
                }
            });
        } else {
            uploadBcmFile(isBatchUpload, isUploadProgress, creativeWorks, localPath, uploadCompleteNum, generateWorkName, workName, callback);
        }
    }

    private static void uploadBcmFile(boolean isBatchUpload, boolean isUploadProgress, CreativeCreateData creativeWorks, String localPath, int uploadCompleteNum, boolean generateWorkName, String workName, UploadCallback callback) {
        // The cloud variables are sent with the work info so the server receives the current list.
        WorkVO workinfoVO = new WorkVO();
        workinfoVO.setCloud_variables(creativeWorks.cloudVariables);
        // Type 1 uploads the file at localPath plus ".bcm". Progress shows uploadedCount + 1 out
        // of the total, since all styles and sounds are already counted.
        fetchUploadToken(creativeWorks, localPath, 1, new UploadTokenCallback() {
            @Override
            public void onSuccess(String bucket_url, String fileName) {
                if (isUploadProgress) {
                    EventBus.getDefault().post(new Range(uploadTotal.get(),
                            uploadedCount.get() + 1));
                }
                // bucketUrl here is the value fetchUploadToken stored from this same token
                // response just before calling back.
                workinfoVO.setWork_url(bucketUrl + fileName);
                creativeWorks.bcm_url = bucketUrl + fileName;
                // Without batch mode the upload stops after the .bcm and passes its URL as the
                // third argument of onUploadSuccess.
                if (!isBatchUpload) {
                    callback.onUploadSuccess("", "", creativeWorks.bcm_url);
                } else {
                    // Without a cover file the work is submitted with the default preview;
                    // otherwise the cover goes up first with type 2.
                    if (!new File(creativeWorks.coverPath).exists()) {
                        submitWorkToServer(isUploadProgress, false, uploadCompleteNum,
                                generateWorkName, localPath, workName, creativeWorks, workinfoVO, fileName, callback);
                    } else {
                        fetchUploadToken(creativeWorks, localPath, 2, new UploadTokenCallback() {
                            @Override
                            public void onSuccess(String bucket_url, String fileName) {
                                submitWorkToServer(isUploadProgress, true, uploadCompleteNum,
                                        generateWorkName, localPath, workName, creativeWorks, workinfoVO, fileName, callback);
                            }

                            @Override
                            public void onError(String message) {
                                runOnMain(() -> {
                                    callback.onError(message);
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String message) {
                runOnMain(() -> {
                    callback.onError(message);
                });
            }
        });
    }

    /**
     * Upload status 2 is what updateMetaUploadStatus stores after a first successful submit.
     */
    private static boolean isUploadFailed(CreativeCreateData creativeWorks) {
        return creativeWorks.uploadStatus == 2;
    }

    private static void uploadStyleImages(boolean isUploadProgress, CreativeCreateData creativeWorks, String localPath, List<StyleVO> styles, UserImgDictVO userImgDictVO, BcmVO bcmVO, ResultCallback callback) {
        try {
            // All style uploads start at once. Each success stores its URL in the shared bcm
            // object, rewrites the whole .bcm and bumps uploadedCount; for 2 styles, the second
            // success makes the count 2 and ends the stage.
            for (StyleVO style : styles) {
                String rootImageUrl = getUserRootDir(CreativeCenterUtils.getInstance().getApplication());
                // A style whose id has no entry in the dict throws from requireNonNull, and the
                // outer catch reports that as an error.
                uploadImage(creativeWorks, rootImageUrl + "/" + Objects.requireNonNull(userImgDictVO.getUser_img_dict().get(style.getId())).getPath(), new UploadTokenCallback() {
                    @Override
                    public void onSuccess(String bucket_url, String fileName) {
                        try {
                            style.setUrl(bucketUrl + fileName);
                            FileUtils.writeTextFile(localPath + ".bcm", new Gson().toJson(bcmVO));
                            uploadedCount.incrementAndGet();
                            if (isUploadProgress) {
                                EventBus.getDefault().post(new Range(uploadTotal.get(),
                                        uploadedCount.get()));
                            }
                        } catch (Exception e) {
                            failCount.incrementAndGet();
                            // Only the first failure reports, through failCount. A failed upload
                            // never bumps uploadedCount, so onSuccess is never reached after it.
                            if (failCount.get() == 1) {
                                callback.onError("图片上传失败");
                            }
                            return;
                        }
                        if (uploadedCount.get() == styles.size()) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        failCount.incrementAndGet();
                        if (failCount.get() == 1) {
                            try {
                                // The .bcm is written before the error is reported, so URLs of the
                                // images already uploaded are kept on disk.
                                FileUtils.writeTextFile(localPath + ".bcm", new Gson().toJson(bcmVO));
                            } catch (IOException ex) {
                            }
                            callback.onError(message);
                        }
                    }
                });
            }
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    static void submitWorkToServer(boolean isUploadProgress, boolean bUploadPreview, int uploadCompleteNum, boolean generateWorkName, String localPath, String workName, CreativeCreateData creativeWorks, WorkVO workinfoVO, String fileName, UploadCallback callback) {
        // uploadedCount + 2 equals the total at this point, since the .bcm and cover are the two
        // items left out of uploadedCount; with 2 styles and 3 sounds it posts 7 of 7.
        if (isUploadProgress) {
            EventBus.getDefault().post(new Range(uploadTotal.get(), uploadedCount.get() + 2));
        }
        workinfoVO.setWork_id(creativeWorks.work_id);
        // The preview is the uploaded cover's URL, or the server's default cover image when no
        // cover was uploaded; the same value is stored on the work.
        if (bUploadPreview) {
            workinfoVO.setPreview(bucketUrl + fileName);
            creativeWorks.publishPreview = bucketUrl + fileName;
        } else {
            workinfoVO.setPreview(cn.melberix.nctcontest.BuildConfig.SERVER_URL + "/files/images/project-cover.png");
            creativeWorks.publishPreview = cn.melberix.nctcontest.BuildConfig.SERVER_URL + "/files/images/project-cover.png";
        }
        String version = creativeWorks.bcmVersion;
        // An empty bcmVersion falls back to the product name.
        if (TextUtils.isEmpty(version)) {
            version = CreativeCenterUtils.getInstance().getProductName();
        }
        workinfoVO.setBcm_version(version);
        workinfoVO.setN_blocks(creativeWorks.blocks);
        workinfoVO.setName(workName);
        workinfoVO.setN_roles(creativeWorks.roles);
        List<Long> rootIds = new ArrayList<>();
        // Only a positive parent id is sent as a root id; otherwise the list stays empty.
        if (creativeWorks.parent_id != null && creativeWorks.parent_id > 0) {
            rootIds.add(creativeWorks.parent_id);
        }

        workinfoVO.setRoot_ids(rootIds);
        // A non-zero template id is sent, and a positive one also sends the template type.
        if (creativeWorks.template_id != 0) {
            workinfoVO.setTemplate_id(creativeWorks.template_id + "");
        }
        if (creativeWorks.template_id > 0) {
            workinfoVO.setTemplate_id(creativeWorks.template_id + "");
            workinfoVO.setTemplate_type(creativeWorks.template_type);
        }
        // Orientation is 1 for portrait works and 2 for landscape ones.
        workinfoVO.setOrientation(!creativeWorks.isLandscape ? 1 : 2);
        // When generateWorkName is true and the work already has a server id, only the local meta
        // is updated, with have_uploaded 1, and success is reported with that id without calling
        // the server.
        if (generateWorkName && !TextUtils.isEmpty(workinfoVO.getWork_id())) {
            try {
                updateMetaUploadStatus(localPath, true, workinfoVO);
                runOnMain(() -> {
                    callback.onUploadSuccess(workinfoVO.getWork_id(), "", "");
                });
            } catch (Exception e) {
                runOnMain(() -> {
                    callback.onError(e.getMessage());
                });
            }
        } else {
            uploadWorkInfo(uploadCompleteNum, localPath, workinfoVO, callback);
        }
    }

    private static void uploadImage(CreativeCreateData creativeWorks, String dstPath, UploadTokenCallback ccallback) {
        fetchUploadToken(creativeWorks, dstPath, 3, ccallback);
    }

    private static void uploadSoundFile(CreativeCreateData creativeWorks, String dstPath, UploadTokenCallback ccallback) {
        // The token type follows the file extension: .aac uses 4, .mid uses 5 and .mp3 uses 6.
        if (dstPath.endsWith(".aac")) {
            fetchUploadToken(creativeWorks, dstPath, 4, ccallback);
        } else if (dstPath.endsWith(".mid")) {
            fetchUploadToken(creativeWorks, dstPath, 5, ccallback);
        } else if (dstPath.endsWith(".mp3")) {
            fetchUploadToken(creativeWorks, dstPath, 6, ccallback);
        }
    }

    private static void uploadSounds(boolean isUploadProgress, CreativeCreateData creativeWorks, String localPath, List<SoundVO> sounds, UserImgDictVO userImgDictVO, BcmVO bcmVO, ResultCallback callback) {
        try {
            for (SoundVO sound : sounds) {
                // Each sound file is expected in the record folder next to the work files, named
                // by sound id and extension.
                String dir = new File(localPath).getParent();
                String path = dir + "/record/" + sound.getId() + "." + sound.getExt();
                uploadSoundFile(creativeWorks, path, new UploadTokenCallback() {
                    @Override
                    public void onSuccess(String bucket_url, String fileName) {
                        try {
                            sound.setUrl(bucketUrl + fileName);
                            FileUtils.writeTextFile(localPath + ".bcm", new Gson().toJson(bcmVO));
                            uploadedCount.incrementAndGet();
                            if (isUploadProgress) {
                                EventBus.getDefault().post(new Range(uploadTotal.get(),
                                        uploadedCount.get()));
                            }
                        } catch (Exception e) {
                            failCount.incrementAndGet();
                            if (failCount.get() == 1) {
                                callback.onError("语音上传失败");
                            }
                            return;
                        }
                        // Styles were counted into uploadedCount first, so sounds are done when it
                        // reaches the total minus the .bcm and cover: with 2 styles and 3 sounds
                        // the total is 7, and the fifth finished item gives 5 == 7 - 2.
                        if (uploadedCount.get() == uploadTotal.get() - 2) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        failCount.incrementAndGet();
                        if (failCount.get() == 1) {
                            try {
                                FileUtils.writeTextFile(localPath + ".bcm", new Gson().toJson(bcmVO));
                            } catch (IOException ex) {
                            }
                            callback.onError(message);
                        }
                    }
                });
            }
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    private static int maxCopyIndex(String namePre) {
        // Finds the highest number that directly follows the prefix in any known name. For prefix
        // "Game-", the names "Game-1", "Game-3" and "Game-x" give 3, since "x" does not parse.
        int count = 0;
        if(workNames == null || workNames.size() == 0){
            return count;
        }
        for (int i = 0; i < workNames.size(); i++) {
            String workName = workNames.get(i);
            if (TextUtils.isEmpty(workName)) {
                continue;
            }
            String[] words = workName.split(Pattern.quote(namePre + ""));
            // A name counts only when it starts with the prefix and the prefix occurs once, so
            // that the split leaves exactly an empty head and the number.
            if (words.length > 0 && words[0].equals("") && words.length == 2) {
                try {
                    int index = Integer.parseInt(words[1]);
                    count = Math.max(index, count);
                } catch (NumberFormatException nfe) {
                }
            }
        }
        return count;
    }

    /**
     * Type 1 adds or raises a copy suffix, and type 2 keeps an unused name or appends the next
     * number; any other type returns null. The result is checked again and the step repeats until
     * the name is unused.
     */
    public static String generateWorkName(String worksNamePre, int type) {
        String worksName = null;
        if (type == 1) {
            worksName = incrementCopyName(worksNamePre);
        } else if (type == 2) {
            if (!containsName(worksNamePre)) {
                return worksNamePre;
            }
            // For example, when "Game" is taken and "Game-1" and "Game-2" exist, maxCopyIndex
            // returns 2 and the name becomes "Game-3".
            worksName = nextNumberedCopyName(worksNamePre);
        }
        if (containsName(worksName)) {
            return generateWorkName(worksName, type);
        }
        return worksName;
    }

    public static String incrementCopyName(String worksNamePre) {
        // Matches the suffix "-副本" at the end of the name, with or without trailing digits.
        String regex = "-副本(\\d+)?$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(worksNamePre);
        if (matcher.find()) {
            int lastIndexOfFuben = worksNamePre.lastIndexOf("本");
            // A name ending right after the suffix gets "2" appended, so "A-副本" becomes "A-副本2".
            if (lastIndexOfFuben == worksNamePre.length() - 1) {
                return worksNamePre + "2";
            }
            String stringEndWithNum = matcher.group();
            int startIndexOfFuBen = worksNamePre.lastIndexOf(stringEndWithNum);
            int endIndex = worksNamePre.length();
            // "-副本" is three characters, so a span longer than 4 means two or more digits:
            // "A-副本12" becomes "A-副本13". A digit run starting with 0 gets a fresh suffix appended,
            // and a run beyond int range makes parseInt throw NumberFormatException.
            if (endIndex - startIndexOfFuBen > 4) {
                String numStr = stringEndWithNum.split("-副本")[1];
                if (numStr.startsWith("0")) {
                    return worksNamePre + "-副本";
                }
                int numInt = Integer.parseInt(numStr) + 1;
                return worksNamePre.substring(0, startIndexOfFuBen) + "-副本" + numInt;
            } else {
                // With one digit, 0 gets a fresh suffix appended and any other digit is raised by
                // one, so "A-副本9" becomes "A-副本10".
                int num = Integer.parseInt(worksNamePre.substring(endIndex - 1, endIndex));
                if (num == 0) {
                    return worksNamePre + "-副本";
                } else {
                    return worksNamePre.substring(0, startIndexOfFuBen) + "-副本" + (num + 1);
                }
            }
        } else {
            return worksNamePre + "-副本";
        }
    }

    public static String nextNumberedCopyName(String worksNamePre) {
        // No numbered name yet gives "-1", otherwise the highest number plus one.
        int max = maxCopyIndex(worksNamePre + "-");
        if (max == 0) {
            return worksNamePre + "-1";
        } else {
            return worksNamePre + "-" + (max + 1);
        }
    }

    public static String stripExtension(String path) {
        // Cuts at the last dot, so "/w/42/42.cover" becomes "/w/42/42"; a path without a dot
        // throws StringIndexOutOfBoundsException.
        return path.substring(0, path.lastIndexOf("."));
    }

    private static List<CreativeCreateData> listWorkDirs(String parentPath) {
        // Each folder below the parent is loaded as one work; folders that yield nothing are left
        // out.
        List<CreativeCreateData> workDataList = new ArrayList<>();
        File file = new File(parentPath);
        if (file.exists() && file.isDirectory()) {
            File[] fs = file.listFiles();
            if (fs != null)
                for (File f : fs) {
                    CreativeCreateData data = loadWorkFromDir(f);
                    if (data != null) {
                        workDataList.add(data);
                    }
                }
        }
        // Works still downloading are added to the listing, and their names and numeric folder ids
        // are registered so new names and ids avoid them.
        if (creatingWorks != null && creatingWorks.size() > 0) {
            workDataList.addAll(creatingWorks);
            for (CreativeCreateData data : creatingWorks) {
                addWorkName(data.worksName);
                File fi = new File(data.coverPath);
                File p = fi.getParentFile();
                if (p != null) {
                    workIdPool.add(Integer.valueOf(p.getName()));
                }
            }
        }
        // Cleared after the first scan, so the status 3 rewrite in loadWorkFromDir happens only
        // during that scan.
        listValid = false;
        Collections.sort(workDataList);
        return workDataList;
    }

    public static boolean hasExtension(File f, String ext) {
        return extensionEquals(f.getName(), ext);
    }

    public static boolean extensionEquals(String fileName, String ext) {
        // Compares the text after the last dot, so "a.bcm" matches "bcm"; a name without a dot is
        // compared whole.
        String fileNameExt = fileName.substring(fileName.lastIndexOf(".") + 1);
        return ext.equals(fileNameExt);
    }

    private static CreativeCreateData loadWorkFromDir(File dir) {
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }
        File[] fs = dir.listFiles();
        boolean needRename = false;
        String pathRoot = "";
        // 恢复未改回原扩展名的临时文件
        for (File f : fs) {
            if (hasExtension(f, "bcmc") || hasExtension(f, "metac")
                    || hasExtension(f, "userimgc") || hasExtension(f, "coverc")) {
                needRename = true;
                String p = f.getAbsolutePath();
                pathRoot = p.substring(0, p.lastIndexOf("."));
                break;
            }
        }
        if (needRename) {
            FileUtils.moveFile(pathRoot + ".bcmc", pathRoot + ".bcm");
            FileUtils.moveFile(pathRoot + ".metac", pathRoot + ".meta");
            FileUtils.moveFile(pathRoot + ".userimgc", pathRoot + ".userimg");
            FileUtils.moveFile(pathRoot + ".coverc", pathRoot + ".cover");
        }
        // An empty folder is removed and yields no work.
        if (fs.length <= 0) {
            deleteWorkDir(dir.getAbsolutePath());
            return null;
        }
        // The meta is expected to carry the folder's own name, so "/w/42" is looked up as
        // "/w/42/42.meta"; without it the folder and its listed images are deleted.
        String pref = dir.getAbsolutePath() + dir.getAbsolutePath().substring(dir.getAbsolutePath().lastIndexOf("/"));
        String mPath = pref + ".meta";
        if (!new File(mPath).exists()) {
            deleteWorkDir(dir.getAbsolutePath());
            return null;
        }
        // The folder is listed again because the renames above may have changed it. The first .bcm
        // whose meta parses becomes the result, and a parse failure moves on to the next file.
        for (File f : dir.listFiles()) {
            if (!f.exists()) {
                continue;
            }
            if (f.isDirectory() || !hasExtension(f, "bcm")) {
                continue;
            }
            CreativeCreateData creativeWorksData = new CreativeCreateData();
            String namePre = stripExtension(f.getAbsolutePath());
            creativeWorksData.coverPath = namePre + ".cover";
            creativeWorksData.modifiedTime = TimeUtils.formatMinute(f.lastModified());
            try {
                MetaVO meta = FileUtils.readJsonFile(new File(namePre + ".meta"), MetaVO.class);
                creativeWorksData.worksName = meta.getBcm_name();
                creativeWorksData.template_type = meta.getType();
                creativeWorksData.bcmVersion = meta.getBcm_version();
                creativeWorksData.cloudVariables = meta.getMcloudVariable();
                // The stored work id may be a Double from Gson, a Long, an Integer or text. Each
                // becomes a whole-number string, so 123000.0 gives "123000", and text is parsed
                // through Double.
                Object workId = meta.getUpload_status().get("work_id");
                if (workId != null) {
                    if (workId instanceof Double) {
                        creativeWorksData.work_id = ((int) ((Double) workId).doubleValue()) + "";
                    } else if (workId instanceof Long) {
                        creativeWorksData.work_id = workId + "";
                    } else if (workId instanceof Integer) {
                        creativeWorksData.work_id = workId + "";
                    } else {
                        creativeWorksData.work_id = "" + Double.valueOf(workId.toString()).intValue();
                    }
                }
                // Both the work's own id and its parent id go into workIds.
                if (!TextUtils.isEmpty(creativeWorksData.work_id)) {
                    workIds.add(Long.parseLong(creativeWorksData.work_id));
                }
                creativeWorksData.parent_id = meta.getParent_id();
                if(creativeWorksData.parent_id != null) {
                    workIds.add(creativeWorksData.parent_id);
                }
                creativeWorksData.publishStatus = meta.getPublish_status();
                Object blocks = meta.getBcm_count().get("block_cnt");
                Object roles = meta.getBcm_count().get("entity_cnt");
                if(blocks instanceof Double) {
                    creativeWorksData.blocks = (int) ((Double) blocks).doubleValue();
                } else if(blocks instanceof Integer) {
                    creativeWorksData.blocks = (int) blocks;
                } else {
                    creativeWorksData.blocks = 0;
                }
                if(roles instanceof Double) {
                    creativeWorksData.roles = (int) ((Double) roles).doubleValue();
                } else if(roles instanceof Integer) {
                    creativeWorksData.roles = (int) roles;
                } else {
                    creativeWorksData.roles = 0;
                }
                creativeWorksData.have_published_status = meta.isHave_published_status();
                creativeWorksData.parent_id = meta.getParent_id();
                creativeWorksData.bcm_url = meta.getBcm_url();
                creativeWorksData.publishPreview = meta.getPublish_preview();
                creativeWorksData.template_id = meta.getTemplate_id();
                creativeWorksData.desc = meta.getDesc();
                // A Double status is used as an int, and a Boolean maps true to 2 and false to 1;
                // any other value leaves the default.
                Object uploadObject = meta.getUpload_status().get("have_uploaded");
                if (uploadObject instanceof Double) {
                    creativeWorksData.uploadStatus = ((Double) uploadObject).intValue();
                } else if (uploadObject instanceof Boolean) {
                    creativeWorksData.uploadStatus = ((boolean) uploadObject) ? 2 : 1;
                }

                // During the first scan, status 3 is turned back into 1 both in memory and in the
                // .meta on disk.
                if (listValid && creativeWorksData.uploadStatus == 3) {
                    creativeWorksData.uploadStatus = 1;
                    meta.getUpload_status().put("have_uploaded", 1);
                    FileUtils.writeTextFile(namePre + ".meta", new Gson().toJson(meta));
                }
                // A meta marked download_fail gives status 3; all others give 2.
                creativeWorksData.downloadStatus = meta.isDownload_fail() ? 3 : 2;
                creativeWorksData.isMould = false;
                addWorkName(meta.getBcm_name());
                // The folder id comes from the numeric file name, and a non-numeric name falls
                // back to the work id.
                try {
                    Integer id = Integer.valueOf(stripExtension(f.getName()));
                    workIdPool.add(id);
                } catch (Exception e) {
                    if (creativeWorksData.work_id != null) {
                        workIdPool.add(Integer.valueOf(creativeWorksData.work_id));
                    }
                }
                creativeWorksData.isLandscape = meta.isLandscape();
                creativeWorksData.isMicroBit = meta.isMicroBit();
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            return creativeWorksData;
        }
        return null;
    }

    private static boolean containsName(String worksName) {
        // Compares exact names and skips empty entries.
        for (int i = 0; i < workNames.size(); i++) {
            String workName = workNames.get(i);
            if (TextUtils.isEmpty(workName)) {
                continue;
            }
            if (workName.equals(worksName)) {
                return true;
            }
        }
        return false;
    }

    public static CreativeCreateData findCustomWork(String uuid, String userFolder) {
        CreativeCreateData data = new CreativeCreateData();
        try {
            // Scans the given folder and returns the work whose folder name equals uuid.
            List<CreativeCreateData> customBcms = listWorksIn(userFolder);
            for (CreativeCreateData bcm : customBcms) {
                File bcmFile = new File(bcm.coverPath);
                File parent = bcmFile.getParentFile();
                if (parent.getName().equals(uuid)) {
                    return bcm;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NemoLogger.logError("getCustomBcmByUuid:" + e.getLocalizedMessage());
        }

        // With no match, a new object is returned whose only field set is a cover path built from
        // the user root, userId, the folder and uuid.
        data.coverPath = getUserRootDir(CreativeCenterUtils.getInstance().getApplication()) + "/" + userId + "/" + userFolder + "/" + uuid + ".cover";
        return data;
    }

    public static CreativeCreateData findWorkByFolder(String uuid) {
        CreativeCreateData data = new CreativeCreateData();
        try {
            // Scans every work, templates included, and matches on the name of the cover file's
            // parent folder.
            List<CreativeCreateData> bcms = listAllWorks();
            for (CreativeCreateData bcm : bcms) {
                File bcmFile = new File(bcm.coverPath);
                String folder = bcmFile.getParentFile().getName();
                if (folder.equals(uuid)) {
                    return bcm;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.coverPath = getUserRootDir(CreativeCenterUtils.getInstance().getApplication()) + "/" + userId + "/user_works/" + uuid + ".cover";
        return data;
    }

    public static void discardUpload(CreativeCreateData work) {
        // The cancel mark on the cover path is what uploadFile's cancellation signal reads for
        // files sent through the upload SDK.
        CallTracker.markTagCancelled(work.coverPath);
        removeFromUploads(work);
    }

    /**
     * 删除作品
     *
     * @param beanCloudWork 作品实体
     */
    public static boolean deleteWork(CreativeCreateData beanCloudWork) {
        // Downloads in progress (status 1) or failed (status 3) have their tracked calls cancelled
        // and are dropped from creatingWorks first.
        if (beanCloudWork.downloadStatus == 1 || beanCloudWork.downloadStatus == 3) {
            CallTracker.cancelTrackedCalls(beanCloudWork.coverPath);
            removeFromDownloads(beanCloudWork);
        }
        String workDir = new File(beanCloudWork.coverPath).getParentFile().getName();
        // The folder name must be numeric, otherwise Integer.valueOf throws before anything is
        // deleted.
        Integer workId = Integer.valueOf(workDir);
        workNames.remove(beanCloudWork.worksName);
        // workId is an Integer, so List.remove(Object) runs and removes the id itself rather than
        // the entry at that index.
        workIdPool.remove(workId);
        String path = stripExtension(beanCloudWork.coverPath);
        // Each file and the folder are deleted in separate steps; a failure only sets the result
        // to false, and the later steps still run.
        boolean deleted = true;
        try {
            FileUtils.deletePath(path + ".bcm");
        } catch (Exception e) {
            deleted = false;
        }
        try {
            FileUtils.deletePath(path + ".cover");
        } catch (Exception e) {
            deleted = false;
        }
        try {
            FileUtils.deletePath(path + ".meta");
        } catch (Exception e) {
            deleted = false;
        }
        try {
            deleteUserImages(path);
        } catch (Exception e) {
            deleted = false;
        }
        try {
            File dir = new File(beanCloudWork.coverPath).getParentFile();
            FileUtils.deleteRecursively(dir);
        } catch (Exception e) {
            deleted = false;
        }
        return deleted;
    }

    /**
     * 删除目录下的所有作品
     *
     * @param userFolder 作品目录名称
     */
    public static void deleteWorksIn(String userFolder) {
        for (CreativeCreateData data : listWorksIn(userFolder)) {
            deleteWork(data);
        }
    }

    public static void deleteUserImages(String path) throws Exception {
        // Every image listed in the .userimg is deleted from under the user root, and then the
        // .userimg itself is deleted.
        File file = new File(path + ".userimg");
        if (file.exists()) {
            UserImgDictVO userImgDictVO = readUserImgDict(path + ".userimg");
            Map<String, ImgDictVO> dictVO = userImgDictVO.getUser_img_dict();
            for (String key : dictVO.keySet()) {
                String imgPath = getUserRootDir(CreativeCenterUtils.getInstance().getApplication()) + "/" + dictVO.get(key).getPath();
                File userImg = new File(imgPath);
                if (userImg.exists()) {
                    userImg.delete();
                }
            }
            file.delete();
        }
    }

    private static void deleteWorkDir(String dir) {
        // The .userimg is expected to carry the folder's name. Errors reading it are printed, and
        // the folder is deleted in either case.
        String userImageFile = dir + dir.substring(dir.lastIndexOf("/")) + ".userimg";
        File file = new File(userImageFile);
        if (file.exists()) {
            try {
                UserImgDictVO userImgDictVO = FileUtils.readJsonFile(file, UserImgDictVO.class);
                if (userImgDictVO.getUser_img_dict().size() > 0) {
                    for (Map.Entry<String, ImgDictVO> entry : userImgDictVO.getUser_img_dict().entrySet()) {
                        ImgDictVO imgDictVO = entry.getValue();
                        FileUtils.deletePath(getUserRootDir(CreativeCenterUtils.getInstance().getApplication()) + "/" + imgDictVO.getPath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FileUtils.deleteDirectory(dir);
    }

    /**
     * 停止下载
     *
     * @param creativeWorks 作品实体
     */
    public static void discardWork(CreativeCreateData creativeWorks) {
        CallTracker.cancelTrackedCalls(creativeWorks.coverPath);
        removeFromDownloads(creativeWorks);
    }

    public static void removeFromDownloads(CreativeCreateData creativeWorks) {
        // Matches on coverPath and removes only the first matching entry.
        if (creatingWorks != null && creatingWorks.size() > 0) {
            Iterator<CreativeCreateData> iterator = creatingWorks.iterator();
            while (iterator.hasNext()) {
                CreativeCreateData item = iterator.next();
                if (item.coverPath.equals(creativeWorks.coverPath)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public static void removeFromUploads(CreativeCreateData creativeWorks) {
        if (uploadingWorks != null && uploadingWorks.size() > 0) {
            Iterator<CreativeCreateData> iterator = uploadingWorks.iterator();
            while (iterator.hasNext()) {
                CreativeCreateData item = iterator.next();
                // Entries with an empty cover path are never matched.
                if (!TextUtils.isEmpty(item.coverPath) && !TextUtils.isEmpty(creativeWorks.coverPath)) {
                    if (item.coverPath.equals(creativeWorks.coverPath)) {
                        iterator.remove();
                        break;
                    }
                }

            }
        }
    }

    /**
     * 上传文件
     * <p>
     * 封面以 base64 方式上传，其他文件直接上传
     */
    public static void uploadFile(CreativeCreateData data, int type, File file, String fileName, String token, String url, UploadTokenCallback ccallback) {
        String key = fileName;
        // A cover file is text holding a data URL; the part after the first comma, which is the
        // base64 payload, is sent through the base64 put endpoint under a URL-safe base64 of the
        // file name. A file that cannot be read or has no comma fails at once.
        if (type == 2) {
            String content;
            try {
                content = FileUtils.readTextFile(file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                content = "";
            }
            String[] parts = content.split(",");
            if (parts.length < 2) {
                ccallback.onError("未知错误:封面文件异常");
                return;
            }
            try {
                key = Base64.encodeToString(fileName.getBytes("UTF-8"), Base64.URL_SAFE);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String uploadUrl = cn.melberix.nctcontest.BuildConfig.SERVER_URL + "/putb64/-1/key/" + key;
            Call<UploadResponseVO> call = AccountManager.getInstance().getCreationService(UploadApi.class)
                    .uploadToUrl(uploadUrl, "UpToken " + token, "application/octet-stream", parts[1]);
            CallTracker.addCancelableCall(data.coverPath, call);
            call.enqueue(new Callback<UploadResponseVO>() {
                @Override
                public void onResponse(Call<UploadResponseVO> call, Response<UploadResponseVO> response) {
                    CallTracker.removeCancelableCall(data.coverPath, call);
                    if (response.isSuccessful()) {
                        // A successful cover upload records its URL for uploadWorkIds and removes
                        // the work from uploadingWorks before reporting success.
                        uploadedKeys.add(url + response.body().getKey());
                        removeFromUploads(data);
                        ccallback.onSuccess(url, response.body().getKey());
                    } else {
                        removeFromUploads(data);
                        CallTracker.removeCancelableCall(data.coverPath, call);
                        ccallback.onError("未知错误");
                    }
                }

                @Override
                public void onFailure(Call<UploadResponseVO> call, Throwable t) {
                    removeFromUploads(data);
                    CallTracker.removeCancelableCall(data.coverPath, call);
                    ccallback.onError(t.getMessage());
                }
            });
        } else {
            // All other types go through the upload SDK; only images (type 3) record their URL for
            // binding, and an SDK error mentioning "cancelled" is reported as "Canceled".
            UploadManager uploadManager = newUploadManager();
            uploadManager.put(file, fileName, token, new UpCompletionHandler() {
                @Override
                public void complete(String k, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        if (type == 3) {
                            uploadedKeys.add(url + fileName);
                        }
                        ccallback.onSuccess(url, fileName);
                    } else {
                        String error = info.error;
                        if (error != null && error.contains("cancelled")) {
                            ccallback.onError("Canceled");
                        } else {
                            ccallback.onError("未知错误");
                        }
                    }
                }
            }, new UploadOptions(new HashMap<>(), null, false, null, new UpCancellationSignal() {
                // 记录创建时的封面路径
                private String coverPath = data.coverPath;

                @Override
                public boolean isCancelled() {
                    return CallTracker.isTagCancelled(coverPath);
                }
            }));
        }
    }

    /**
     * 查询作品列表
     * <p>
     * user_works: 用户自己创建的作品
     */
    public static List<CreativeCreateData> listAllWorks() {
        // Lists the user's works together with the built-in templates.
        return loadAllWorks(false);
    }

    /**
     * 查询作品列表
     * <p>
     * user_works: 用户自己创建的作品
     */
    public static List<CreativeCreateData> loadAllWorks(boolean templateOnly) {
        List<CreativeCreateData> workDataList = new ArrayList<>();
        try {
            // The name, id and cloud id pools are cleared, so they are rebuilt from this scan
            // alone.
            workNames.clear();
            workIdPool.clear();
            workIds.clear();
            refreshUserPaths();
            // User works are listed only for a logged-in user, while templates from assets are
            // always appended.
            if (!TextUtils.isEmpty(userId) && !"unlogin".equalsIgnoreCase(userId)) {
                workDataList.addAll(listWorkDirs(worksDir));
            }
            workDataList.addAll(listTemplateWorks("webview/res/template_bcm"));
        } catch (Exception e) {
            // On failure, the works collected so far are returned and the status 3 rewrite is
            // switched off.
            listValid = false;
            e.printStackTrace();
        }
        return workDataList;
    }

    /**
     * 查询作品列表
     *
     * @param dir 作品目录名称
     */
    public static List<CreativeCreateData> listWorksIn(String dir) {
        List<CreativeCreateData> workDataList = new ArrayList<>();
        try {
            refreshUserPaths();
            if (isLoggedIn()) {
                // Lists another folder by replacing the "user_works" segment of worksDir with dir;
                // nothing is listed when no user is logged in.
                workDataList.addAll(listWorkDirs(worksDir.replace("user_works", dir)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return workDataList;
    }

    /**
     * 刷新作品目录
     */
    public static void refreshUserPaths() {
        String newId = CreativeCenterUtils.getInstance().getUserId();
        // With no user id the stale "unlogin" folders are cleaned up and userId becomes "unlogin".
        // For userId "u1", worksDir becomes root plus "/u1/user_works".
        if(TextUtils.isEmpty(newId)) {
            cleanUnloginDirs();
            newId = "unlogin";
        }
        userId = newId;
        materialDir = getUserRootDir(CreativeCenterUtils.getInstance().getApplication()) + "/" + userId + "/user_material";
        worksDir = getUserRootDir(CreativeCenterUtils.getInstance().getApplication()) + "/" + userId + "/user_works";
    }

    private static boolean isLoggedIn() {
        return !TextUtils.isEmpty(userId) && !"unlogin".equalsIgnoreCase(userId);
    }

    /**
     * 查询模板作品列表
     *
     * @param workDir 模板路径
     */
    private static List<CreativeCreateData> listTemplateWorks(String workDir) throws Exception {
        List<CreativeCreateData> workDataList = new ArrayList<>();
        // Only .bcm entries in the asset folder are used; each one needs a matching .meta asset,
        // and a missing one throws to the caller.
        String[] fs = CreativeCenterUtils.getInstance().getApplication().getAssets().list(workDir);
        for (String f : fs) {
            if (!extensionEquals(f, "bcm")) {
                continue;
            }
            CreativeCreateData data = new CreativeCreateData();

            String prefix = stripExtension(f);
            String namePref = workDir + "/" + prefix;
            // A template's name is its file name without the extension, and it is marked as a
            // built-in template with full status.
            data.worksName = prefix;
            data.coverPath = namePref + ".cover";
            InputStream mStream = CreativeCenterUtils.getInstance().getApplication().getAssets().open(namePref + ".meta");
            MetaVO meta = FileUtils.readJsonStream(mStream, MetaVO.class);
            Object blocks = meta.getBcm_count().get("block_cnt");
            Object roles = meta.getBcm_count().get("entity_cnt");
            if(blocks instanceof Double) {
                data.blocks = (int) ((Double) blocks).doubleValue();
            } else if(blocks instanceof Integer) {
                data.blocks = (int) blocks;
            } else {
                data.blocks = 0;
            }
            if(roles instanceof Double) {
                data.roles = (int) ((Double) roles).doubleValue();
            } else if(roles instanceof Integer) {
                data.roles = (int) roles;
            } else {
                data.roles = 0;
            }
            data.uploadStatus = 1;
            data.downloadStatus = 2;
            data.isMould = true;
            data.bcmVersion = meta.getBcm_version();
            data.template_id = meta.getTemplate_id();
            data.description = meta.getDescription();
            workDataList.add(data);
        }

        //按照模板id排序
        Collections.sort(workDataList, new Comparator<CreativeCreateData>() {
            @Override
            public int compare(CreativeCreateData o1, CreativeCreateData o2) {
                // This orders templates by ascending id. Templates with equal ids compare as 0.
                if(o1.template_id > o2.template_id) {
                    return 1;
                }
                if(o1.template_id == o2.template_id) {
                    return 0;
                }
                return -1;
            }
        });
        return workDataList;
    }

    /**
     * 记录作品名称
     */
    private static void addWorkName(String workName) {
        if (!TextUtils.isEmpty(workName)) {
            workNames.add(workName);
        }
    }

    /**
     * A null body is ignored. Parent folders are created and any old file is removed, then the
     * stream is copied in 1 KB chunks; an IOException is printed and not passed on.
     */
    public static void saveResponseBody(String fileDir, ResponseBody body) {
        if (body == null) {
            return;
        }
        InputStream inputStream = body.byteStream();

        File file = new File(fileDir);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
            file = new File(fileDir);
        }
        try (InputStream in = inputStream;
             FileOutputStream fileOutputStream = new FileOutputStream(file);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(in)) {
            byte data[] = new byte[1024];
            int len;
            while ((len = bufferedInputStream.read(data)) != -1) {
                fileOutputStream.write(data, 0, len);
            }
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getWorksPath(String userFolder) {
        return baseDir + worksDir.replace("user_works", userFolder);
    }

    public static String getUserRootDir(Context context) {
        // The root is computed once and then cached; a null context falls back to the application
        // held by ErrorReporter.
        if(TextUtils.isEmpty(baseDir)) {
            if(context != null) {
                baseDir = context.getFilesDir() + "/nemo_users_db";
            } else {
                baseDir = ErrorReporter.getInstance().getApplication().getFilesDir() + "/nemo_users_db";
            }
        }
        return baseDir;
    }

    /**
     * 下载一个作品到本地作品目录
     *
     * @param copyWorkId true: 使用原作品id作为作品id
     * @param isDownload true: 使用新的作品路径 false: 原作品有封面路径时沿用原作品路径
     * @param generate   true: 重名时在作品名称后拼接序号 false: 沿用原作品名称
     * @param toWorkDir  作品目录名称，为空时使用 user_works
     * @param newParent  作品保存路径（不含扩展名），为空时自动生成
     * @param oldGame    原作品数据
     * @param infoVO     作品详情数据
     * @param cRetrofitClient     作品拷贝回调
     */
    public static void prepareWorkCopy(
            boolean copyWorkId,
            boolean isDownload,
            boolean generate,
            String toWorkDir,
            String newParent,
            CreativeCreateData oldGame,
            CreativeWorkDetailInfo infoVO,
            CreativeCreateCallback cRetrofitClient) {
        CreativeCreateData data = new CreativeCreateData();
        data.bcmVersion = oldGame.bcmVersion;
        // With generate set the name gets the next free number, otherwise the source name is kept;
        // either way it is registered.
        if (generate) {
            String worksName = generateWorkName(oldGame.worksName, 2);
            data.worksName = worksName;
            addWorkName(worksName);
        } else {
            data.worksName = oldGame.worksName;
            addWorkName(oldGame.worksName);
        }

        String bcmUrl = oldGame.bcm_url;

        // Without an explicit target, a non-download copy whose source has a cover path reuses the
        // path before ".cover", and then takes its bcm URL from infoVO; all other cases get a
        // fresh random path. A non-empty toWorkDir always gets a fresh path in that folder.
        if (TextUtils.isEmpty(newParent)) {
            String rootDir;
            if (!isDownload && !TextUtils.isEmpty(oldGame.coverPath)) {
                String[] names = oldGame.coverPath.split(".cover");
                rootDir = names[0];
                if (infoVO != null) {
                    bcmUrl = infoVO.getBcm_url();
                }
            } else {
                rootDir = newWorkPath();
            }
            newParent = rootDir;
            if (!TextUtils.isEmpty(toWorkDir)) {
                newParent = newWorkPathFor(toWorkDir);
            }
        }
        // The source's cover path is pointed at the new location too, so notifyWorkError(oldGame)
        // removes the new entry from creatingWorks, which matches on this same path.
        oldGame.coverPath = newParent + ".cover";
        data.downloadStatus = 1;
        if (!TextUtils.isEmpty(oldGame.work_id)) {
            lastWorkId = oldGame.work_id;
        }
        data.modifiedTime = TimeUtils.formatMinute(new Date().getTime());
        data.have_published_status = oldGame.have_published_status;
        data.coverPath = newParent + ".cover";
        data.bcm_url = bcmUrl;
        if (infoVO != null) {
            data.publishPreview = infoVO.getPreview();
            data.work_id = infoVO.getId() + "";
        } else {
            data.publishPreview = oldGame.publishPreview;
        }

        if (copyWorkId) {
            data.work_id = oldGame.work_id;
        }
        // The creation event is posted only for the default folder and a logged-in user.
        if (TextUtils.isEmpty(toWorkDir) && isLoggedIn()) {
            CreativeCreateHolder holder = new CreativeCreateHolder(data);
            EventBus.getDefault().post(holder);
        }

        // The work is listed as in progress before any download starts, so listings show it at
        // once.
        creatingWorks.add(data);
        final String finalNewParent = newParent;
        // The .bcm is fetched first as text (type 1). Its public and private variables are reset
        // to 0 and collected as cloud variables; a failure in that step is printed and the chain
        // goes on.
        downloadFile(1, oldGame, bcmUrl, newParent + ".bcm", new ResultCallback() {
            @Override
            public void onSuccess() {
                try {
                    BcmVO bcmVO = FileUtils.readJsonFileByPath(finalNewParent + ".bcm", BcmVO.class);
                    data.cloudVariables = new ArrayList<>();
                    Map<String, VariableVO> map = bcmVO.getVariable().getVariable_dict();
                    for (Map.Entry<String, VariableVO> entry : map.entrySet()) {
                        VariableVO variableVO = entry.getValue();
                        if (TextUtils.equals(variableVO.getType(), "public") || TextUtils.equals(variableVO.getType(), "private")) {
                            variableVO.setValue(0);
                            CloudVariable variable = CloudVariable.create(variableVO);
                            data.cloudVariables.add(variable);
                        }
                    }
                    FileUtils.writeTextFile(finalNewParent + ".bcm", bcmVO.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When the source has a preview URL, the cover is fetched next and stored as a
                // data URL (type 2); then the missing resources are fetched.
                if (!TextUtils.isEmpty(oldGame.publishPreview)) {
                    downloadFile(2, oldGame, oldGame.publishPreview, finalNewParent + ".cover", new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            try {
                                downloadResources(oldGame, data, finalNewParent, infoVO, cRetrofitClient);
                            } catch (Exception e) {
                                notifyWorkError(oldGame, cRetrofitClient, e.getMessage());
                            }
                        }

                        @Override
                        public void onError(String message) {
                            notifyWorkError(oldGame, cRetrofitClient, message);
                        }
                    });
                } else {
                    try {
                        downloadResources(oldGame, data, finalNewParent, infoVO, cRetrofitClient);
                    } catch (Exception e) {
                        notifyWorkError(oldGame, cRetrofitClient, e.getMessage());
                    }
                }

            }

            @Override
            public void onError(String message) {
                notifyWorkError(oldGame, cRetrofitClient, message);
            }
        });
    }

    static void notifyWorkError(CreativeCreateData data, CreativeCreateCallback cRetrofitClient, String message) {
        removeFromDownloads(data);
        runOnMain(() -> {
            cRetrofitClient.onError(message);
        });
    }

    static void downloadResources(CreativeCreateData oldGame, CreativeCreateData data, String newParent, CreativeWorkDetailInfo infoVO, CreativeCreateCallback cRetrofitClient) throws Exception {
        // Works without a .userimg start from an empty dict.
        UserImgDictVO userImgDictVO = new UserImgDictVO();//default
        if (new File(newParent + ".userimg").exists()) {
            userImgDictVO = FileUtils.readJsonFileByPath(newParent + ".userimg", UserImgDictVO.class);
        }
        downloadMissingResources(oldGame, data, newParent, cRetrofitClient, infoVO, userImgDictVO);
    }

    public static String newWorkPathFor(String catalog) {
        // The random id is reserved before paths are built, and empty paths are refreshed first;
        // id 42 gives the folder path plus "/42/42", to which extensions are added.
        int path = randomUniqueId(workIdPool);
        if (TextUtils.isEmpty(worksDir)) {
            refreshUserPaths();
        }
        return worksDir.replace("user_works", catalog) + "/" + path + "/" + path;
    }

    public static String newWorkPath() {
        int path = randomUniqueId(workIdPool);
        if (TextUtils.isEmpty(worksDir)) {
            refreshUserPaths();
        }
        return worksDir + "/" + path + "/" + path;
    }

    private static int randomUniqueId(List<Integer> idPool) {
        // Draws absolute UUID hash codes until one is not in the pool, then adds it to the pool
        // before returning it.
        int index = Math.abs(UUID.randomUUID().hashCode());
        while (idPool.contains(index)) {
            index = Math.abs(UUID.randomUUID().hashCode());
        }
        idPool.add(index);
        return index;
    }

    public static String encodeBase64(byte[] bytes) {
        // Returns null for null input or when encoding fails.
        if (bytes == null) {
            return null;
        }
        try {
            return app.nemo.util.Base64Utils.encode(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    static void fetchUploadToken(CreativeCreateData creativeWorks, String name, int type, UploadTokenCallback ccallback) {
        // The type picks the extension: 1 is .bcm, 2 is .cover with a different type code, 3 is
        // .jpg or .webp by name, and 4, 5 and 6 are .aac, .mid and .mp3.
        String ext = ".bcm";
        String style = "2002";
        if (type == 2) {
            style = "2001";
            ext = ".cover";
        } else if (type == 3) {
            ext = name.endsWith("jpeg") || name.endsWith("jpg") ? ".jpg" : ".webp";
        } else if (type == 4) {
            ext = ".aac";
        } else if (type == 5) {
            ext = ".mid";
        } else if (type == 6) {
            ext = ".mp3";
        }
        Call<GetQiniuResponse> call = createTokenCall(style, ext, creativeWorks.work_id);
        // The token call is tracked under the work's cover path, the same key discardUpload and
        // deleteWork use.
        CallTracker.addCancelableCall(creativeWorks.coverPath, call);
        call.enqueue(new Callback<GetQiniuResponse>() {
            @Override
            public void onResponse(Call<GetQiniuResponse> call, Response<GetQiniuResponse> response) {
                CallTracker.removeCancelableCall(creativeWorks.coverPath, call);
                if (response.isSuccessful()) {
                    GetQiniuResponse qiniuResponse = response.body();
                    // Every successful token overwrites the shared bucketUrl. Types 1 and 2 upload
                    // name plus ".bcm" or ".cover", and types 3 to 6 upload the file at name
                    // itself; only the first returned token is used.
                    bucketUrl = qiniuResponse.getBucket_url();
                    File uploadFile = new File(name + ".bcm");
                    if (type == 2) {
                        uploadFile = new File(name + ".cover");
                    } else if (type == 3 || type == 4 || type == 5 || type == 6) {
                        uploadFile = new File(name);
                    }
                    uploadFile(creativeWorks, type, uploadFile, qiniuResponse.getTokens().get(0).getFile_path(),
                            qiniuResponse.getTokens().get(0).getToken(), bucketUrl, ccallback);
                } else {
                    removeFromUploads(creativeWorks);
                    CallTracker.removeCancelableCall(creativeWorks.coverPath, call);
                    try {
                        // The error text is the error body when the response message is empty, and
                        // the message otherwise; if reading the body fails, a fixed token error is
                        // reported.
                        ccallback.onError(response.errorBody() != null && TextUtils.isEmpty(response.message()) ? response.errorBody().string() : response.message());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ccallback.onError("qiniu Token 获取失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<GetQiniuResponse> call, Throwable t) {
                removeFromUploads(creativeWorks);
                CallTracker.removeCancelableCall(creativeWorks.coverPath, call);
                ccallback.onError(t.getMessage());
            }
        });
    }

    static void downloadFile(int type, CreativeCreateData data, String url, String remotePath, ResultCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("https:/") && !url.startsWith("https://")) {
                url = url.replace("https:/", "https://");
            }
            if (url.startsWith("http:/") && !url.startsWith("http://")) {
                url = url.replace("http:/", "http://");
            }
        }
        Call<ResponseBody> call = AccountManager.getInstance().getCreationService(UploadApi.class).downloadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Type 1 is stored as text, type 2 as a jpeg data URL, and types 3 to 5 as
                        // raw bytes; any other type writes nothing but still reports success.
                        if (type == 1) {
                            FileUtils.writeTextFile(remotePath, response.body().string());
                        } else if (type == 2) {
                            FileUtils.writeTextFile(remotePath, "data:image/jpeg;base64," + encodeBase64(response.body().bytes()));
                        } else if (type == 3 || type == 4 || type == 5) {
                            saveResponseBody(remotePath, response.body());
                        }
                        callback.onSuccess();
                    } catch (IOException e) {
                        // A write failure goes through notifyQueueError, which removes the
                        // download and posts the error to the main thread; an unsuccessful
                        // response calls onError directly.
                        notifyQueueError(data, callback, e.getMessage());
                    }
                } else {
                    callback.onError("未知错误");
                }
                // The call is untracked under data.coverPath, the same tag it was tracked under
                // below.
                CallTracker.untrackCall(data.coverPath, call);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                notifyQueueError(data, callback, t.getMessage());
                CallTracker.untrackCall(data.coverPath, call);
            }
        });
        CallTracker.trackCall(data.coverPath, call);
    }

    private static void downloadMissingResourcesStyles(CreativeCreateData oldGame, CreativeCreateData data, String newParent, CreativeCreateCallback cRetrofitClient, CreativeWorkDetailInfo infoVO, UserImgDictVO userImgDictVO, BcmVO bcm, Map<String, ImgDictVO> uimg, ArrayList<StyleVO> styles, AtomicInteger downloadTotal, AtomicInteger downloadedCount) throws IOException {
        // All style downloads start at once; with none left, the work is finished here, with
        // isDownload true only when sounds were downloaded.
        if (styles.size() > 0) {
            for (StyleVO styleVO : styles) {
                downloadStyleImage(oldGame, data, newParent, cRetrofitClient, infoVO, userImgDictVO, bcm, uimg, styleVO.getId(), styleVO, downloadTotal, downloadedCount);
            }
        } else {
            removeFromDownloads(data);
            data.downloadStatus = 2;
            addWorkName(data.worksName);
            writeWorkMeta(oldGame, data.worksName, newParent, downloadTotal.get() != 0, bcm, data, infoVO, cRetrofitClient);
        }
    }

    private static boolean escapesBase(String relative) {
        // True when any segment split on either slash is exactly "..": "a/../b" escapes, while
        // "..a/b" and null do not.
        if (relative == null) {
            return false;
        }
        for (String segment : relative.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Result of one download or upload stage: onSuccess when it is done, onError with a message on
     * the first failure.
     */
    public interface ResultCallback {
        void onError(String message);

        void onSuccess();
    }


    private static void downloadMissingResources(
            CreativeCreateData oldGame, CreativeCreateData data,
            String newParent, CreativeCreateCallback cRetrofitClient,
            CreativeWorkDetailInfo infoVO,
            UserImgDictVO userImgDictVO) throws Exception {
        // The work points at the new files, and styles and user images are taken from the
        // downloaded .bcm and .userimg.
        data.coverPath = newParent + ".cover";
        data.isMould = false;
        BcmVO bcm = FileUtils.readJsonFileByPath(newParent + ".bcm", BcmVO.class);
        Map<String, StyleVO> styles = bcm.getStyles().getStyles_dict();
        Map<String, ImgDictVO> uimg = userImgDictVO.getUser_img_dict();

        AtomicInteger downloadTotal = new AtomicInteger(0);
        AtomicInteger downloadedCount = new AtomicInteger(0);
        String recordFolder = new File(newParent).getParent() + "/record/";
        ArrayList<SoundVO> sounds = new ArrayList<>();
        SoundsVO audios = bcm.getAudios();
        if (audios != null) {
            Map<String, SoundVO> soundMap = audios.getSounds();
            if (soundMap != null) {
                Set<String> soundIds = soundMap.keySet();
                for (String soundId : soundIds) {
                    SoundVO sound = soundMap.get(soundId);
                    // Sounds with an http URL are checked in the record folder, and others under
                    // userDataDir; ids or paths containing ".." are skipped, and only missing
                    // files are queued.
                    if (sound != null && !TextUtils.isEmpty(sound.getUrl())) {
                        File f = null;
                        if (sound.getUrl().startsWith("http")) {
                            if (escapesBase(sound.getId() + "." + sound.getExt())) {
                                continue;
                            }
                            f = new File(recordFolder + sound.getId() + "." + sound.getExt());
                        } else {
                            if (escapesBase(sound.getUrl())) {
                                continue;
                            }
                            f = new File(CreativeCenterUtils.getInstance().userDataDir + sound.getUrl());
                        }
                        if (!f.exists()) {
                            sounds.add(sound);
                        }
                    }
                }
            }
        }
        ArrayList<StyleVO> styleList = new ArrayList<>();
        Set<String> imgIds = styles.keySet();
        for (String imgId : imgIds) {
            StyleVO style = styles.get(imgId);
            // Styles with a URL are queued when the dict has no entry or path for them. Styles
            // with only a texture are queued when it is not built in and not yet present under
            // userDataDir.
            if (style != null && !TextUtils.isEmpty(style.getUrl())) {
                ImgDictVO imgDictVO = uimg.get(imgId);
                if (imgDictVO == null || imgDictVO.getPath() == null) {
                    styleList.add(style);
                }
            } else {
                if (style != null && !TextUtils.isEmpty(style.getTexture()) && !escapesBase(style.getTexture())) {
                    if (!MaterialIndexCache.getInstance().isBuiltinUrl(style.getTexture())) {
                        File f = new File(CreativeCenterUtils.getInstance().userDataDir + style.getTexture());
                        if (!f.exists()) {
                            styleList.add(style);
                        }
                    }
                }
            }
        }
        downloadTotal.addAndGet(sounds.size());
        downloadTotal.addAndGet(styleList.size());
        EventBus.getDefault().post(new Size(downloadTotal.get(), downloadedCount.get()));
        // With nothing to fetch, the work is finished at once and the meta is written with
        // isDownload false.
        if (downloadTotal.get() == 0) {
            data.downloadStatus = 2;
            removeFromDownloads(data);
            writeWorkMeta(oldGame, data.worksName, newParent, false, bcm, data, infoVO, cRetrofitClient);
        } else {
            data.downloadStatus = 1;
            if (sounds.size() > 0) {
                for (SoundVO sound : sounds) {
                    // Sounds use type 4 except .mid, which uses type 5; both are saved as raw
                    // bytes.
                    int type = 4;
                    if (sound.getExt().equals("mid")) {
                        type = 5;
                    }
                    String remotePath;
                    String downloadUrl;
                    // Remote sounds go to the record folder, while relative ones are fetched from
                    // mirrorUrl and saved under userDataDir at the same path.
                    if (sound.getUrl().startsWith("http")) {
                        remotePath = recordFolder + sound.getId() + "." + sound.getExt();
                        downloadUrl = sound.getUrl();
                    } else {
                        remotePath = CreativeCenterUtils.getInstance().userDataDir + sound.getUrl();
                        downloadUrl = CreativeCenterUtils.getInstance().mirrorUrl + sound.getUrl();
                    }
                    downloadFile(type, data, downloadUrl,
                            remotePath,
                            new ResultCallback() {
                                @Override
                                public void onSuccess() {
                                    downloadedCount.incrementAndGet();
                                    EventBus.getDefault().post(new Size(downloadTotal.get(), downloadedCount.get()));
                                    // Sounds finish when the counter equals the sound count. This
                                    // holds only because the sounds are downloaded before any
                                    // style image and downloadedCount starts at 0 for each
                                    // download.
                                    if(sounds.size() == downloadedCount.get()) {
                                        try {
                                            downloadMissingResourcesStyles(oldGame, data, newParent, cRetrofitClient, infoVO, userImgDictVO, bcm, uimg, styleList, downloadTotal, downloadedCount);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            notifyWorkError(data, cRetrofitClient, e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onError(String message) {
                                    notifyWorkError(data, cRetrofitClient, message);
                                }
                            });
                }
            } else {
                downloadMissingResourcesStyles(oldGame, data, newParent, cRetrofitClient, infoVO, userImgDictVO, bcm, uimg, styleList, downloadTotal, downloadedCount);
            }
        }
    }

    /**
     * 下载角色素材
     *
     * @param oldGame               模板作品
     * @param data                  作品数据
     * @param newParent             新作品路径
     * @param cRetrofitClient              作品下载回调
     * @param infoVO                作品详情
     * @param uimg                  user_img_dict
     * @param bcm                   bcmVO
     * @param imgDictVOMap          图片ID和图片数据关系
     * @param imgKey                图片ID
     * @param style                 图片数据
     * @param downloadTotal         this download's resource count
     * @param downloadedCount       this download's finished resources
     */
    private static void downloadStyleImage(
            CreativeCreateData oldGame,
            CreativeCreateData data,
            String newParent,
            CreativeCreateCallback cRetrofitClient,
            CreativeWorkDetailInfo infoVO,
            UserImgDictVO uimg,
            BcmVO bcm,
            Map<String, ImgDictVO> imgDictVOMap,
            String imgKey,
            StyleVO style,
            AtomicInteger downloadTotal,
            AtomicInteger downloadedCount) {
        // A style with a URL is saved in materialDir under a new UUID name; a texture-only style
        // is fetched from mirrorUrl and saved under userDataDir.
        String id = UUID.randomUUID().toString();
        String remotePath;
        String url;
        if(!TextUtils.isEmpty(style.getUrl())) {
            remotePath = materialDir + "/" + id + ".webp";
            url = style.getUrl();
        } else {
            remotePath = CreativeCenterUtils.getInstance().userDataDir + style.getTexture();
            url = CreativeCenterUtils.getInstance().mirrorUrl + style.getTexture();
        }

        downloadFile(3, data, url, remotePath, new ResultCallback() {
            @Override
            public void onSuccess() {
                downloadedCount.incrementAndGet();
                EventBus.getDefault().post(new Size(downloadTotal.get(), downloadedCount.get()));
                // Only URL styles get a dict entry, with a path relative to the user root; the
                // .userimg is rewritten after every finished image.
                if(!TextUtils.isEmpty(style.getUrl())) {
                    String path = userId + "/" + "user_material" + "/" + id + ".webp";
                    ImgDictVO imgDictVO = new ImgDictVO();
                    imgDictVO.setId(imgKey);
                    imgDictVO.setPath(path);
                    imgDictVOMap.put(imgKey, imgDictVO);
                    uimg.setUser_img_dict(imgDictVOMap);
                }
                try {
                    FileUtils.writeTextFile(newParent + ".userimg", GsonHelper.getInstance().toJson2(uimg));
                    // The last finished resource, when downloadedCount equals downloadTotal,
                    // completes the work: it leaves creatingWorks, gets status 2, has its name
                    // registered and has its meta written.
                    if (downloadTotal.get() == downloadedCount.get()) {
                        removeFromDownloads(data);
                        data.downloadStatus = 2;
                        addWorkName(data.worksName);
                        writeWorkMeta(oldGame, data.worksName, newParent, true, bcm, data, infoVO, cRetrofitClient);
                    }
                } catch (Exception e) {
                    notifyWorkError(data, cRetrofitClient, e.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                notifyWorkError(data, cRetrofitClient, message);
            }
        });
    }

    public static MetaVO buildMetaVO(boolean png, String worksName, String newParent, MetaVO meta) throws Exception {
        // The new meta always starts with have_uploaded 1, and a source origin_bcm_id becomes its
        // work_id.
        MetaVO newMeta = new MetaVO();
        newMeta.getUpload_status().put("have_uploaded", 1);
        if (meta.getUpload_status() != null) {
            Object oldWorkId = meta.getUpload_status().get("origin_bcm_id");
            if (oldWorkId != null) {
                newMeta.getUpload_status().put("work_id", oldWorkId);
            }
        }
        newMeta.setBcm_count(meta.getBcm_count());
        newMeta.setBcm_version(meta.getBcm_version());
        newMeta.setHave_remote_resources(meta.isHave_remote_resources());
        newMeta.setBcm_name(worksName);
        newMeta.setParent_id(meta.getParent_id());

        // The list is new but its elements are the source's objects, so resetting each value to 0
        // and its type to "number" changes the source meta's variables too.
        List<CloudVariable> cloudVariables = new ArrayList<>(meta.getMcloudVariable());
        for(CloudVariable cloudVariable : cloudVariables) {
            cloudVariable.value = 0;
            cloudVariable.param_type = "number";
        }

        newMeta.setMcloudVariable(cloudVariables);
        newMeta.setPublish_preview(meta.getPublish_preview());
        // When png is true the type is fixed to 1; otherwise type 2 becomes 3 and any other type
        // is kept. The meta is written to newParent as given, which callers pass as a full .meta
        // path.
        if (png) {
            newMeta.setTemplate_id(meta.getTemplate_id());
            newMeta.setType(1);
        } else {
            if (meta.getType() == 2) {
                newMeta.setType(3);
            } else {
                newMeta.setType(meta.getType());
            }
            newMeta.setTemplate_id(meta.getTemplate_id());
        }
        newMeta.setHave_published_status(meta.isHave_published_status());
        newMeta.setMaterial_urls(meta.getMaterial_urls());
        newMeta.setLandscape(meta.isLandscape());
        newMeta.setMicroBit(meta.isMicroBit());
        Gson gsonObj = new Gson();
        FileUtils.writeTextFile(newParent, gsonObj.toJson(newMeta));
        return newMeta;
    }

    public static CreativeCreateData loadWorkByPath(String coverPath) {
        // The char code 47 is '/', so the folder that holds the cover file is loaded.
        return loadWorkFromDir(new File(coverPath.substring(0, coverPath.lastIndexOf(47))));
    }


}
