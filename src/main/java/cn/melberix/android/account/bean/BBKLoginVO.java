package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * BBK sign-in request body, filled by the caller.
 */
public class BBKLoginVO implements Serializable {
}
