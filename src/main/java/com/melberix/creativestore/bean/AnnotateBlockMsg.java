/*
 * Bean pairing a text with a confirm flag, printed through BaseJsonBean's toString.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class AnnotateBlockMsg extends BaseJsonBean implements Serializable {

    private String text;
    private boolean confirm;

    /**
     * This is the only constructor and it needs both values, so the class has no no-argument
     * constructor.
     */
    public AnnotateBlockMsg(String text, boolean confirm) {
        this.text = text;
        this.confirm = confirm;
    }

    public String getText() {
        return text;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public void setText(String text) {
        this.text = text;
    }
}
