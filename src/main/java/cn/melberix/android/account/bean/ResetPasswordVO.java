package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * Password reset request body, filled by the caller.
 */
public class ResetPasswordVO implements Serializable {
}
