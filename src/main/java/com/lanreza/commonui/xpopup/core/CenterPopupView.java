/*
 * Centres a wrap-content popup content frame in the window. The constructor takes the frame's
 * layout params from contentLayoutParams, which subclasses may override. initPopupContent, run
 * once on the first show, fills an empty frame with the caller's layout, shifts it by the
 * builder's offsets and caps the inner view at the maximum size.
 */
package com.lanreza.commonui.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** A popup whose content sits in the middle of the window. */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
        getPopupContentView().setLayoutParams(contentLayoutParams());
    }

    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ViewGroup container = (ViewGroup) getPopupContentView();
        // A frame that already has children, as from getPopupLayoutId, is left as it is.
        if (container.getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
        }
        container.setTranslationX(popupInfo.offsetX);
        container.setTranslationY(popupInfo.offsetY);
        com.lanreza.commonui.xpopup.util.XPopupUtils.applyPopupSize(container, getMaxWidth(), getMaxHeight());
    }
}
