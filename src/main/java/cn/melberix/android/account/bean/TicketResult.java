package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * Result of the reset-password ticket check.
 */
public class TicketResult implements Serializable {
}
