/*
 * Same shape as ActorSubListEvent: a string key and a list of MaterialActorSubListBean entries,
 * both assigned by the constructor and publicly writable.
 */
package com.melberix.creativecenter.event;

import com.melberix.creativestore.bean.MaterialActorSubListBean;

import java.util.List;

public class ActorSubListUpdateEvent {
    public String key;
    public List<MaterialActorSubListBean> subList;

    public ActorSubListUpdateEvent(String key, List<MaterialActorSubListBean> subList) {
        this.key = key;
        this.subList = subList;
    }
}
