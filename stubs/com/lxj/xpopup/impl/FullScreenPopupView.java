/* Stand-in for XPopup (not served): a popup that fills the window. */
package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

public class FullScreenPopupView extends CenterPopupView {
    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected boolean fillsWindow() {
        return true;
    }
}
