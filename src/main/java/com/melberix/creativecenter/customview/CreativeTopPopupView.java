package com.melberix.creativecenter.customview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melberix.creativecenter.R;
import com.lanreza.commonui.b.d.a;
import com.lanreza.commonui.xpopup.core.BasePopupView;
import com.lanreza.commonui.xpopup.enums.PopupStatus;

/**
 * Description: 抽屉模式的Popup
 */
public class CreativeTopPopupView extends BasePopupView {
    /**
     * Holds the inflated implementation view; assigned in t(), so close() and open() calls on it
     * need t() to have run.
     */
    protected CreativeSmartTopDragLayout dragLayout;


    protected CreativeTopPopupView() {
        super(null);
    }

    @Override
    public int getAnimationDuration() {
        // When b_4.u is set, opening and closing run through dragLayout, so the base duration and
        // animator are switched off.
        if (b_4.u) return 0;
        return super.getAnimationDuration();
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.xpopup_creative_drawer_popup_view;
    }

    @Override
    protected View getTargetSizeView() {
        return getPopupImplView();
    }

    @Override
    protected com.lanreza.commonui.b.b.b_2 getPopupAnimator() {
        if (b_4.u)
            return null;
        return super.getPopupAnimator();
    }

    @Override
    public void k() {
        if (b_4.u) {
            // A second call while already Dismissing does nothing, so dragLayout.close() is not
            // started twice.
            if (f_3 == PopupStatus.Dismissing) return;
            f_3 = PopupStatus.Dismissing;
            if (b_4.m) a.e(this);
            clearFocus();
            dragLayout.close();
        } else {
            super.k();
        }
    }

    @Override
    protected void t() {
        super.t();

        dragLayout = findViewById(R.id.drag_layout);
        // Inflated with dragLayout as parent but not attached, so it gets dragLayout's layout
        // params before being added.
        View implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), dragLayout, false);
        dragLayout.addView(implView);

        dragLayout.enableDrag(b_4.u);
        dragLayout.dismissOnTouchOutside(b_4.c);
        dragLayout.hasShadowBg(b_4.e);

        getPopupImplView().setTranslationX(b_4.s);
        getPopupImplView().setTranslationY(b_4.t);
        com.lanreza.commonui.b.d.b_2.a((ViewGroup) getPopupContentView(), getMaxWidth(), getMaxHeight());

        dragLayout.setOnCloseListener(new CreativeSmartTopDragLayout.DragCloseListener() {
            @Override
            public void onClose() {
                m();
            }

            @Override
            public void onOpen() {
                // Calls the base n() directly because this class's n() skips it when b_4.u is set;
                // it runs once dragLayout reports open.
                CreativeTopPopupView.super.n();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // Returns 0 here; t() inflates this id, so a subclass must supply a real layout.
        return 0;
    }

    @Override
    protected void n() {
        if (!b_4.u)
            super.n();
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


}
