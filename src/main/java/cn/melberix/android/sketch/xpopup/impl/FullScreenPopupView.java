/*
 * Makes a centered popup fill its window: the content gets match-parent layout params in both
 * directions, so the content placed by the CenterPopupView base spans the full width and height.
 */
package cn.melberix.android.sketch.xpopup.impl;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.melberix.android.sketch.xpopup.core.CenterPopupView;

/**
 * A popup whose content fills the window.
 */
public abstract class FullScreenPopupView extends CenterPopupView {
    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
