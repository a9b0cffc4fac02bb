package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * A captcha ticket.
 */
public class TicketVo implements Serializable {
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
