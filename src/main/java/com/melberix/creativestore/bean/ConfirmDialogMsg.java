/*
 * Holds a question string plus yes and no texts, printed through BaseJsonBean's toString. There is
 * only the default constructor, so all three stay null until set.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class ConfirmDialogMsg extends BaseJsonBean implements Serializable {
    private String noText;
    private String question;
    private String yesText;

    public String getNoText() {
        return noText;
    }

    public String getQuestion() {
        return question;
    }

    public String getYesText() {
        return yesText;
    }

    public void setNoText(String noText) {
        this.noText = noText;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setYesText(String yesText) {
        this.yesText = yesText;
    }
}
