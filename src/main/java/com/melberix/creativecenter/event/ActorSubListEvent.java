/*
 * Holds a string key together with a list of MaterialActorSubListBean entries in two public fields
 * set by the constructor.
 */
package com.melberix.creativecenter.event;

import com.melberix.creativestore.bean.MaterialActorSubListBean;

import java.util.List;

public class ActorSubListEvent {
    public String key;
    public List<MaterialActorSubListBean> subList;

    public ActorSubListEvent(String key, List<MaterialActorSubListBean> subList) {
        this.key = key;
        this.subList = subList;
    }
}
