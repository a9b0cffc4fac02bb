/*
 * Carries two lists of category strings, one of locked categories and one of selected categories.
 * Each is kept as the list reference it was given and read back through plain getters.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class ToolboxBeanMsg extends BaseJsonBean implements Serializable {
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
