/*
 * Callback delivering an authentication result, or an error code and message.
 */
package cn.melberix.android.account.listener;

import cn.melberix.android.account.bean.AuthResultVO;

/**
 * 认证结果回调
 */
public interface AuthListener {
  void onSuccess(AuthResultVO result);
  void onFailure(String code, String message);
}
