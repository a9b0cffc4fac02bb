package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * Password update by account request body, filled by the caller.
 */
public class PasswordByAccountsVO implements Serializable {
}
