/*
 * Immutable-by-shape holder for a Tencent captcha ticket, random string and appid.
 */
package cn.melberix.android.account.bean;

public class TencentCaptchaVO {


    private String tencentTicket;
    private String randomStr;
    private String appid;

    /**
     * This is the only constructor, so every instance gets all three values at once. With no
     * setters, they are not changed afterwards.
     */
    public TencentCaptchaVO(String tencentTicket, String randomStr, String appid) {
        this.tencentTicket = tencentTicket;
        this.randomStr = randomStr;
        this.appid = appid;

    }


}
