/*
 * Generic request callback receiving a typed result or a failure code and message.
 */
package cn.melberix.android.account.listener;

/**
 * 接口通用请求情况回调
 */
public interface ResponseListener<T> {
  void onSuccess(T result);
  void onFailure(String code, String message);
}
