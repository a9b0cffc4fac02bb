package com.lanreza.commonui.b.a;

import android.content.Context;

import com.lanreza.commonui.popup.builder.PopupBuilder;
import com.lanreza.commonui.xpopup.core.BasePopupView;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lanreza.commonui.xpopup.enums.PopupPosition;

/** The popup builder under the short names some callers use. */
public class a_2 extends PopupBuilder {
    public a_2(Context context) {
        super(context);
    }

    /** asCustom */
    public BasePopupView a(BasePopupView popupView) {
        return asCustom(popupView);
    }

    /** dismissOnBackPressed */
    public a_2 c(Boolean value) {
        dismissOnBackPressed(value);
        return this;
    }

    /** dismissOnTouchOutside */
    public a_2 d(Boolean value) {
        dismissOnTouchOutside(value);
        return this;
    }

    /** hasShadowBg */
    public a_2 f(Boolean value) {
        hasShadowBg(value);
        return this;
    }

    /** hasShadowBg, as the tools pops name it */
    public a_2 g(Boolean value) {
        hasShadowBg(value);
        return this;
    }

    /** popupAnimation */
    public a_2 i(PopupAnimation animation) {
        popupAnimation(animation);
        return this;
    }

    /** popupAnimation, as the tools pops name it */
    public a_2 j(PopupAnimation animation) {
        popupAnimation(animation);
        return this;
    }

    /** popupPosition of a drawer */
    public a_2 j(PopupPosition position) {
        info.popupPosition = position;
        return this;
    }
}
