/*
 * Shows the popup content as a full-height panel pinned to the left or right edge and slid in from
 * it. side() turns popupInfo.popupPosition into Left or Right, with null meaning Left. Both the
 * layout gravity and the animator use it, so the panel's edge and its slide always agree.
 */
package com.lanreza.commonui.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lanreza.commonui.xpopup.animator.PopupAnimator;
import com.lanreza.commonui.xpopup.animator.PopupViewAnimator;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lanreza.commonui.xpopup.enums.PopupPosition;

/** A popup that slides in from the left or right edge (popupInfo.popupPosition) at full height. */
public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(@NonNull Context context) {
        super(context);
    }

    private PopupPosition side() {
        return popupInfo.popupPosition == PopupPosition.Right ? PopupPosition.Right : PopupPosition.Left;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ViewGroup container = (ViewGroup) getPopupContentView();
        // Set on show, so the side comes from whatever popupInfo holds then, not from its defaults
        // at construction.
        container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                side() == PopupPosition.Right ? Gravity.END : Gravity.START));
        if (container.getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
        }
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        // The builder's other animations are ignored: any value but NoAnimation, null included,
        // gives the side slide.
        if (popupInfo.popupAnimation == PopupAnimation.NoAnimation) return null;
        return new PopupViewAnimator(getPopupContentView(), getAnimationDuration(), side());
    }
}
