/*
 * Holds a map from string keys to split options; the getter getBroadcast_dict returns this same
 * options_dict map.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Map;

public class SplitOptionsVO extends BaseJsonBean implements Serializable {
    private Map<String, SplitOptionVO> options_dict;

    public Map<String, SplitOptionVO> getBroadcast_dict() {
        return options_dict;
    }

    public void setOptions_dict(Map<String, SplitOptionVO> options_dict) {
        this.options_dict = options_dict;
    }
}
