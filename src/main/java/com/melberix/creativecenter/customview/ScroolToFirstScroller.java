/*
 * Smooth scroller that leaves a fully visible target where it is and otherwise lines its start up
 * with the box start.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Description: 滚动到最上面的SmoothScroller
 **/
public class ScroolToFirstScroller extends LinearSmoothScroller {
  public ScroolToFirstScroller(Context context) {
    super(context);
  }

  @Override
  protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
    return super.calculateSpeedPerPixel(displayMetrics);
  }

  @Override
  public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                              int snapPreference) {
    // snapPreference is ignored: box 0..1000 and view 1200..1400 give 0 - 1200 = -1200, moving the
    // view to the top.
    if (boxStart<= viewStart && boxEnd>=viewEnd){
      return 0;
    }else {
      return boxStart - viewStart;
    }

  }
}
