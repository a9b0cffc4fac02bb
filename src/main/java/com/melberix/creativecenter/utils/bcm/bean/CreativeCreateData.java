/*
 * Describes one work entry in the create list, mostly through public fields that callers fill in
 * directly. It derives a uid from the cover file name, converts itself into a WorksEvent for
 * opening the work, and sorts newest first by modifiedTime.
 */
package com.melberix.creativecenter.utils.bcm.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melberix.creativecenter.file.WorkManager;
import com.melberix.creativestore.bean.CloudVariable;
import com.melberix.creativestore.bean.WorksEvent;

import java.io.Serializable;
import java.util.List;

public class CreativeCreateData implements Comparable<CreativeCreateData>, Serializable {

    public static final int TYPE_MODULE = 1;
    public static final int TYPE_LESSON_WORK = 2;
    public static final int TYPE_LESSON = 3;

    public boolean isMould;
    public boolean isMicroBit;
    public String coverPath;//bcm封面路径
    public String modifiedTime;//修改时间的timestamp
    public boolean have_published_status;//是否有上架状态字段
    public int publishStatus;//上架状态
    public int downloadStatus;//下载状态
    public int uploadStatus;//上传状态
    public String worksName = "";
    public String bcm_url;
    public String bcmVersion;
    public String work_id;
    public String description;
    public String desc;
    public int roles;
    public int blocks;


    public String publishPreview;
    public boolean isOpenAssistMode;//打开方式
    /**
     * Returns the cover file's name without its extension; for example "/w/abc.png" gives "abc". A
     * null or empty path gives "". A non-empty path must have a dot after its last slash,
     * otherwise substring throws; the footer's "footer" path is one such case.
     */
    public String getWorkUid() {
        if (TextUtils.isEmpty(coverPath)) {
            return "";
        }
        return coverPath.substring(coverPath.lastIndexOf("/") + 1, coverPath.lastIndexOf("."));
    }

    public CreativeCreateData(String worksName, String bcm_url, String publishPreview, String bcmVersion) {
        this.worksName = worksName;
        this.bcmVersion = bcmVersion;
        this.bcm_url = bcm_url;
        this.publishPreview = publishPreview;
    }

    public List<CloudVariable> cloudVariables;

    public Long parent_id;
    public long template_id;
    public int template_type;

    public boolean isLandscape;

    /**
     * The footer is marked only by coverPath "footer", and every other field keeps its default
     * value.
     */
    public static CreativeCreateData CreateFooter() {
        CreativeCreateData creativeCreateData = new CreativeCreateData();
        creativeCreateData.coverPath = "footer";
        return creativeCreateData;
    }

    public CreativeCreateData() {
    }

    public boolean needShowDot;

    @Override
    public String toString() {
        return "CreativeCreateData{" +
                "work_id='" + work_id + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", bcm_url='" + bcm_url + '\'' +
                '}';
    }

    /**
     * A mould entry becomes type 2 with a generated name and a fresh destination path; any other
     * entry becomes type 1 and keeps worksName. havePublished is true only when publishStatus is
     * 2.
     */
    public WorksEvent toWorksEvent() {
        WorksEvent worksEvent = new WorksEvent();
        if (isMould) {
            //模板
            worksEvent.type = 2;
            worksEvent.name = WorkManager.generateWorkName(worksName, 1);
            worksEvent.desDirPath = WorkManager.newWorkPath();
        } else {
            worksEvent.type = 1;
            worksEvent.name = worksName;
        }
        worksEvent.havePublished = publishStatus == 2 ? true : false;
        worksEvent.havePublishStatus = have_published_status;
        worksEvent.workId = work_id;
        // Assumes the .bcm file sits beside the cover under the same base path.
        worksEvent.srcPath = WorkManager.stripExtension(coverPath) + ".bcm";
        worksEvent.isOpenAssistMode = isOpenAssistMode;
        worksEvent.needShowDot = needShowDot;
        worksEvent.setLandscapeStage(isLandscape);
        return worksEvent;
    }

    @Override
    public int compareTo(@NonNull CreativeCreateData o) {
        // Compares the other entry against this one, so sorting puts the larger modifiedTime
        // first. The comparison is lexical, so "999" sorts above "1000", and a null modifiedTime
        // throws.
        return o.modifiedTime.compareTo(modifiedTime);
    }
}
