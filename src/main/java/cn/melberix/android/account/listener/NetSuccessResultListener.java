/*
 * Callback carrying only the typed success result of a network request.
 */
package cn.melberix.android.account.listener;

/**
 * 网络请求 成功回调
 */
public interface NetSuccessResultListener<T> {
  void onSuccess(T result);
}
