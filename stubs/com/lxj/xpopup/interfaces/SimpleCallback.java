/* Stand-in for XPopup (not served): its SimpleCallback; onDismiss(popup) runs once the popup is dismissed. */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public void onDismiss(BasePopupView popupView) {
    }
}
