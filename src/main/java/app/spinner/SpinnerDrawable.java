/*
 * Animated spinner of twelve capsule-shaped spokes, each with its own alpha, around the center.
 * start registers the drawable as the animator's update listener. Each update snaps the animated
 * value to a rotation step and invalidates, and draw rotates the whole wheel by that step.
 */
package app.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends PaintDrawable implements
        Animatable, ValueAnimator.AnimatorUpdateListener {

    protected int lastWidth = 0;
    protected int lastHeight = 0;

    protected int rotation = 0;
    protected Path path = new Path();
    protected ValueAnimator animator;

    public SpinnerDrawable() {
        super();
        // Values 30 to 3600 over 10 s with linear timing make ten turns, one per second; after
        // snapping to 30-degree steps, the wheel moves twelve steps a second.
        animator = ValueAnimator.ofInt(30, 30 * 120);
        animator.setDuration(10 * 1000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int height = rect.height();
        int width = rect.width();
        float ratio = width / 22f;
        // Radius of each spoke end, at least 1 px: width 44 gives 2, so circles at x 42 and x 34
        // are joined by a rectangle.
        float dia = Math.max(1, ratio);
        // The path depends only on size, so it is rebuilt only when the width or height of the
        // bounds changes.
        if (lastWidth != width || lastHeight != height) {
            path.reset();
            path.addCircle(width - dia, height / 2f, dia, Path.Direction.CW);
            path.addRect(width - 5 * dia, height / 2f - dia, width - dia, height / 2f + dia, Path.Direction.CW);
            path.addCircle(width - 5 * dia, height / 2f, dia, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }
        canvas.save();
        canvas.rotate(rotation, width / 2f, height / 2f);
        for (int i = 0; i < 12; i++) {
            // Alpha rises from 85 for the first spoke to 255 for the last; values above 255 are
            // capped before Paint.setAlpha.
            int color = Math.min(255, (i + 5) * 17);
            paint.setAlpha(color);
            canvas.rotate(30, width / 2f, height / 2f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value to 30-degree steps, e.g. 1234 becomes 1230.
        rotation = (int) animation.getAnimatedValue() / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            // The listener is added only when the animator is not running, so repeated start calls
            // do not register it twice; stop removes it again.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

}
