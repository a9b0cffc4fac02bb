/* Stand-in for XPopup (not served): XPopup.Builder under its shortened name. */
package com.lxj.xpopup.a;

import android.content.Context;

import com.lxj.xpopup.XPopup;

public class a extends XPopup.Builder {
    public a(Context context) {
        super(context);
    }
}
