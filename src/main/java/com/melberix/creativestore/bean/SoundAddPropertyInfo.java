/*
 * Wraps a list of sounds to add; the list is kept as the reference it was given.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class SoundAddPropertyInfo implements Serializable {
    private List<SoundVO> sounds;

    public SoundAddPropertyInfo(List<SoundVO> sounds){
        this.sounds = sounds;
    }
}
