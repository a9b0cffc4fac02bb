/*
 * Carries an area, a source block and a target block as three strings. The constructor sets all
 * three, and each setter overwrites one. No value is checked for null or empty.
 */
package com.melberix.creativestore.bean;

public class LunarBlockGuideMsg extends BaseJsonBean {


    private String area;
    private String source_block;
    private String target_block;

    public LunarBlockGuideMsg(String area, String source_block, String target_block) {
        this.area = area;
        this.source_block = source_block;
        this.target_block = target_block;
    }

    public String getArea() {
        return area;
    }

    public String getSource_block() {
        return source_block;
    }

    public String getTarget_block() {
        return target_block;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setSource_block(String source_block) {
        this.source_block = source_block;
    }

    public void setTarget_block(String target_block) {
        this.target_block = target_block;
    }
}
