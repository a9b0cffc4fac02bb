package com.lanreza.commonui.popup;

import android.content.Context;

/** Holds the popup builder under another name; the work is in popup.builder.PopupBuilder. */
public class Popup {
    public static class Builder extends com.lanreza.commonui.popup.builder.PopupBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
