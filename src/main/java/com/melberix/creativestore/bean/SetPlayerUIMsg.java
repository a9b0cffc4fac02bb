/*
 * Holds the settings of a player UI message: two tip texts and a set of on/off flags. The
 * constructor fixes whether a cover is shown and turns background blur on. The login button, user
 * info and floating menu flags start false, and both tip texts start null until their setters are
 * called.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class SetPlayerUIMsg extends BaseJsonBean implements Serializable {
    private String bottom_tip_text;
    private String centre_tip_text;
    private boolean enable_cover;
    private boolean enable_login_btn = false;
    private boolean enable_user_info = false;
    private boolean enable_floating_menu = false;
    private boolean enable_bg_blur;

    /**
     * enable_bg_blur is always true right after construction; only setEnable_bg_blur can turn it
     * off.
     */
    public SetPlayerUIMsg(boolean enable_cover) {
        this.enable_cover = enable_cover;
        this.enable_bg_blur = true;
    }

    public String getBottom_tip_text() {
        return bottom_tip_text;
    }

    public String getCentre_tip_text() {
        return centre_tip_text;
    }

    public boolean isEnable_bg_blur() {
        return enable_bg_blur;
    }

    public boolean isEnable_login_btn() {
        return enable_login_btn;
    }

    public void setBottom_tip_text(String bottom_tip_text) {
        this.bottom_tip_text = bottom_tip_text;
    }

    public void setCentre_tip_text(String centre_tip_text) {
        this.centre_tip_text = centre_tip_text;
    }

    public void setEnable_bg_blur(boolean enable_bg_blur) {
        this.enable_bg_blur = enable_bg_blur;
    }

    public void setEnable_login_btn(boolean enable_login_btn) {
        this.enable_login_btn = enable_login_btn;
    }
}
