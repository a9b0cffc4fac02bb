/*
 * Callback for failed account requests, receiving an error code and message.
 */
package cn.melberix.android.account.listener;

/**
 * 账号相关，请求结果，失败回调
 */
public interface AccountFailListener {
  void onAccountFail(String code, String message);
}
