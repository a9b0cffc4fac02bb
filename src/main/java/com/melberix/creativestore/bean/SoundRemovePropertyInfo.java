/*
 * Copies the id and name of one sound to describe its removal.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * 删除声音属性（可以理解为功能）
 */
public class SoundRemovePropertyInfo implements Serializable {
    private String sound_id;
    private String sound_name;

    /**
     * A null sound leaves both fields null instead of throwing.
     */
    public SoundRemovePropertyInfo(SoundVO sound) {
        if(sound == null){
            return;
        }
        this.sound_id = sound.getId();
        this.sound_name = sound.getName();
    }
}
