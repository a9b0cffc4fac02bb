/*
 * Concrete load layout that inflates its three overlays from layout resources; the loading and
 * failed resources can be swapped by setters, the network-error one is fixed. Both error overlays
 * wire their baseErrorBtn button to call retry when the network is available and to show a toast
 * otherwise, and every overlay gets a tracking click listener so taps do not pass through it.
 */
package com.melberix.base.ui.loadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.melberix.base.R;
import com.melberix.base.ui.ToastHelper;
import com.melberix.core.util.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 功能：数据加载页面
 */
public class LoadLayout extends BaseLoadLayout {

  private int loadingViewId = R.layout.base_layout_loading;
  private int failedViewId = R.layout.base_load_error_layout;
  private final int networkErrorViewId = R.layout.base_load_network_error_layout;
  private final Context context;

  public LoadLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public LoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  @Override
  protected View createFailedView() {
    // Inflating without a parent drops the XML root's layout params; the base class supplies
    // full-size params when adding it.
    failedView = LayoutInflater.from(getContext()).inflate(failedViewId, null);
    failedView.setOnClickListener(v -> {
      // 点击事件不处理
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    // Any layout given to setFailedViewId must contain a view with id baseErrorBtn, or this lookup
    // returns null and the call fails.
    failedView.findViewById(R.id.baseErrorBtn).setOnClickListener(v -> {
      if (NetworkUtils.INSTANCE.isNetworkAvailable(context.getApplicationContext())) {
        retry();
      } else {
        ToastHelper.showToast(R.string.base_network_unavailable);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    return failedView;
  }

  @Override
  protected View createLoadingView() {
    loadingView = LayoutInflater.from(getContext()).inflate(loadingViewId, null);
    loadingView.setOnClickListener(v -> {
      // 点击事件不处理
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    return loadingView;
  }

  @Override
  protected View createNetworkErrorView() {
    networkErrorView = LayoutInflater.from(getContext()).inflate(networkErrorViewId, null);
    networkErrorView.setOnClickListener(v -> {
      // 点击事件不处理
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    networkErrorView.findViewById(R.id.baseErrorBtn).setOnClickListener(v -> {
      if (NetworkUtils.INSTANCE.isNetworkAvailable(context.getApplicationContext())) {
        retry();
      } else {
        ToastHelper.showToast(R.string.base_network_unavailable);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    return networkErrorView;
  }

  public View getFailedView() {
    return failedView;
  }

  public View getLoadingView() {
    return loadingView;
  }

  /**
   * Only takes effect before the failed overlay is first shown, because the base class reuses it
   * once created.
   */
  public void setFailedViewId(int failedViewId) {
    this.failedViewId = failedViewId;
  }

  public void setLoadingViewId(int loadingViewId) {
    this.loadingViewId = loadingViewId;
  }
}
