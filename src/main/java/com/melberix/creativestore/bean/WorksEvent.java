/*
 * Serializable description of one work: its type, name and id, archive path and target directory,
 * publish state, preview video and progress, lesson ids, and help-mode fields. Most fields are
 * public and can also be reached through plain getters and setters; only the landscape flag is
 * private. getWorkUid derives an id from the archive path and falls back to the target directory,
 * and toCreateData copies some of the fields into a CreativeCreateData.
 */
package com.melberix.creativestore.bean;

import android.text.TextUtils;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData;

import java.io.Serializable;

/**
 * 作品封装
 */
public class WorksEvent implements Serializable {
    /**
     * Values for the type field; nothing in this class checks type against them.
     */
    public static final int WORK_TYPE_NEW = 0;

    public static final int WORK_TYPE_NORMAL = 1;
    public static final int WORK_TYPE_MODULE = 2;

    public static final int WORK_TYPE_LESSON = 3;

    /**
     * 作品类型
     */
    public int type;

    /**
     * 作品名称
     */
    public String name;

    /**
     * 作品ID
     */
    public String workId;

    /**
     * 压缩包地址
     */
    public String srcPath = "";

    /**
     * 目标地址
     */
    public String desDirPath = "";


    /**
     * 是否已经发布
     */
    public boolean havePublished;

    /**
     * 是否更新
     */
    public boolean update;

    /**
     * 视频地址
     */
    public String video;

    /**
     * 首帧
     */
    public String keyFrameUrl;

    /**
     * 进度
     */
    public int progress;

    /**
     * 视频的总时长
     */
    public int videoDuration;

    /**
     * Copied unchanged into have_published_status by toCreateData, apart from havePublished, which
     * decides publishStatus.
     */
    public boolean havePublishStatus;

    public boolean isLesson;
    public long lessonId;
    public long termId;
    public boolean isLogin;
    /**
     * Copied into bcm_url by toCreateData.
     */
    public String bcmUrl;

    /**
     * 是否支持编程求助功能
     */
    public boolean isOpenAssistMode;

    /**
     * 当前作品是否显示求助红点提示
     */
    public boolean needShowDot;

    /**
     * 编程求助触达求助人id
     */
    public String seekHelperUid;
    /**
     * 编程求助触达求助人作品id
     */
    public String seekHelperWorkId;
    /**
     * 编程求助触达求助人作品Uid
     */
    public String seekHelperWorkUid;
    public String assistorId;

    /**
     * 外部配置素材url
     */
    public String materialsUrl;

    public String getDesDirPath() {
        return desDirPath;
    }

    public String getKeyFrameUrl() {
        return keyFrameUrl;
    }

    public long getLessonId() {
        return lessonId;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public long getTermId() {
        return termId;
    }

    public int getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getWorkId() {
        return workId;
    }

    /**
     * Takes the archive path without its extension and keeps what follows its last "/", so
     * "/works/abc123.bcm" gives "abc123". If srcPath is null or empty, or nothing is left (as with
     * ".bcm"), it uses the last segment of desDirPath. It returns "" when both paths are empty.
     */
    public String getWorkUid() {
        String worksUid = "";
        if (!TextUtils.isEmpty(srcPath)) {
            // A srcPath with no "." is kept whole.
            int dotIndex = srcPath.lastIndexOf(".");
            worksUid = dotIndex >= 0 ? srcPath.substring(0, dotIndex) : srcPath;
        }
        if (TextUtils.isEmpty(worksUid)) {
            if (TextUtils.isEmpty(desDirPath)) {
                worksUid = "";
            } else {
                // Keeps the part from the last "/" on, then removes the slash: "/works/abc123"
                // gives "abc123", and a path ending in "/" gives "". desDirPath must contain a
                // "/", because substring(-1) throws StringIndexOutOfBoundsException.
                worksUid = desDirPath.substring(desDirPath.lastIndexOf("/"));
                worksUid = worksUid.replace("/", "");
            }
        } else {
            // The kept segment starts after the last "/". A path with no "/" is kept whole.
            worksUid = worksUid.substring(worksUid.lastIndexOf("/") + 1);
            worksUid = worksUid.replace("/", "");
        }
        return worksUid;
    }

    public boolean isHavePublishStatus() {
        return havePublishStatus;
    }

    public boolean isHavePublished() {
        return havePublished;
    }

    /**
     * Unlike the other fields it is private, so it changes only through setLandscapeStage; it is
     * false by default.
     */
    private boolean isLandscapeStage = false;

    public boolean isLandscapeStage() {
        return isLandscapeStage;
    }

    public boolean isLesson() {
        return isLesson;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setDesDirPath(String desDirPath) {
        this.desDirPath = desDirPath;
    }

    public void setHavePublishStatus(boolean havePublishStatus) {
        this.havePublishStatus = havePublishStatus;
    }

    public void setHavePublished(boolean havePublished) {
        this.havePublished = havePublished;
    }

    public void setKeyFrameUrl(String keyFrameUrl) {
        this.keyFrameUrl = keyFrameUrl;
    }

    public void setLandscapeStage(boolean landscapeStage) {
        isLandscapeStage = landscapeStage;
    }

    public void setLesson(boolean lesson) {
        isLesson = lesson;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setTermId(long termId) {
        this.termId = termId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    /**
     * Builds a new CreativeCreateData on each call. bcmVersion comes from the CreativeCenterUtils
     * product name, not from this object.
     */
    public CreativeCreateData toCreateData() {
        CreativeCreateData createData = new CreativeCreateData();
        createData.work_id = workId;
        createData.worksName = this.name;
        createData.bcm_url = this.bcmUrl;
        createData.bcmVersion = CreativeCenterUtils.getInstance().getProductName();
        // The cover path is the archive path with every ".bcm" replaced by ".cover", so
        // "/w/abc.bcm" gives "/w/abc.cover". With no srcPath, coverPath keeps whatever
        // CreativeCreateData starts it with.
        if (!TextUtils.isEmpty(this.srcPath)) {
            createData.coverPath = srcPath.replace(".bcm",".cover");
        }
        // The preview is the same image for every work, its URL built from the SERVER_URL build
        // constant.
        createData.publishPreview = cn.melberix.nctcontest.BuildConfig.SERVER_URL + "/files/images/project-cover.png";
        // A published work maps to status 2 and an unpublished one to 0.
        createData.publishStatus = havePublished ? 2 : 0;
        createData.have_published_status = havePublishStatus;
        return createData;
    }

    @Override
    public String toString() {
        // Lists every instance field, isLandscapeStage included; string values are quoted, so a
        // null shows as 'null'.
        return "WorksEvent{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", workId='" + workId + '\'' +
                ", srcPath='" + srcPath + '\'' +
                ", desDirPath='" + desDirPath + '\'' +
                ", havePublished=" + havePublished +
                ", update=" + update +
                ", video='" + video + '\'' +
                ", keyFrameUrl='" + keyFrameUrl + '\'' +
                ", progress=" + progress +
                ", videoDuration=" + videoDuration +
                ", havePublishStatus=" + havePublishStatus +
                ", isLesson=" + isLesson +
                ", lessonId=" + lessonId +
                ", termId=" + termId +
                ", isLogin=" + isLogin +
                ", bcmUrl='" + bcmUrl + '\'' +
                ", isOpenAssistMode=" + isOpenAssistMode +
                ", needShowDot=" + needShowDot +
                ", seekHelperUid='" + seekHelperUid + '\'' +
                ", seekHelperWorkId='" + seekHelperWorkId + '\'' +
                ", seekHelperWorkUid='" + seekHelperWorkUid + '\'' +
                ", assistorId='" + assistorId + '\'' +
                ", materialsUrl='" + materialsUrl + '\'' +
                ", isLandscapeStage=" + isLandscapeStage +
                '}';
    }
}
