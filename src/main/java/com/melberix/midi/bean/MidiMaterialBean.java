/*
 * Carries one saved MIDI material between screens as a Serializable bean, so it can ride in an
 * Intent extra. The setters store values as given, with no checks, and an unset mode reads as 0.
 */
package com.melberix.midi.bean;

import java.io.Serializable;

/**
 * MIDI 编辑页保存后回传给调用方的素材：id、名称、扩展名、模式和文件路径。
 */
public class MidiMaterialBean implements Serializable {
    private String id;
    private String name;
    private String ext;
    private int mode;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
