package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * Bound phone change request body, filled by the caller.
 */
public class UpdateBindPhoneVO implements Serializable {
}
