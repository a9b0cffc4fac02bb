/*
 * Callback receiving a TencentCaptchaVO response, or an error code and message.
 */
package cn.melberix.android.account.listener;

import cn.melberix.android.account.bean.TencentCaptchaVO;

/**
 * 防水墙事件回调接口
 */
public interface WaterproofWallListener {

  void onResponse(TencentCaptchaVO response);

  void onError(String code, String message);
}
