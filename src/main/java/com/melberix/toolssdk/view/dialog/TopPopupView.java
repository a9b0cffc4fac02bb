/*
 * A BasePopupView that hosts its content inside a SmartTopDragLayout. When popupInfo.enableDrag is set, it hands
 * opening and closing to that layout instead of the base class: the animation duration drops to 0,
 * no animator is returned, and doShowAnimation(), doDismissAnimation() and dismiss() call dragLayout.open or close. initPopupContent() inflates the
 * subclass layout from getImplLayoutId into the drag layout and applies the popupInfo settings. Its
 * listener then calls doAfterDismiss() on close and the base doAfterShow() on open. dragLayout stays null until initPopupContent() has
 * run.
 */
package com.melberix.toolssdk.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melberix.toolssdk.R;
import com.lanreza.commonui.xpopup.animator.PopupAnimator;
import com.lanreza.commonui.core.keyboard.KeyboardUtils;
import com.lanreza.commonui.xpopup.core.BasePopupView;
import com.lanreza.commonui.xpopup.enums.PopupStatus;

public class TopPopupView extends BasePopupView {
    protected SmartTopDragLayout dragLayout;

    public TopPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getAnimationDuration() {
        // With popupInfo.enableDrag set, the zero duration and the null animator leave all movement to the drag
        // layout.
        if (popupInfo.enableDrag) return 0;
        return super.getAnimationDuration();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        if (popupInfo.enableDrag) return null;
        return super.getPopupAnimator();
    }

    @Override
    protected View getTargetSizeView() {
        return getPopupImplView();
    }

    @Override
    public void dismiss() {
        // In drag mode the drag layout runs the dismiss itself
        if (popupInfo.enableDrag) {
            // This guard makes repeated dismiss() calls in drag mode do nothing while popupStatus is Dismissing.
            if (popupStatus == PopupStatus.Dismissing) {
                return;
            }

            // The status is set before dragLayout.close(), so any dismiss() that arrives while close
            // runs hits the guard above.
            popupStatus = PopupStatus.Dismissing;
            if (popupInfo.autoOpenSoftInput) {
                KeyboardUtils.hideSoftInput(this);
            }
            clearFocus();
            dragLayout.close();
        } else {
            super.dismiss();
        }
    }

    @Override
    protected void doAfterShow() {
        // In drag mode the base doAfterShow() runs only from the drag layout's onOpen callback registered in
        // initPopupContent().
        if (!popupInfo.enableDrag) {
            super.doAfterShow();
        }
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

    @Override
    protected int getImplLayoutId() {
        // initPopupContent() inflates whatever id this returns, so subclasses must override it with a real
        // layout, as CreateBcmPageQuitePop does.
        return 0;
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.top_bottom_popup_view;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        dragLayout = (SmartTopDragLayout) findViewById(R.id.tips_layout);
        // dragLayout is passed for layout params with attachToRoot false, and the view is then
        // added explicitly.
        View contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), dragLayout, false);
        dragLayout.addView(contentView);
        dragLayout.enableDrag(popupInfo.enableDrag);
        dragLayout.dismissOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        dragLayout.enableThreeDrag(popupInfo.hasShadowBg);
        getPopupImplView().setTranslationX(popupInfo.offsetX);
        getPopupImplView().setTranslationY(popupInfo.offsetY);
        com.lanreza.commonui.xpopup.util.XPopupUtils.applyPopupSize((ViewGroup) getPopupContentView(), getMaxWidth(), getMaxHeight());
        dragLayout.setOnCloseListener(new SmartTopDragLayout.OnCloseListener() {
            @Override
            public void onClose() {
                // The qualified this and super make these calls reach the popup rather than the
                // anonymous listener. TopPopupView.super.doAfterShow() also skips this class's doAfterShow() override,
                // which does nothing in drag mode.
                TopPopupView.this.doAfterDismiss();
            }

            @Override
            public void onOpen() {
                TopPopupView.super.doAfterShow();
            }
        });
    }
}
