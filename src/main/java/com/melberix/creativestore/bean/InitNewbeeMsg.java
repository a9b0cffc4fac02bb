/*
 * Wraps a list of NewbeeGuideInfo entries, built either from a whole list or from a single entry.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 初始化新手引导数据
 */
public class InitNewbeeMsg extends BaseJsonBean implements Serializable {

    private List<NewbeeGuideInfo> newbeeGuideInfos;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show here.
     */
    public InitNewbeeMsg(List<NewbeeGuideInfo> newbeeGuideInfos) {
        this.newbeeGuideInfos = newbeeGuideInfos;
    }

    public List<NewbeeGuideInfo> getNewbeeGuideInfos() {
        return newbeeGuideInfos;
    }

    public void setNewbeeGuideInfos(List<NewbeeGuideInfo> newbeeGuideInfos) {
        this.newbeeGuideInfos = newbeeGuideInfos;
    }

    /**
     * Always makes a fresh one-item ArrayList; a null argument becomes one null element, not an
     * empty list.
     */
    public InitNewbeeMsg(NewbeeGuideInfo newbeeGuideInfo) {
        newbeeGuideInfos = new ArrayList<>();
        newbeeGuideInfos.add(newbeeGuideInfo);
    }
}
