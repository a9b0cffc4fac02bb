/*
 * Callback delivering the logged-in user's info, or an error message with no code.
 */
package cn.melberix.android.account.listener;

import cn.melberix.android.account.bean.UserInfoVO;

/**
 * 获取登录用户信息回调
 */
public interface UserInfoListener {
  void onSuccess(UserInfoVO user);
  void onError(String message);
}
