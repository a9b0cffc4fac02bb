/*
 * Linear layout manager whose smooth scrolls use ScroolToFirstScroller, so a target not fully on
 * screen ends with its start at the list's start.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 滚动到第一项
 **/
public class ScrollToFirstLayoutManager extends LinearLayoutManager {

  public ScrollToFirstLayoutManager(Context context) {
    super(context);
  }

  public ScrollToFirstLayoutManager(Context context,
                                    AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                     int position) {
    // Negative positions are ignored without scrolling.
    if (position < 0) {
      return;
    }
    // A new scroller is made for each call.
    RecyclerView.SmoothScroller smoothScroller = new ScroolToFirstScroller(recyclerView.getContext());
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }
}
