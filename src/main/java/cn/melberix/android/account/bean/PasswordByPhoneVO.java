package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * Password update by phone request body, filled by the caller.
 */
public class PasswordByPhoneVO implements Serializable {
}
