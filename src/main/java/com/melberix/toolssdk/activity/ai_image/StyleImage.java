package com.melberix.toolssdk.activity.ai_image;

/** One generated picture of a style (its URL, or the drawing's own file); viewed once it has been shown. */
public class StyleImage {
    private final String path;
    private boolean viewed;

    public StyleImage(String path) { this.path = path; }

    public String getPath() { return path; }
    public boolean isViewed() { return viewed; }
    public void setViewed(boolean viewed) { this.viewed = viewed; }
}
