/* Stand-in for XPopup (not served): XPopup.Builder under its shortened name. */
package com.lxj.xpopup.a;

import android.content.Context;

import com.lxj.xpopup.XPopup;

public class a_2 extends XPopup.Builder {
    public a_2(Context context) {
        super(context);
    }

    /** dismissOnBackPressed: the callers of this name pass their back-press flag to c() */
    @Override
    public XPopup.Builder c(Boolean value) {
        return b(value);
    }
}
