/*
 * Decoration that pads every item by the same spacing on all four sides, 2dp by default or the
 * given dp, so neighbours sit two spacings apart (4dp by default) and outer items one spacing from
 * the edge.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.util.DensityUtil;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Spacing in px, converted from dp once.
     */
    private int spacing;

    public GridItemDecoration(Context context) {
        this.spacing = DensityUtil.dp2px(context, 2);
    }

    public GridItemDecoration(Context context, int dp) {
        this.spacing = DensityUtil.dp2px(context, dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = this.spacing;
        outRect.bottom = this.spacing;
        outRect.right = this.spacing;
        outRect.top = this.spacing;
    }
}
