/* Stand-in for the Tencent captcha SDK (com.tencent.captchasdk): the result callback of TCaptchaDialog. */
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject result);
}
