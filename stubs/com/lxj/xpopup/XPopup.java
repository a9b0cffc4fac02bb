/*
 * Stand-in for XPopup (com.lxj.xpopup, not served on Maven Central): the builder its callers use.
 * The popups are shown by the project's own
 * com.lanreza.commonui popup classes.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lanreza.commonui.xpopup.core.PopupInfo;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    public static class Builder {
        protected final Context context;
        protected final PopupInfo info = new PopupInfo();
        protected SimpleCallback callback;
        protected BasePopupView popup;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean value) {
            info.dismissOnBackPressed = value;
            return this;
        }

        public Builder hasShadowBg(Boolean value) {
            info.hasShadowBg = value;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            info.isDismissOnTouchOutside = value;
            return this;
        }

        public Builder isDestroyOnDismiss(Boolean value) {
            info.destroyOnDismiss = value;
            return this;
        }

        public Builder autoDismiss(Boolean value) {
            info.autoDismiss = value;
            return this;
        }

        /** A blurred background: the popups here draw none. */
        public Builder hasBlurBg(Boolean value) {
            return this;
        }

        /** A shadow around the content: the popups here draw none. */
        public Builder enableShadow(Boolean value) {
            return this;
        }

        /** The popups here leave the status bar, the navigation bar and the theme to the activity. */
        public Builder hasStatusBar(Boolean value) {
            return this;
        }

        public Builder hasNavigationBar(Boolean value) {
            return this;
        }

        public Builder isDarkTheme(Boolean value) {
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            popupView.callback = callback;
            popup = popupView;
            return popupView;
        }

        /** Shows the popup given to asCustom. */
        public BasePopupView show() {
            return popup.show();
        }
    }
}
