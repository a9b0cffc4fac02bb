/*
 * ConstraintLayout that keeps a content view at the bottom and lays at most one full-size overlay
 * over it, chosen by an integer state: 1 loading, 2 content only, 3 failed. For these states
 * setLayoutState removes every overlay before adding the chosen one, and when the network is down
 * state 3 shows the network-error overlay instead. Subclasses build each overlay lazily through
 * the abstract create methods, and retry forwards to the registered listener.
 */
package com.melberix.base.ui.loadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melberix.core.util.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 功能：数据加载页面
 * <p>状态：1 加载中，2 仅显示内容，3 加载失败
 */
public abstract class BaseLoadLayout extends ConstraintLayout {

  private View contentView;

  protected View loadingView;

  protected View failedView;

  protected View networkErrorView;

  private LoadFailedRetryListener loadFailedRetryListener;

  // 2：仅显示内容
  private int layoutState = 2;

  private Context context;

  public BaseLoadLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BaseLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void setContentView(int layoutId) {
    setContentView(LayoutInflater.from(context).inflate(layoutId, this, false));
  }

  private void init(Context context) {
    this.context = context;
    // A listener makes the layout clickable, so taps are consumed here instead of reaching views
    // behind it; it only reports the click to the analytics tracker.
    this.setOnClickListener(v -> {
      // 点击事件不处理
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }

  protected abstract View createFailedView();

  protected abstract View createLoadingView();

  protected abstract View createNetworkErrorView();

  private void showFailedLayout() {
    // Offline failures show the network-error overlay instead, while layoutState stays 3.
    if (!NetworkUtils.INSTANCE.isNetworkAvailable(context.getApplicationContext())) {
      showNetworkErrorLayout();
      return;
    }
    if (loadingView != null)
      removeView(loadingView);
    if (networkErrorView != null) {
      removeView(networkErrorView);
    }
    // An existing view is detached first, since addView rejects a child that already has a parent;
    // re-adding puts it on top.
    if (failedView != null) {
      removeView(failedView);
    } else {
      failedView = createFailedView();
    }
    addView(failedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  private void hideAllLayouts() {
    if (loadingView != null) {
      removeView(loadingView);
    }
    if (networkErrorView != null) {
      removeView(networkErrorView);
    }
    if (failedView != null) {
      removeView(failedView);
    }
  }

  private void showLoadingLayout() {
    if (failedView != null) {
      removeView(failedView);
    }
    if (networkErrorView != null) {
      removeView(networkErrorView);
    }
    if (loadingView != null) {
      removeView(loadingView);
    } else {
      loadingView = createLoadingView();
    }
    // A subclass may return null from createLoadingView, in which case no loading overlay is
    // shown.
    if (loadingView != null) {
      addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
  }

  private void showNetworkErrorLayout() {
    if (loadingView != null) {
      removeView(loadingView);
    }
    if (failedView != null) {
      removeView(failedView);
    }
    if (networkErrorView != null) {
      removeView(networkErrorView);
    } else {
      networkErrorView = createNetworkErrorView();
    }
    addView(networkErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void retry() {
    if (loadFailedRetryListener != null) {
      loadFailedRetryListener.onRetry();
    }
  }

  public int getLayoutState() {
    return layoutState;
  }

  public int getState() {
    return layoutState;
  }

  public void setContentView(View contentView) {
    this.contentView = contentView;
    if (this.contentView != null) {
      // Index 0 keeps the content beneath any overlay; a null view adds nothing and leaves the
      // state unchanged.
      addView(this.contentView, 0,
              new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      // New content therefore starts covered by the loading overlay until the state is changed to
      // 2.
      setLayoutState(1);
    }
  }

  /**
   * The value is stored before dispatch, so an unrecognised value such as 0 is reported by the
   * getters but leaves the overlays as they were.
   */
  public synchronized void setLayoutState(int layoutState) {
    this.layoutState = layoutState;
    switch (layoutState) {
      case 1: // 加载中
        showLoadingLayout();
        break;
      case 3: // 加载失败
        showFailedLayout();
        break;
      case 2: // 仅显示内容
        hideAllLayouts();
        break;
    }
  }

  public void setLoadFailedRetryListener(LoadFailedRetryListener loadFailedRetryListener) {
    this.loadFailedRetryListener = loadFailedRetryListener;
  }

}
