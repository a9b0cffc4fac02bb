/*
 * Stretches the popup content over the whole window by overriding the layout params
 * CenterPopupView applies in its constructor. When the builder names no animation, the content
 * slides up from the bottom.
 */
package com.lanreza.commonui.xpopup.impl;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lanreza.commonui.xpopup.core.CenterPopupView;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;

/** A popup whose content fills the window. */
public class FullScreenPopupView extends CenterPopupView {

    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.TranslateFromBottom;
    }
}
