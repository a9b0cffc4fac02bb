package com.lanreza.commonui.xpopup.enums;

/** Where a popup is in its show / dismiss cycle. */
public enum PopupStatus {
    Show,
    Showing,
    Dismiss,
    Dismissing
}
