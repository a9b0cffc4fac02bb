/*
 * A BasePopupView that hosts its content inside a SmartTopDragLayout. When b_4.u is set, it hands
 * opening and closing to that layout instead of the base class: the animation duration drops to 0,
 * no animator is returned, and p(), o() and k() call dragLayout.open or close. t() inflates the
 * subclass layout from getImplLayoutId into the drag layout and applies the b_4 settings. Its
 * listener then calls m() on close and the base n() on open. dragLayout stays null until t() has
 * run.
 */
package com.melberix.toolssdk.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melberix.toolssdk.R;
import com.lanreza.commonui.b.b.b_2;
import com.lanreza.commonui.b.d.a;
import com.lanreza.commonui.xpopup.core.BasePopupView;
import com.lanreza.commonui.xpopup.enums.PopupStatus;

public class TopPopupView extends BasePopupView {
    protected SmartTopDragLayout dragLayout;

    public TopPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getAnimationDuration() {
        // With b_4.u set, the zero duration and the null animator leave all movement to the drag
        // layout.
        if (b_4.u) return 0;
        return super.getAnimationDuration();
    }

    @Override
    protected b_2 getPopupAnimator() {
        if (b_4.u) return null;
        return super.getPopupAnimator();
    }

    @Override
    protected View getTargetSizeView() {
        return getPopupImplView();
    }

    @Override
    public void k() {
        // In drag mode the drag layout runs the dismiss itself
        if (b_4.u) {
            // This guard makes repeated k() calls in drag mode do nothing while f_3 is Dismissing.
            if (f_3 == PopupStatus.Dismissing) {
                return;
            }

            // The status is set before dragLayout.close(), so any k() that arrives while close
            // runs hits the guard above.
            f_3 = PopupStatus.Dismissing;
            if (b_4.m) {
                a.e(this);
            }
            clearFocus();
            dragLayout.close();
        } else {
            super.k();
        }
    }

    @Override
    protected void n() {
        // In drag mode the base n() runs only from the drag layout's onOpen callback registered in
        // t().
        if (!b_4.u) {
            super.n();
        }
    }

    @Override
    public void o() {
        if (b_4.u) {
            dragLayout.close();
        } else {
            super.o();
        }
    }

    @Override
    public void p() {
        if (b_4.u) {
            dragLayout.open();
        } else {
            super.p();
        }
    }

    @Override
    protected int getImplLayoutId() {
        // t() inflates whatever id this returns, so subclasses must override it with a real
        // layout, as CreateBcmPageQuitePop does.
        return 0;
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.top_bottom_popup_view;
    }

    @Override
    protected void t() {
        super.t();
        dragLayout = (SmartTopDragLayout) findViewById(R.id.tips_layout);
        // dragLayout is passed for layout params with attachToRoot false, and the view is then
        // added explicitly.
        View contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), dragLayout, false);
        dragLayout.addView(contentView);
        dragLayout.enableDrag(b_4.u);
        dragLayout.dismissOnTouchOutside(b_4.c);
        dragLayout.enableThreeDrag(b_4.e);
        getPopupImplView().setTranslationX(b_4.s);
        getPopupImplView().setTranslationY(b_4.t);
        com.lanreza.commonui.b.d.b_2.a((ViewGroup) getPopupContentView(), getMaxWidth(), getMaxHeight());
        dragLayout.setOnCloseListener(new SmartTopDragLayout.OnCloseListener() {
            @Override
            public void onClose() {
                // The qualified this and super make these calls reach the popup rather than the
                // anonymous listener. TopPopupView.super.n() also skips this class's n() override,
                // which does nothing in drag mode.
                TopPopupView.this.m();
            }

            @Override
            public void onOpen() {
                TopPopupView.super.n();
            }
        });
    }
}
