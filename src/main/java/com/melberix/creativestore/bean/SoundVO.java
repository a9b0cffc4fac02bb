/*
 * Describes one sound by id, name, file extension, url and midi text. It has two copy helpers, a
 * file-deleting helper and a test for whether the sound counts as a recorded voice. The extension
 * defaults to aac, both when the object is created and when it is read back empty.
 */
package com.melberix.creativestore.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

public class SoundVO extends BaseJsonBean implements Serializable {
    private String id;
    private String ext = "aac";
    private String name;
    private String url;
    private String midi;

    /**
     * The copy keeps only the extension, takes the given name and gets a fresh random UUID as its
     * id; url and midi stay null.
     */
    public SoundVO copyWithNewId(String name) {
        SoundVO soundVO = new SoundVO();
        soundVO.setExt(getExt());
        soundVO.setName(name);
        soundVO.setId(UUID.randomUUID().toString());
        return soundVO;
    }

    /**
     * Copies extension, name, url and id, so the copy has the same identity as this sound; midi is
     * not copied.
     */
    public SoundVO copyWithSame() {
        SoundVO soundVO = new SoundVO();
        soundVO.setExt(getExt());
        soundVO.setName(this.name);
        soundVO.setUrl(this.url);
        soundVO.setId(this.id);
        return soundVO;
    }

    public void delRecordVoice(String uri) {
        // The path is checked first, so a missing file is simply left alone.
        File file = new File(uri);
        if (file.exists()) {
            file.delete();
        }
    }

    public String getExt() {
        // A null or empty extension is replaced by aac and stored, so later reads also see aac.
        if (TextUtils.isEmpty(ext)) {
            ext = "aac";
        }
        return ext;
    }

    public String getId() {
        return this.id;
    }

    public String getMidi() {
        return this.midi;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isRecordVoice() {
        // Example: a null url with ext mp3 gives true; a url starting with http with ext wav gives
        // false; a url such as sounds/a.aac that does not start with http gives false.
        return (TextUtils.isEmpty(this.url) || this.url.startsWith("http")) && (this.ext.equals("aac") || this.ext.equals("mp3"));
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMidi(String midi) {
        this.midi = midi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
