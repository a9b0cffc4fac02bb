package com.lanreza.commonui.xpopup.core;

import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lanreza.commonui.xpopup.enums.PopupPosition;

/**
 * The options a popup is shown with, filled by the builder.
 */
public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    /** dismiss on a touch outside the content */
    public boolean isDismissOnTouchOutside = true;
    /** dim the screen behind the content */
    public boolean hasShadowBg = true;
    /** focus the first text field and open the keyboard once shown */
    public boolean autoOpenSoftInput = false;
    /** offset of the content, x and y, in px */
    public int offsetX;
    public int offsetY;
    /** drag layouts open and close the popup themselves */
    public boolean enableDrag = true;
    public boolean autoDismiss = true;
    public boolean destroyOnDismiss = false;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public int maxWidth;
    public int maxHeight;
}
