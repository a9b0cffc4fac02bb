package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * Geetest register request: the captcha app id.
 */
public class GeetestRegisterRequestVO implements Serializable {
    private String appid;

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
