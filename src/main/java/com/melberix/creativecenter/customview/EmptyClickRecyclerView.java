/*
 * RecyclerView that turns a tap on empty space into a refresh when its adapter implements
 * RefreshCallback. An OnTouchListener on a ViewGroup runs only for touches no child consumed,
 * which limits this to blank areas.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.ui.RefreshCallback;

/**
 * Description: 带空白点击事件的RecyclerView
 **/
public class EmptyClickRecyclerView extends RecyclerView {

    /**
     * Time of the last refresh in ms; starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    public EmptyClickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyClickRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnTouchListener(new OnTouchListener() {

            float downX;
            float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getAdapter() instanceof RefreshCallback) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                    }

                    // 注意空白处点击的判断
                    if (event.getAction() == MotionEvent.ACTION_UP && v.getId() != 0
                            && Math.abs(downX - event.getX()) <= 5.0f
                            && Math.abs(downY - event.getY()) <= 5.0f
                            && System.currentTimeMillis() > lastClickTime + 1000) {
                        // A tap counts if the view id is not 0, the finger moved at most 5 px per
                        // axis (down at 100,200 and up at 103,198 passes) and over 1000 ms passed
                        // since the last refresh.
                        lastClickTime = System.currentTimeMillis();
                        ((RefreshCallback) getAdapter()).refresh();
                    }
                }
                // Returning false leaves the event to the RecyclerView's own handling.
                return false;
            }
        });
    }

}
