package com.melberix.creativecenter.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melberix.creativecenter.R;
import com.lanreza.commonui.core.keyboard.KeyboardUtils;
import com.lanreza.commonui.xpopup.core.BasePopupView;
import com.lanreza.commonui.xpopup.enums.PopupStatus;

/**
 * Description: 抽屉模式的Popup
 */
public class CreativeTopPopupView extends BasePopupView {
    /**
     * Holds the inflated implementation view; assigned in initPopupContent(), so close() and open() calls on it
     * need initPopupContent() to have run.
     */
    protected CreativeSmartTopDragLayout dragLayout;


    protected CreativeTopPopupView(Context context) {
        super(context);
    }

    @Override
    public int getAnimationDuration() {
        // When popupInfo.enableDrag is set, opening and closing run through dragLayout, so the base duration and
        // animator are switched off.
        if (popupInfo.enableDrag) return 0;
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
    protected com.lanreza.commonui.xpopup.animator.PopupAnimator getPopupAnimator() {
        if (popupInfo.enableDrag)
            return null;
        return super.getPopupAnimator();
    }

    @Override
    public void dismiss() {
        if (popupInfo.enableDrag) {
            // A second call while already Dismissing does nothing, so dragLayout.close() is not
            // started twice.
            if (popupStatus == PopupStatus.Dismissing) return;
            popupStatus = PopupStatus.Dismissing;
            if (popupInfo.autoOpenSoftInput) KeyboardUtils.hideSoftInput(this);
            clearFocus();
            dragLayout.close();
        } else {
            super.dismiss();
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        dragLayout = findViewById(R.id.drag_layout);
        // Inflated with dragLayout as parent but not attached, so it gets dragLayout's layout
        // params before being added.
        View implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), dragLayout, false);
        dragLayout.addView(implView);

        dragLayout.enableDrag(popupInfo.enableDrag);
        dragLayout.dismissOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        dragLayout.hasShadowBg(popupInfo.hasShadowBg);

        getPopupImplView().setTranslationX(popupInfo.offsetX);
        getPopupImplView().setTranslationY(popupInfo.offsetY);
        com.lanreza.commonui.xpopup.util.XPopupUtils.applyPopupSize((ViewGroup) getPopupContentView(), getMaxWidth(), getMaxHeight());

        dragLayout.setOnCloseListener(new CreativeSmartTopDragLayout.DragCloseListener() {
            @Override
            public void onClose() {
                doAfterDismiss();
            }

            @Override
            public void onOpen() {
                // Calls the base doAfterShow() directly because this class's doAfterShow() skips it when popupInfo.enableDrag is set;
                // it runs once dragLayout reports open.
                CreativeTopPopupView.super.doAfterShow();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // Returns 0 here; initPopupContent() inflates this id, so a subclass must supply a real layout.
        return 0;
    }

    @Override
    protected void doAfterShow() {
        if (!popupInfo.enableDrag)
            super.doAfterShow();
    }

    @Override
    public void doDismissAnimation() {
        if (popupInfo.enableDrag) {
            dragLayout.close();
        } else {
            super.doDismissAnimation();
        }
    }

    @Override
    public void doShowAnimation() {
        if (popupInfo.enableDrag) {
            dragLayout.open();
        } else {
            super.doShowAnimation();
        }
    }


}
