package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * WeChat sign-in result; existed tells whether an account is already linked.
 */
public class WechatLoginResultVO implements Serializable {
    private Boolean existed;

    public Boolean getExisted() {
        return existed;
    }
}
