/*
 * Callback that BaseLoadLayout.retry invokes when a listener is registered.
 */
package com.melberix.base.ui.loadlayout;

/**
 * 功能：网络出错点击重试监听事件
 */
public interface LoadFailedRetryListener {

  void onRetry();
}
