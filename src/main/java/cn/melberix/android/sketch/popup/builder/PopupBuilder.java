package cn.melberix.android.sketch.popup.builder;

import android.content.Context;

import cn.melberix.android.sketch.popup.animation.PopupAnimation;
import cn.melberix.android.sketch.xpopup.core.CenterPopupView;

/**
 * Collects the options of a popup; asCustom hands them to the popup, which show() then opens.
 */
public class PopupBuilder {
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private boolean shadow = true;
    private PopupAnimation animation;
    private cn.melberix.android.sketch.xpopup.enums.PopupAnimation popupAnimation;

    public PopupBuilder(Context context) {
    }

    public PopupBuilder setDismissOnBackPressed(boolean dismiss) {
        dismissOnBackPressed = dismiss;
        return this;
    }

    public PopupBuilder setDismissOnTouchOutside(boolean dismiss) {
        dismissOnTouchOutside = dismiss;
        return this;
    }

    /** Whether a dim shadow covers the window behind the content. */
    public PopupBuilder setOption(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public PopupBuilder setAnimation(PopupAnimation animation) {
        this.animation = animation;
        return this;
    }

    public PopupBuilder setPopupAnimation(cn.melberix.android.sketch.xpopup.enums.PopupAnimation animation) {
        this.popupAnimation = animation;
        return this;
    }

    public <T extends CenterPopupView> T asCustom(T popup) {
        popup.setOptions(dismissOnBackPressed, dismissOnTouchOutside, shadow, animation, popupAnimation);
        return popup;
    }
}
