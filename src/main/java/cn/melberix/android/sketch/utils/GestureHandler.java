/*
 * Turns touch gestures into pinch-zoom and pan calls on one target view. The owner must pass its
 * MotionEvents to both detectors returned by the getters. The listeners then check the view's type
 * and call its scale or move method. Pinch steps and drag distances are also summed into scale,
 * scrollX and scrollY.
 */
package cn.melberix.android.sketch.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import cn.melberix.android.sketch.view.ShareEditView;
import cn.melberix.android.sketch.view.SketchViewV4;
import cn.melberix.android.sketch.view.tool.Scalable;
import cn.melberix.android.sketch.view.tool.SketchView;

/**
 * 用于处理手势的代码
 */
public class GestureHandler {

    private Context context;
    private View view;

    private float scale = 1.0f;
    private float scrollX;
    private float scrollY;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public GestureHandler(Context context, View view) {
        this.context = context;
        this.view = view;
        scaleDetector = new ScaleGestureDetector(this.context, new ScaleListener());
        gestureDetector = new GestureDetector(this.context, new ScrollListener());
    }

    /**
     * 获得手势监听器，实现页面的滑动
     */
    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    /**
     * 获得手势监听器，实现页面的缩放
     */
    public ScaleGestureDetector getScaleDetector() {
        return scaleDetector;
    }

    /**
     * 缩放手势监听器，实现页面的缩放
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // 记录真实的缩放值
            scale = scale * detector.getScaleFactor();
            // The first matching type wins, so the order matters when a view matches more than
            // one. Scalable is the general fallback.
            if (view instanceof SketchViewV4) {
                ((SketchViewV4)view).setScale(detector.getScaleFactor());
            } else if (view instanceof ShareEditView) {
                ((ShareEditView) view).setScale(detector.getScaleFactor());
            } else if (view instanceof SketchView) {
                ((SketchView)view).setScale(detector.getScaleFactor());
            } else if (view instanceof Scalable) {
                ((Scalable)view).setScale(detector.getScaleFactor());
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The default returns true, which lets the scale gesture continue.
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    }

    /**
     * 滑动事件监听器，实现页面的滑动
     */
    private class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // distanceX is the last position minus the new one, so subtracting it sums the
            // finger's movement. The view receives the raw distance.
            scrollX -= distanceX;
            scrollY -= distanceY;
            // Only these three types pan; a view that matches only Scalable ignores drags.
            if (view instanceof SketchViewV4) {
                ((SketchViewV4)view).moveCutBy(distanceX, distanceY);
            } else if (view instanceof ShareEditView) {
                ((ShareEditView) view).moveBy(distanceX, distanceY);
            } else if (view instanceof SketchView) {
                ((SketchView)view).panCanvas(distanceX, distanceY);
            }
            return true;
        }
    }

}
