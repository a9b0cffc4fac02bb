/*
 * Frame that inflates its sidebar layout only when setSidebarVM supplies a PopModel. It consumes
 * touches on itself while that model's expanded flag is true.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.databinding.CreativeLayoutHanshubarBinding;
import com.melberix.creativecenter.viewmodel.PopModel;

public class CmHanshuBar extends FrameLayout {

  public CmHanshuBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CmHanshuBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private CreativeLayoutHanshubarBinding binding;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // 展开时拦截所有触摸事件
    if (binding == null) {
      return super.onTouchEvent(event);
    }
    // Returning true keeps the event from reaching views behind the bar. Before setSidebarVM there
    // is no binding, so default handling applies.
    if (binding.getViewModel().expanded.get()) {
      return true;
    }
    return super.onTouchEvent(event);
  }

  /**
   * Each call inflates and attaches another copy of the layout to this view, then binds the model
   * to it.
   */
  public void setSidebarVM(PopModel model) {
    this.binding =
        DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.creative_layout_hanshubar, this, true);
    this.binding.setViewModel(model);
  }
}
