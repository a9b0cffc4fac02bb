package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * WeChat sign-in request body, filled by the caller.
 */
public class WechatLoginVO implements Serializable {
}
