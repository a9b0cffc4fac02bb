/*
 * Seek bar that never reacts to touch, so its progress changes only through code and the control
 * is used purely for display.
 */
package cn.melberix.nctcontest.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class RocketProgressBar extends AppCompatSeekBar {

    public RocketProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RocketProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also means the gesture is not consumed, so it passes on to parent views.
        return false;
    }
}
