package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * The page asks for a block's text to be edited: "short" for one line, anything else for long text.
 */
public class CreateEditTextMsg extends BaseJsonBean implements Serializable {
    private String type;
    private String text;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
