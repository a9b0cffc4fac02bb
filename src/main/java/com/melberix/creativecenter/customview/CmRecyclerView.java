/*
 * List that treats a touch ending without any movement as a tap on the list and asks its adapter
 * to hide something. The adapter must be a CurrentAdapters, or the cast on touch-up throws. Every
 * touch and scroll is also logged.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.adpater.CurrentAdapters;

public class CmRecyclerView extends RecyclerView {

    public CmRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor installs the logging scroll listener. The two-argument constructor
     * calls super directly and skips it.
     */
    public CmRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("CmRecyclerView", "onScrolled");
            }
        });
    }


    /**
     * Reset on every ACTION_DOWN, set by any ACTION_MOVE, read on ACTION_UP. A single move event
     * of any size therefore counts as movement.
     */
    boolean moved;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded here rather than in onTouchEvent because dispatchTouchEvent sees every event of
        // the gesture before it is routed to children.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                Log.d("CmRecyclerView", "dispatchTouchEvent: ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                Log.d("CmRecyclerView", "dispatchTouchEvent: ACTION_MOVE");
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hide runs only when this view's onTouchEvent receives the ACTION_UP. It is not
        // reached when a child consumes the touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!moved) {
                ((CurrentAdapters) getAdapter()).hide();
            }
            Log.d("CmRecyclerView", "onTouchEvent: ACTION_UP");
        }
        return super.onTouchEvent(event);
    }
}
