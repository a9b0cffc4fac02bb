/*
 * Holds the ticket and appid of a passed captcha, both marked required; same data as CaptchaInfo,
 * but spelled appid.
 */
package cn.melberix.android.account.bean;

public class CaptchaVerifyVO {

    //    验证成功时。极验后台分配的ticket    [string] 必须
    private String ticket;
    //    验证成功时，极验后台分配的appid    [string] 必须
    private String appid;

    public String getAppid() {
        return appid;
    }

    public String getTicket() {
        return ticket;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
