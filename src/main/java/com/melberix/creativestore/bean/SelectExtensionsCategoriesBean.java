/*
 * Carries two string lists, locked_categories and selected_categories. Each is stored and returned
 * by reference and is null until set. Nothing here keeps the two lists apart or removes
 * duplicates.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class SelectExtensionsCategoriesBean extends BaseJsonBean implements Serializable {

    private List<String> locked_categories;

    private List<String> selected_categories;

    public List<String> getLocked_categories() {
        return locked_categories;
    }

    public List<String> getSelected_categories() {
        return selected_categories;
    }

    public void setLocked_categories(List<String> locked_categories) {
        this.locked_categories = locked_categories;
    }

    public void setSelected_categories(List<String> selected_categories) {
        this.selected_categories = selected_categories;
    }
}
