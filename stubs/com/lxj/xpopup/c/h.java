/* Stand-in for XPopup (not served): its SimpleCallback; h(popup) runs once the popup is dismissed. */
package com.lxj.xpopup.c;

import com.lxj.xpopup.core.BasePopupView;

public class h {
    public void h(BasePopupView popupView) {
    }
}
