package com.lanreza.commonui.xpopup.core;

import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lanreza.commonui.xpopup.enums.PopupPosition;

/**
 * The options a popup is shown with, filled by the builder. The one-letter fields are the names
 * that the popup subclasses read.
 */
public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    /** dismiss on a touch outside the content */
    public boolean c = true;
    /** dim the screen behind the content */
    public boolean e = true;
    /** focus the first text field and open the keyboard once shown */
    public boolean m = false;
    /** offset of the content, x and y, in px */
    public int s;
    public int t;
    /** drag layouts open and close the popup themselves */
    public boolean u = true;
    public boolean autoDismiss = true;
    public boolean destroyOnDismiss = false;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public int maxWidth;
    public int maxHeight;
}
