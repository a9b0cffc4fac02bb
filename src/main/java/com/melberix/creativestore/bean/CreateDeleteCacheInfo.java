package com.melberix.creativestore.bean;

/**
 * Something deleted in the editor whose files go at the next save: type 0 a scene, 1 an actor,
 * 2 a style.
 */
public class CreateDeleteCacheInfo {
    private final int type;
    private final Object value;

    public CreateDeleteCacheInfo(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
