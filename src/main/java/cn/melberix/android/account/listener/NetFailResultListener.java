/*
 * Callback carrying only the failure side of a network request: code and message.
 */
package cn.melberix.android.account.listener;

/**
 * 网络请求 失败回调
 */
public interface NetFailResultListener {
  void onFailure(String code, String message);
}
