package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * WeChat binding request body, filled by the caller.
 */
public class WechatBindVO implements Serializable {
}
