/*
 * Pairs the ticket and app id given after a successful captcha check, both supplied at
 * construction.
 */
package cn.melberix.android.account.bean;

public class CaptchaInfo {

    /**
     *  字符串，验证成功时,极验后台分配的ticket
     */
    private String ticket;
    /**
     *  字符串，验证成功时，极验后台分配的appid
     */
    private String appId;

    /**
     * There is no no-argument constructor, so both values must be passed in; the setters can
     * replace them later.
     */
    public CaptchaInfo(String ticket, String appId) {
        this.ticket = ticket;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

}
