package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.HashSet;

/**
 * The page asks for a new broadcast name; names holds those already in use.
 */
public class AddBroadcastMsg extends BaseJsonBean implements Serializable {
    private HashSet<String> names;

    public HashSet<String> getNames() {
        return names;
    }
}
