package com.melberix.creativestore.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * One gallery folder of the image picker: its name, path, cover image and images; two folders are
 * the same when their paths are.
 */
public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images;

    @Override
    public boolean equals(Object o) {
        return o instanceof Folder && TextUtils.equals(path, ((Folder) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
