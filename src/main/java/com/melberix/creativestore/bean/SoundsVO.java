/*
 * Holds a map from string keys to sounds, read and replaced as a whole through its getter and
 * setter.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Map;

public class SoundsVO implements Serializable {
    private Map<String, SoundVO> sounds;

    public Map<String, SoundVO> getSounds() {
        return sounds;
    }

    public void setSounds(Map<String, SoundVO> sounds) {
        this.sounds = sounds;
    }
}
