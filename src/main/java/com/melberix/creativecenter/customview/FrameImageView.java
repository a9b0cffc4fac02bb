/*
 * ImageView that plays drawable frames from an array resource in a loop. setData() loads the ids
 * and restarts playback; each step is a Runnable posted on handler that sets one frame and posts
 * the next, the first at once and the rest 40 ms apart. stopFrameAnimation() removes every pending
 * callback on handler, and detaching from the window calls it.
 */
package com.melberix.creativecenter.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Description: 序列帧播放的图片控件
 **/
public class FrameImageView extends AppCompatImageView {

  /**
   * Index of the last frame, length - 1; after it playback wraps to 0.
   */
  private int lastFrame;
  private int[] frameIds;
  private Runnable pendingFrame;

  @SuppressLint("HandlerLeak")
  public Handler handler = new Handler();

  public FrameImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void showFrame(int frameRes) {
    try {
      // Index -1 is the first step: it shows frame 0 and schedules index 1. With 3 frames
      // (lastFrame 2) the order is 0, 1, 2, 0, 1, ...
      setImageResource(frameIds[frameRes == -1 ? 0 : frameRes]);
      if (frameRes >= lastFrame) {
        scheduleFrame(0);
      } else {
        scheduleFrame(frameRes == -1 ? frameRes + 2 : frameRes + 1);
      }
    } catch (Exception e) {
      // A frame that fails to load is skipped by scheduling the next index, wrapping to 0 after
      // the last frame; nothing is scheduled when there are no frames.
      if (frameIds != null && frameIds.length > 0) {
        scheduleFrame(frameRes >= lastFrame ? 0 : frameRes + 1);
      }
    }

  }

  private void scheduleFrame(int frameIndex) {
    pendingFrame = () -> showFrame(frameIndex);
    //第一次刷新图片没有过渡动画,不能延迟
    handler.postDelayed(pendingFrame, frameIndex == -1 ? 0 : 40);
  }

  public void startFrameAnimation() {
    // Pending steps are dropped first so only one loop runs.
    stopFrameAnimation();
    scheduleFrame(-1);
  }

  public void stopFrameAnimation() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopFrameAnimation();
    Log.d("AnimImageView", "onDetachedFromWindow: " + this);
  }

  public void setData(int localFrameDir) {
    // localFrameDir must be an array resource; an entry with no resource id is stored as 0.
    TypedArray ta = getContext().getResources().obtainTypedArray(localFrameDir);
    lastFrame = ta.length() - 1;
    frameIds = new int[ta.length()];
    for (int i = 0; i < ta.length(); i++) {
      frameIds[i] = ta.getResourceId(i, 0);
    }
    ta.recycle();
    //重新播放动画
    startFrameAnimation();

  }

  public FrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
