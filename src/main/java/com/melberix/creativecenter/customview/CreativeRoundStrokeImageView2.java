/*
 * Clips the image to a rounded rectangle through the view outline, with the corner radius set by
 * setmRadius. The radius starts at 0, which gives square corners.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners, as the style and theme lists show their pictures.
 */
public class CreativeRoundStrokeImageView2 extends AppCompatImageView {
    private float mRadius;

    public CreativeRoundStrokeImageView2(Context context) {
        this(context, null);
    }

    public CreativeRoundStrokeImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's size at the moment the outline is queried.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setmRadius(float radius) {
        mRadius = radius;
        // The outline is cached, so it must be rebuilt before a new radius takes effect.
        // invalidate alone would not do it.
        invalidateOutline();
    }
}
