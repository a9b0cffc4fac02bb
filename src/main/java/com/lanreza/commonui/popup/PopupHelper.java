package com.lanreza.commonui.popup;

import android.content.Context;

/** Holds the popup builder under another name; the work is in popup.builder.PopupBuilder. */
public class PopupHelper {
    public static class PopupBuilder extends com.lanreza.commonui.popup.builder.PopupBuilder {
        public PopupBuilder(Context context) {
            super(context);
        }
    }
}
