package com.lanreza.commonui.popup.core;

import android.content.Context;

/** The popup builder under its other name; the work is in popup.builder.PopupBuilder. */
public class PopupBuilder extends com.lanreza.commonui.popup.builder.PopupBuilder {
    public PopupBuilder(Context context) {
        super(context);
    }
}
