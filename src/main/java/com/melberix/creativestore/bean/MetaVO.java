/*
 * Holds a project's metadata: bcm name, url and version; description texts; template, term and
 * parent ids; publish and review status; orientation and board flags; and open-ended maps for
 * counts, upload status and extra data. Each field is a plain value with a getter and setter. The
 * only behaviour is copy, which clones the object through JSON. The getters return the live maps
 * and lists, so changing what they return changes this instance.
 */
package com.melberix.creativestore.bean;

import app.nemo.util.GsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetaVO extends BaseJsonBean implements Serializable {
    //该工程当前是否是有效工程
    private boolean isValid;
    private String description;
    private boolean have_published_status;
    /**
     * bcm_count, upload_status, extraDatas and mcloudVariable start empty, so a newly constructed
     * MetaVO can read them without null checks. Passing null to a setter replaces that default.
     * Map values are typed Object, so readers must cast them.
     */
    private Map<String, Object> bcm_count = new HashMap<>();

    public static final String KEY_ALL_BLOCK_COUNTS = "block_cnt";
    public static final String KEY_BLOCK_COUNTS_WITHOUT_INVISIBLE = "block_cnt_without_invisible";
    private Map<String, Object> upload_status = new HashMap<>();
    private boolean have_remote_resources;

    private String bcm_name;

    public static final int TYPE_MODULE = 1;


    private List<CloudVariable> mcloudVariable = new ArrayList<>();

    private String bcm_url;

    public static final String KEY_IS_OPEN_ASSIST_MODE = "is_open_assist_mode";
    /**
     * desc and description are separate fields with their own accessors; setting one leaves the
     * other unchanged.
     */
    private String desc;
    private long template_id;
    private long term_id;
    /**
     * parent_id is a boxed Long and can be null, unlike template_id and term_id, which default to
     * 0. Unboxing a null parent_id throws NullPointerException.
     */
    private Long parent_id;

    private int reviewState;

    private Map<String, Object> extraDatas = new HashMap<>();

    private boolean download_fail;
    /**
     * isLandscape and isMicroBit start false. Their accessors drop the is prefix on the setter
     * side: setLandscape, setMicroBit.
     */
    private boolean isLandscape = false;

    private boolean isMicroBit = false;

    //类型，取值如 TYPE_MODULE
    private int type;

    private String publish_preview;
    private String bcm_version;
    private List<String> material_urls;
    private int publish_status;

    /**
     * Clones by serializing this object to a JSON string with GsonHelper and parsing that string
     * back into a new MetaVO. The result is a separate object holding only what that round trip
     * carries.
     */
    public MetaVO copy(){
        String json = GsonHelper.getInstance().toJson2(this);
        return GsonHelper.getInstance().fromJson(json,MetaVO.class);
    }

    public MetaVO() {
    }

    public Map<String, Object> getBcm_count() {
        return bcm_count;
    }

    public String getBcm_name() {
        return bcm_name;
    }

    public String getBcm_url() {
        return bcm_url;
    }

    public String getBcm_version() {
        return bcm_version;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, Object> getExtraDatas() {
        return extraDatas;
    }

    public List<String> getMaterial_urls() {
        return material_urls;
    }

    public List<CloudVariable> getMcloudVariable() {
        return mcloudVariable;
    }

    public Long getParent_id() {
        return parent_id;
    }

    public String getPublish_preview() {
        return publish_preview;
    }

    public int getPublish_status() {
        return publish_status;
    }

    public int getReviewState() {
        return reviewState;
    }

    public long getTemplate_id() {
        return template_id;
    }

    public long getTerm_id() {
        return term_id;
    }

    public int getType() {
        return type;
    }

    public Map<String, Object> getUpload_status() {
        return upload_status;
    }

    public boolean isDownload_fail() {
        return download_fail;
    }

    public boolean isHave_published_status() {
        return have_published_status;
    }

    public boolean isHave_remote_resources() {
        return have_remote_resources;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public boolean isMicroBit() {
        return isMicroBit;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setBcm_count(Map<String, Object> bcm_count) {
        this.bcm_count = bcm_count;
    }

    public void setBcm_name(String bcm_name) {
        this.bcm_name = bcm_name;
    }

    public void setBcm_url(String bcm_url) {
        this.bcm_url = bcm_url;
    }

    public void setBcm_version(String bcm_version) {
        this.bcm_version = bcm_version;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownload_fail(boolean download_fail) {
        this.download_fail = download_fail;
    }

    public void setExtraDatas(Map<String, Object> extraDatas) {
        this.extraDatas = extraDatas;
    }

    public void setHave_published_status(boolean have_published_status) {
        this.have_published_status = have_published_status;
    }

    public void setHave_remote_resources(boolean have_remote_resources) {
        this.have_remote_resources = have_remote_resources;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public void setMaterial_urls(List<String> material_urls) {
        this.material_urls = material_urls;
    }

    public void setMcloudVariable(List<CloudVariable> mcloudVariable) {
        this.mcloudVariable = mcloudVariable;
    }

    public void setMicroBit(boolean microBit) {
        isMicroBit = microBit;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public void setPublish_preview(String publish_preview) {
        this.publish_preview = publish_preview;
    }

    public void setPublish_status(int publish_status) {
        this.publish_status = publish_status;
    }

    public void setReviewState(int reviewState) {
        this.reviewState = reviewState;
    }

    public void setTemplate_id(long template_id) {
        this.template_id = template_id;
    }

    public void setTerm_id(long term_id) {
        this.term_id = term_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpload_status(Map<String, Object> upload_status) {
        this.upload_status = upload_status;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
