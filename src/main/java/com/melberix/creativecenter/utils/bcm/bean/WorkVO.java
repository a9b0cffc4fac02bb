/*
 * Serializable description of a work: a version string, name, preview thumbnail, URL, work and
 * template ids, creation-category template type, role and block counts, root ids and cloud
 * variables. Each field has a plain getter and setter that store or return the value unchanged.
 * Orientation alone starts at a non-zero default; every other field starts as null or 0 until set.
 */
package com.melberix.creativecenter.utils.bcm.bean;

import com.melberix.creativestore.bean.CloudVariable;

import java.io.Serializable;
import java.util.List;

public class WorkVO implements Serializable {
    private String bcm_version;
    /**
     * Starts at 1 rather than 0, so a WorkVO whose orientation is never set reports 1 from
     * getOrientation.
     */
    private int orientation = 1;
    private String name;
    /**
     * 工程列表缩略图
     */
    private String preview;
    private String work_url;
    /**
     * Stored and returned as the same list reference, so a caller that changes the returned list
     * changes this object's list.
     */
    private List<CloudVariable> cloud_variables;
    private String work_id;
    private String template_id;
    /**
     * 作品创作分类
     */
    private int template_type;
    /**
     * Role and block counts are plain ints stored as given, with no range or sign check in either
     * setter.
     */
    private int n_roles;
    private int n_blocks;
    /**
     * Null until setRoot_ids is called; the setter keeps the caller's list itself rather than a
     * copy.
     */
    private List<Long> root_ids;

    public String getBcm_version() {
        return bcm_version;
    }

    public List<CloudVariable> getCloud_variables() {
        return cloud_variables;
    }

    public int getN_blocks() {
        return n_blocks;
    }

    public int getN_roles() {
        return n_roles;
    }

    public String getName() {
        return name;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPreview() {
        return preview;
    }

    public List<Long> getRoot_ids() {
        return root_ids;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public int getTemplate_type() {
        return template_type;
    }

    public String getWork_id() {
        return work_id;
    }

    public String getWork_url() {
        return work_url;
    }

    public void setBcm_version(String bcm_version) {
        this.bcm_version = bcm_version;
    }

    public void setCloud_variables(List<CloudVariable> cloud_variables) {
        this.cloud_variables = cloud_variables;
    }

    public void setN_blocks(int n_blocks) {
        this.n_blocks = n_blocks;
    }

    public void setN_roles(int n_roles) {
        this.n_roles = n_roles;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setRoot_ids(List<Long> root_ids) {
        this.root_ids = root_ids;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public void setTemplate_type(int template_type) {
        this.template_type = template_type;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    public void setWork_url(String work_url) {
        this.work_url = work_url;
    }
}
