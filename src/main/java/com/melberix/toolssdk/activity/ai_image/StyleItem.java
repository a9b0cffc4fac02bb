package com.melberix.toolssdk.activity.ai_image;

import java.util.ArrayList;

/** A style of the style screen: its name, sample picture, id, and the pictures generated in it so far. */
public class StyleItem {
    private final String title;
    private final String coverUrl;
    private final int styleId;
    private boolean selected;
    private ArrayList<StyleImage> images;
    /** The picture on show. */
    private int index;

    public StyleItem(String title, String coverUrl, int styleId, boolean selected) {
        this.title = title;
        this.coverUrl = coverUrl;
        this.styleId = styleId;
        this.selected = selected;
    }

    public String getTitle() { return title; }
    public String getCoverUrl() { return coverUrl; }
    public int getStyleId() { return styleId; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public ArrayList<StyleImage> getImages() { return images; }
    public void setImages(ArrayList<StyleImage> images) { this.images = images; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}
