/* Stand-in for XPopup (not served): XPopup.Builder under its shortened name. */
package com.lxj.xpopup.a;

import android.content.Context;

import com.lxj.xpopup.XPopup;

public class a extends XPopup.Builder {
    public a(Context context) {
        super(context);
    }

    /** isDestroyOnDismiss, as the caller of this name means c() */
    @Override
    public XPopup.Builder c(Boolean value) {
        return super.e(value);
    }

    /** enableShadow, a shadow around the content: the popups here draw none */
    @Override
    public XPopup.Builder e(Boolean value) {
        return this;
    }

    /** hasShadowBg, as the caller of this name means f() */
    @Override
    public XPopup.Builder f(Boolean value) {
        return super.c(value);
    }
}
