/*
 * Holds one material item and turns it into the shapes other code needs. Three static factories
 * build items for uploads, recordings and MIDI files. The convert methods map an item onto a
 * SoundVO. getAnimationDrawable loads the url list from assets as looping frames. The selection
 * and delete flags are data-binding properties: their setters notify the matching BindingIds entry
 * so bound views refresh.
 */
package com.melberix.creativestore.bean;

import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import com.melberix.creativecenter.BindingIds;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 素材库的角色信息
 */
public class MaterialActorBean extends BaseObservable implements Serializable {
    /**
     * These four fields are transient, so after Java deserialization they return to false or 0.
     * Only the setters notify bindings; writing the public fields directly does not.
     */
    public transient boolean isSelected;
    public transient boolean isDeleteSelect;
    public transient boolean isCollectDeleteAble;
    //是否需要重命名
    private boolean needRename = false;
    public transient int itemType = 0;

    private int id;
    private String name;
    private String ext;
    private int category_id;
    private List<String> url;
    private String path;
    /**
     * convertMidiSound and convertRecordSound use this public field as the SoundVO url.
     * convertSound reads the first entry of url instead.
     */
    public String qiniuUrl;

    private List<String> resourcePathList;

    private CenterPoint centerPoint;

    public MaterialActorBean() {

    }

    public static MaterialActorBean createUploadBean(String name, String path, String ext) {
        MaterialActorBean bean = new MaterialActorBean();
        bean.setExt(ext);
        bean.setNeedRename(true);
        // Strips only the last extension, and only when the last dot comes after the first
        // character. For example, "song.mp3" becomes "song" and "a.b.wav" becomes "a.b", while
        // ".wav" (dot at index 0) and "song" keep the whole name. name must not be null.
        if (name.lastIndexOf(".") > 0) {
            bean.name = name.substring(0, name.lastIndexOf("."));
        } else {
            bean.name = name;
        }
        bean.path = path;
        return bean;
    }

    /**
     * Recordings always get ext "aac" and keep the given name unchanged. needRename stays false,
     * unlike in createUploadBean.
     */
    public static MaterialActorBean createRecordBean(String name, String path) {
        MaterialActorBean bean = new MaterialActorBean();
        bean.setExt("aac");
        bean.name = name;
        bean.path = path;
        return bean;
    }

    public static MaterialActorBean parseFromMidiBean(String name, String path,String ext) {
        MaterialActorBean bean = new MaterialActorBean();
        bean.name = name;
        bean.path = path;
        bean.ext = ext;
        return bean;
    }

    /**
     * The argument becomes the SoundVO ext as given. The id is a new random UUID on each call, so
     * converting one bean twice gives two different ids. url stays unset when the url list is null
     * or empty.
     */
    public SoundVO convertSound(String midi) {
        SoundVO vo = new SoundVO();
        vo.setId(UUID.randomUUID().toString());
        vo.setName(name);
        vo.setExt(midi);
        if (url != null && url.size() > 0) {
            vo.setUrl(url.get(0));
        }

        return vo;
    }

    /**
     * Uses path as the SoundVO id, so repeated conversions of one bean share an id. ext is fixed
     * to "mid".
     */
    public SoundVO convertMidiSound() {
        SoundVO vo = new SoundVO();
        vo.setId(path);
        vo.setName(name);
        vo.setExt("mid");
        vo.setUrl(qiniuUrl);
        return vo;
    }

    public SoundVO convertRecordSound(String ext) {
        SoundVO vo = new SoundVO();
        vo.setId(path);
        vo.setName(name);
        vo.setExt(ext);
        vo.setUrl(qiniuUrl);
        return vo;
    }

    /**
     * Animation needs at least two frames. A bean built from a MaterialSoundBean holds one url and
     * gets false.
     */
    public boolean canAnim() {
        return url != null && url.size() > 1;
    }

    /**
     * Returns null when canAnim is false. Otherwise each url entry is opened from assets under
     * "webview/" and added as a 200 ms frame in a looping animation, so three entries give a 600
     * ms cycle. An entry whose open throws IOException is logged and skipped. Each opened stream
     * is closed in finally.
     */
    public AnimationDrawable getAnimationDrawable(AssetManager assetManager) {
        if (canAnim()) {
            AnimationDrawable drawable = new AnimationDrawable();
            drawable.setOneShot(false);
            for (String path : url) {
                InputStream inputStream = null;
                try {
                    inputStream = assetManager.open("webview/" + path);
                    Drawable drawable1 = Drawable.createFromStream(inputStream, null);
                    drawable.addFrame(drawable1, 200);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return drawable;
        }
        return null;
    }

    public int getCategory_id() {
        return category_id;
    }

    public CenterPoint getCenterPoint() {
        return centerPoint;
    }

    public String getExt() {
        return ext;
    }

    public int getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Creates an empty list on first call, so this never returns null and callers can add to the
     * result directly.
     */
    public List<String> getResourcePathList() {
        if (resourcePathList == null) {
            resourcePathList = new ArrayList<>();
        }
        return resourcePathList;
    }

    public List<String> getUrl() {
        return url;
    }


    public boolean isNeedRename() {
        return needRename;
    }

    @Bindable
    public boolean isDeleteSelect() {
        return isDeleteSelect;
    }

    @Bindable
    public boolean isCollectDeleteAble() {
        return isCollectDeleteAble;
    }

    @Bindable
    public boolean isSelected() {
        return isSelected;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCenterPoint(CenterPoint centerPoint) {

        this.centerPoint = centerPoint;
    }

    public void setCollectDeleteAble(boolean collectDeleteAble) {
        isCollectDeleteAble = collectDeleteAble;
        notifyPropertyChanged(BindingIds.collectDeleteAble);
    }

    public void setDeleteSelect(boolean deleteSelect) {
        isDeleteSelect = deleteSelect;
        notifyPropertyChanged(BindingIds.deleteSelect);
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedRename(boolean need) {
        this.needRename = need;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResourcePathList(List<String> resourcePathList) {
        this.resourcePathList = resourcePathList;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        notifyPropertyChanged(BindingIds.selected);
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "MaterialActorBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", category_id=" + category_id +
                '}';
    }


    /**
     * Copies only id and name, and wraps the sound's url in a new one-element list. path, ext and
     * every other field keep their defaults.
     */
    public MaterialActorBean(MaterialSoundBean bean) {
        this.id = bean.getId();
        this.url = new ArrayList<>();
        url.add(bean.getUrl());
        this.name = bean.getName();
    }
}
