/*
 * Pairs a block with a guide message and sorts the message into image, video or text by how it
 * ends.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class NewbeeGuideInfo extends BaseJsonBean implements Serializable {
    public static final String TYPE_IMAGE = "1";
    public static final String TYPE_VIDEO = "2";
    public static final String TYPE_TEXT = "0";
    private String block;
    private String msg;
    private String type;

    public NewbeeGuideInfo(String block, String msg) {
        this.block = block;
        this.msg = msg;
        // Checks run in order. A msg ending in "png", with or without a dot, is TYPE_IMAGE. One
        // ending in ".mp4" is TYPE_VIDEO. Anything else, such as "tip.gif", is TYPE_TEXT. msg must
        // not be null, and setMsg leaves type as it was.
        if (msg.endsWith("png")) {
            this.type = TYPE_IMAGE;
        } else if (msg.endsWith(".mp4")) {
            this.type = TYPE_VIDEO;
        } else {
            this.type = TYPE_TEXT;
        }

    }


    public String getBlock() {
        return block;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }
}
