/*
 * Places the popup content at a fixed point measured from the window's top-left corner. The
 * constructor pins the wrap-content frame to top-start. On the first show, initPopupContent fills
 * an empty frame with the caller's layout and translates it by offsetX and offsetY. For example,
 * 40 and 120 put its corner 40 px right and 120 px down.
 */
package com.lanreza.commonui.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** A popup whose content is placed at the builder's offsets from the window's top left. */
public class PositionPopupView extends BasePopupView {

    public PositionPopupView(@NonNull Context context) {
        super(context);
        getPopupContentView().setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ViewGroup container = (ViewGroup) getPopupContentView();
        if (container.getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
        }
        container.setTranslationX(popupInfo.offsetX);
        container.setTranslationY(popupInfo.offsetY);
    }
}
