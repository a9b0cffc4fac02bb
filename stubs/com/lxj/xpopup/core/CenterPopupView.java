/* Stand-in for XPopup (not served): a popup centred in the window; centerPopupContainer holds the caller's layout. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
        int size = fillsWindow() ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        addView(centerPopupContainer, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    ViewGroup implContainer() {
        return centerPopupContainer;
    }
}
