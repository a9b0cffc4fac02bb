package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * 游戏组件设置
 *
 */
public class ToolBoxConfig extends BaseJsonBean implements Serializable {
    /**
     * script of tool box action
     */
    private String action;
    /**
     * keywords of blocks shown in tool box
     */
    private String[] block_keywords;
    /**
     * categories which showed in tool box
     */
    private String[] categories;

    /**
     * Returns the script text as stored; may be null.
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The array is returned as stored, so changes to it alter this config.
     */
    public String[] getBlockKeywords() {
        return block_keywords;
    }

    public void setBlockKeywords(String[] block_keywords) {
        this.block_keywords = block_keywords;
    }

    public String[] getCategories() {
        return categories;
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
    }
}
