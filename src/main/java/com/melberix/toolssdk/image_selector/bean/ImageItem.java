/*
 * One preview entry holds its current path, a changeable kept flag and the path it was picked
 * from. Only the two paths take part in equals and hashCode, so flipping the flag never changes
 * which entry an item matches in lists or sets.
 */
package com.melberix.toolssdk.image_selector.bean;

import java.util.Objects;

/**
 * An image in the preview: its current path (after cut-out), whether it is kept, and the path it
 * was picked from.
 */
public class ImageItem {
    private final String path;
    private boolean isSelected;
    private String originalPath;

    public ImageItem(String path, boolean isSelected, String originalPath) {
        this.path = path;
        this.isSelected = isSelected;
        this.originalPath = originalPath;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem item = (ImageItem) o;
        // Two items with the same paths but different flags are equal.
        return Objects.equals(path, item.path) && Objects.equals(originalPath, item.originalPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, originalPath);
    }
}
