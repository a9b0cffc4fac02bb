/*
 * Extends the login user info with an existed flag and an OAuth ticket string.
 */
package cn.melberix.android.account.bean;

public class BBKLoginResultVO extends LoginUserInfoVO {

    /**
     * Boxed Boolean, so existed stays null until set, which is distinct from false.
     */
    private Boolean existed;
    private String oauth_ticket;

    public void Boolean(Boolean existed) {
        this.existed = existed;
    }

    public void setExisted(Boolean existed) {
        this.existed = existed;
    }

    public Boolean getExisted() {
        return existed;
    }

    public String getOauth_ticket() {
        return oauth_ticket;
    }

    public void setOauth_ticket(String oauth_ticket) {
        this.oauth_ticket = oauth_ticket;
    }


}
