/*
 * Gives the popup builder a chained form under the XPopup name. Builder overrides each inherited
 * setter it shows by calling the parent and returning itself typed as Builder. That keeps the
 * chain typed as Builder, so popupPosition, which only this class declares, can follow any of
 * those setters in one expression.
 */
package com.lanreza.commonui.xpopup;

import android.content.Context;

import com.lanreza.commonui.popup.builder.PopupBuilder;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lanreza.commonui.xpopup.enums.PopupPosition;

public class XPopup {

    /** The popup builder under XPopup's own name; its setters return it, so a drawer's position can follow. */
    public static class Builder extends PopupBuilder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder dismissOnBackPressed(Boolean value) {
            super.dismissOnBackPressed(value);
            return this;
        }

        @Override
        public Builder dismissOnTouchOutside(Boolean value) {
            super.dismissOnTouchOutside(value);
            return this;
        }

        @Override
        public Builder hasShadowBg(Boolean value) {
            super.hasShadowBg(value);
            return this;
        }

        @Override
        public Builder popupAnimation(PopupAnimation animation) {
            super.popupAnimation(animation);
            return this;
        }

        /** popupPosition of a drawer */
        public Builder popupPosition(PopupPosition position) {
            // Stored as given, null included; DrawerPopupView treats any value but Right as Left.
            info.popupPosition = position;
            return this;
        }
    }
}
