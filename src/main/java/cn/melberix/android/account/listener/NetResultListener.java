/*
 * Generic network-request callback receiving a typed result or a failure code and message.
 */
package cn.melberix.android.account.listener;

/**
 * 网络请求 结果回调
 */
public interface NetResultListener<T> {
  void onSuccess(T result);
  void onFailure(String code, String message);
}
