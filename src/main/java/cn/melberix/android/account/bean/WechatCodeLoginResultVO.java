package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * Signature answer that a WeChat code login uses.
 */
public class WechatCodeLoginResultVO implements Serializable {
}
