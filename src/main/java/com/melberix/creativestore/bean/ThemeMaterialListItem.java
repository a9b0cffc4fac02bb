/*
 * Describes one material package theme: its id, name, description, preview and pad preview urls,
 * actor and scene counts, download url, version and update time. It extends BaseObservable so data
 * binding can watch progress and status. Only those two setters notify listeners, so changing any
 * other field does not refresh bound views by itself.
 */
package com.melberix.creativestore.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.melberix.creativecenter.BR;

import java.io.Serializable;

/**
 * 素材包主题类
 */
public class ThemeMaterialListItem extends BaseObservable implements Serializable {
    private int id;
    private String package_name;
    private String package_description;
    private String preview_url;
    private String pad_preview_url;
    private int actor_count;
    private int scene_count;
    private String download_url;
    private int package_version;
    private long update_time;

    /**
     * Both fields are transient, so Java serialization skips them and a deserialized item starts
     * with progress and status at 0.
     */
    private transient int progress;
    private transient int status;

    public int getActor_count() {
        return actor_count;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getId() {
        return id;
    }

    public String getPackage_description() {
        return package_description;
    }

    public String getPackage_name() {
        return package_name;
    }

    public int getPackage_version() {
        return package_version;
    }

    public String getPad_preview_url() {
        return pad_preview_url;
    }

    public String getPreview_url() {
        return preview_url;
    }

    @Bindable
    public int getProgress() {
        return progress;
    }

    public int getScene_count() {
        return scene_count;
    }

    @Bindable
    public int getStatus() {
        return status;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setActor_count(int actor_count) {
        this.actor_count = actor_count;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPackage_description(String package_description) {
        this.package_description = package_description;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPackage_version(int package_version) {
        this.package_version = package_version;
    }

    public void setPad_preview_url(String pad_preview_url) {
        this.pad_preview_url = pad_preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Notifies observers registered for BR.progress; without this call, bound views would keep
        // showing the old progress.
        notifyPropertyChanged(BR.progress);
    }

    public void setScene_count(int scene_count) {
        this.scene_count = scene_count;
    }

    public void setStatus(int status) {
        this.status = status;
        // Notifies observers of BR.status in the same way, so views bound to status update.
        notifyPropertyChanged(BR.status);
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
