/*
 * Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): the builder its callers use,
 * under its own and its shortened names. The popups are shown by the project's own
 * com.lanreza.commonui popup classes.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lanreza.commonui.xpopup.core.PopupInfo;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.c.h;
import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        protected final Context context;
        protected final PopupInfo info = new PopupInfo();
        protected h callback;
        protected BasePopupView popup;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        public Builder h(PopupAnimation animation) {
            return popupAnimation(animation);
        }

        /** dismissOnBackPressed */
        public Builder b(Boolean value) {
            info.dismissOnBackPressed = value;
            return this;
        }

        /** hasShadowBg */
        public Builder c(Boolean value) {
            info.e = value;
            return this;
        }

        /** dismissOnTouchOutside */
        public Builder d(Boolean value) {
            info.c = value;
            return this;
        }

        /** isDestroyOnDismiss */
        public Builder e(Boolean value) {
            info.destroyOnDismiss = value;
            return this;
        }

        /** autoOpenSoftInput */
        public Builder f(Boolean value) {
            info.m = value;
            return this;
        }

        /** autoDismiss */
        public Builder g(Boolean value) {
            info.autoDismiss = value;
            return this;
        }

        public Builder setPopupCallback(h callback) {
            this.callback = callback;
            return this;
        }

        public Builder j(h callback) {
            return setPopupCallback(callback);
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            popupView.callback = callback;
            popup = popupView;
            return popupView;
        }

        public BasePopupView a(BasePopupView popupView) {
            return asCustom(popupView);
        }

        /** Shows the popup given to asCustom. */
        public BasePopupView F() {
            return popup.F();
        }
    }
}
