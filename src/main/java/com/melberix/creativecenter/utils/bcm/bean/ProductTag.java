/*
 * Carries a product label's id, name and type, and turns three known type codes into fixed display
 * titles, falling back to the label name otherwise.
 */
package com.melberix.creativecenter.utils.bcm.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ProductTag implements Serializable {
    private int label_id;
    private String label_name;
    private String label_type;

    /**
     * Only the name is set here, so label_id stays 0 and label_type stays null, and getTheme_name
     * returns this name.
     */
    public ProductTag(String label_name) {
        this.label_name = label_name;
    }

    public int getLabel_id() {
        return label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public String getLabel_type() {
        return label_type;
    }

    /**
     * Type OFFICIAL_COURSE_WORK, NEW_RECOMMEND_WORK or USER_COURSE_WORK returns its fixed title; a
     * null, empty or other type returns label_name, e.g. type "X" with name "A" gives "A".
     */
    public String getTheme_name() {
        if (!TextUtils.isEmpty(label_type)) {
            switch (label_type) {
                case "OFFICIAL_COURSE_WORK":
                    return "星能猫小课堂";
                case "NEW_RECOMMEND_WORK":
                    return "新作喵喵看";
                case "USER_COURSE_WORK":
                    return "大家的知识库";
            }
        }
        return label_name;
    }

}
