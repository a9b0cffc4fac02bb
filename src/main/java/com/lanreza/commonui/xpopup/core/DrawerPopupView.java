package com.lanreza.commonui.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lanreza.commonui.b.b.b_2;
import com.lanreza.commonui.xpopup.animator.PopupViewAnimator;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lanreza.commonui.xpopup.enums.PopupPosition;

/** A popup that slides in from the left or right edge (b_4.popupPosition) at full height. */
public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(@NonNull Context context) {
        super(context);
    }

    private PopupPosition side() {
        return b_4.popupPosition == PopupPosition.Right ? PopupPosition.Right : PopupPosition.Left;
    }

    @Override
    protected void t() {
        super.t();
        ViewGroup container = (ViewGroup) getPopupContentView();
        container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                side() == PopupPosition.Right ? Gravity.END : Gravity.START));
        if (container.getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
        }
    }

    @Override
    protected b_2 getPopupAnimator() {
        if (b_4.popupAnimation == PopupAnimation.NoAnimation) return null;
        return new PopupViewAnimator(getPopupContentView(), getAnimationDuration(), side());
    }
}
