/*
 * Wraps a map from string keys to BroadcastVO, printed through BaseJsonBean's toString.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Map;

public class BroadcastsVO extends BaseJsonBean implements Serializable {
    /**
     * The map starts uninitialised, so getBroadcast_dict returns null until it is set.
     */
    private Map<String, BroadcastVO> broadcast_dict;

    public Map<String, BroadcastVO> getBroadcast_dict() {
        return broadcast_dict;
    }

    public void setBroadcast_dict(Map<String, BroadcastVO> broadcast_dict) {
        this.broadcast_dict = broadcast_dict;
    }
}
