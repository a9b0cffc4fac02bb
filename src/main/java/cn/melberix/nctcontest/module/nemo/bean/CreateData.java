/*
 * Holds one work or project record: name, file URL, preview and cover, timestamps, type and status
 * codes, cloud variables, and template, course and module ids. Instances are Serializable and
 * Comparable, so they can be passed whole and sorted by modification time.
 */
package cn.melberix.nctcontest.module.nemo.bean;

import androidx.annotation.NonNull;

import com.melberix.creativestore.bean.CloudVariable;

import java.io.Serializable;
import java.util.List;

public class CreateData implements Comparable<CreateData>, Serializable {
    public static final int TYPE_MODULE = 1;
    public static final int TYPE_LESSON_WORK = 2;
    public static final int TYPE_LESSON = 3;

    public static final int WORK_TYPE_NEMO = 1001;
    public static final int WORK_TYPE_PYTHON = 1002;
    public int reviewState = 3;
    public int courseType = 0;
    public boolean isMould;
    public String worksName;
    public String bcm_url;
    public String publishPreview;
    public String coverPath;
    /**
     * transient, so it is dropped on serialization; a deserialized copy has null here and false in
     * isAddProject.
     */
    public transient String coverStringTemp;

    public String description;
    public String modifiedTime;
    public String packageName;
    public String courseName;
    public String desc;
    public int blocks;
    public int roles;

    public int downloadStatus;
    public int workType; //nemo or python

    public int publishStatus;
    public transient boolean isAddProject;
    public List<CloudVariable> cloudVariables;

    public String stepId;//步骤id
    public long packageId = 0L;
    public String shareTitle;
    public String shareDescription;
    public int uploadStatus;
    /**
     * A boxed Long, so it can be null, while the primitive id fields default to 0.
     */
    public Long parent_id;//所属模块ID
    public long linkId;//引用ID
    public long template_id;//关联模板ID
    public int template_type;//作品模板类型
    public long term_id;//课程期数ID
    public String term_name;//课程期数名称
    public String bcmVersion;//模型版本
    public boolean isValid;//模型是否有效
    public String work_id;
    public boolean have_published_status;//有发布状态的项目标记

    /**
     * 构造函数
     */
    public CreateData(String name, String url, String previewUrl) {
        this.worksName = name;
        this.bcm_url = url;
        this.publishPreview = previewUrl;
    }

    public CreateData() {
    }


    /**
     * Reversed order: the argument's modifiedTime is compared to this one's, so larger strings
     * sort first. The comparison is character by character, so "9" sorts ahead of "10". It throws
     * NullPointerException if either modifiedTime is null.
     */
    @Override
    public int compareTo(@NonNull CreateData anotherEvent) {
        return anotherEvent.modifiedTime.compareTo(this.modifiedTime);
    }


}
