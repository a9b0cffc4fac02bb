package com.lanreza.commonui.xpopup.enums;

/** The side a drawer popup opens from. */
public enum PopupPosition {
    Left,
    Right
}
