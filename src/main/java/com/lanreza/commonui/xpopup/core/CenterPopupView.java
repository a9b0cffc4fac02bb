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
    protected void t() {
        super.t();
        ViewGroup container = (ViewGroup) getPopupContentView();
        if (container.getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
        }
        container.setTranslationX(b_4.s);
        container.setTranslationY(b_4.t);
        com.lanreza.commonui.b.d.b_2.a(container, getMaxWidth(), getMaxHeight());
    }
}
