/*
 * Callback invoked with the verification result once the slide captcha succeeds.
 */
package cn.melberix.android.account.listener;

import cn.melberix.android.account.bean.CaptchaVerifyVO;

/**
 * 极验滑动回调接口
 */
public interface GeetestListener {
  void onSuccess(CaptchaVerifyVO captchaToken);
}
