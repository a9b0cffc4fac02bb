package com.melberix.toolssdk.image_selector.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of images, shown by its first image.
 */
public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images = new ArrayList<>();

    public Folder(String name, String path, Image cover) {
        this.name = name;
        this.path = path;
        this.cover = cover;
    }
}
