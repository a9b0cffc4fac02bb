package com.melberix.creativecenter.customview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager of the material and style lists that survives the list changing under a
 * running layout (the inconsistency is logged and the layout skipped).
 */
public class CreativeWrapGridLayoutmanager extends GridLayoutManager {

    public CreativeWrapGridLayoutmanager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CreativeWrapGridLayoutmanager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            android.util.Log.w("CreativeWrapGrid", "layout skipped", e);
        }
    }
}
