package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * E-mail registration request body, filled by the caller.
 */
public class EmailRegisterVO implements Serializable {
}
