/*
 * Holds one guide entry: a type, a category, an input name and a parent flag. The constructor sets
 * all four, and plain setters can replace them later. Nothing beyond BaseJsonBean adds logic.
 */
package com.melberix.creativestore.bean;

public class LunarBlockGuideInfo extends BaseJsonBean {



    private String type;
    private String category;
    private String input_name;
    private boolean is_parent;

    public LunarBlockGuideInfo(String type, String category, String input_name, boolean is_parent) {
        this.type = type;
        this.category = category;
        this.input_name = input_name;
        this.is_parent = is_parent;
    }

    public String getCategory() {
        return category;
    }

    public String getInput_name() {
        return input_name;
    }

    public String getType() {
        return type;
    }

    /**
     * The boolean getter keeps the whole field name after the is prefix, so it is isIs_parent
     * rather than isParent.
     */
    public boolean isIs_parent() {
        return is_parent;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setInput_name(String input_name) {
        this.input_name = input_name;
    }

    public void setIs_parent(boolean is_parent) {
        this.is_parent = is_parent;
    }

    public void setType(String type) {
        this.type = type;
    }
}
