package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * Username change request body, filled by the caller.
 */
public class UsernameVO implements Serializable {
}
