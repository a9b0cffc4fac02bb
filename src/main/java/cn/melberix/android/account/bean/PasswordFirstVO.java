package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * First password setting request body, filled by the caller.
 */
public class PasswordFirstVO implements Serializable {
}
