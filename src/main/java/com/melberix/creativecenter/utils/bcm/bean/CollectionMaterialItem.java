/*
 * Serializable bean for one collected resource: its id, name, URL list, type and owning user id.
 * All fields are read and written through plain accessors.
 */
package com.melberix.creativecenter.utils.bcm.bean;

import java.io.Serializable;
import java.util.List;

public class CollectionMaterialItem implements Serializable {

    /**
     资源id
     */
    private int id;
    /**
     资源名称
     */
    private String resource_name;
    /**
     资源 url
     */
    private List<String> resource_url;
    /**
     资源类型
     */
    private int type;
    /**
     用户 id
     */
    private int user_id;

    public int getId() {
        return id;
    }

    public String getResource_name() {
        return resource_name;
    }

    /**
     * Returns the stored list itself, which may be null, so a caller that changes it changes this
     * bean.
     */
    public List<String> getResource_url() {
        return resource_url;
    }

    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public void setResource_url(List<String> resource_url) {
        this.resource_url = resource_url;
    }
    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
