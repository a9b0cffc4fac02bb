package com.lanreza.commonui.xpopup.enums;

/** How a popup enters and leaves the screen. */
public enum PopupAnimation {
    NoAnimation,
    ScaleAlphaFromCenter,
    TranslateAlphaFromBottom,
    TranslateAlphaFromTop,
    TranslateFromBottom
}
