package com.lanreza.commonui.popup.builder;

import android.content.Context;

import com.lanreza.commonui.xpopup.core.BasePopupView;
import com.lanreza.commonui.xpopup.core.PopupInfo;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;

/**
 * Collects the options of a popup and hands them to it. asCustom (or build, setPopup) gives the
 * popup its options; show() on the popup or on the builder opens it.
 */
public class PopupBuilder {
    protected final Context context;
    protected final PopupInfo info = new PopupInfo();
    protected BasePopupView popup;

    public PopupBuilder(Context context) {
        this.context = context;
    }

    public PopupBuilder dismissOnBackPressed(Boolean value) {
        info.dismissOnBackPressed = value;
        return this;
    }

    public PopupBuilder dismissOnTouchOutside(Boolean value) {
        info.isDismissOnTouchOutside = value;
        return this;
    }

    public PopupBuilder setCancelable(boolean value) {
        return dismissOnBackPressed(value);
    }

    public PopupBuilder setCanceledOnTouchOutside(boolean value) {
        return dismissOnTouchOutside(value);
    }

    public PopupBuilder hasShadowBg(Boolean value) {
        info.hasShadowBg = value;
        return this;
    }

    public PopupBuilder autoOpenSoftInput(Boolean value) {
        info.autoOpenSoftInput = value;
        return this;
    }

    public PopupBuilder autoDismiss(Boolean value) {
        info.autoDismiss = value;
        return this;
    }

    public PopupBuilder popupAnimation(PopupAnimation animation) {
        info.popupAnimation = animation;
        return this;
    }

    public PopupBuilder offsetX(int offset) {
        info.offsetX = offset;
        return this;
    }

    public PopupBuilder offsetY(int offset) {
        info.offsetY = offset;
        return this;
    }

    /** Gives the popup these options and returns it, not yet shown. */
    public BasePopupView asCustom(BasePopupView popupView) {
        popupView.popupInfo = info;
        popup = popupView;
        return popupView;
    }

    public BasePopupView build(BasePopupView popupView) {
        return asCustom(popupView);
    }

    public PopupBuilder setPopup(BasePopupView popupView) {
        asCustom(popupView);
        return this;
    }

    /** Shows the popup given to asCustom or setPopup. */
    public BasePopupView show() {
        return popup.show();
    }
}
