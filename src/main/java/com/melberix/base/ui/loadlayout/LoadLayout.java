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

  private int loadingViewId = 2131558488;
  private int failedViewId = 2131558491;
  private final int networkErrorViewId = 2131558492;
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
    failedView = LayoutInflater.from(getContext()).inflate(failedViewId, null);
    failedView.setOnClickListener(v -> {
      // 点击事件不处理
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    failedView.findViewById(R.id.baseErrorBtn).setOnClickListener(v -> {
      if (NetworkUtils.INSTANCE.isNetworkAvailable(context.getApplicationContext())) {
        retry();
      } else {
        ToastHelper.showToast(2131820597);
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
        ToastHelper.showToast(2131820597);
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

  public void setFailedViewId(int failedViewId) {
    this.failedViewId = failedViewId;
  }

  public void setLoadingViewId(int loadingViewId) {
    this.loadingViewId = loadingViewId;
  }
}
