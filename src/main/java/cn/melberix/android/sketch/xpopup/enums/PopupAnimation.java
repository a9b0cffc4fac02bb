package cn.melberix.android.sketch.xpopup.enums;

/**
 * Built-in show and hide animations of a popup's content.
 */
public enum PopupAnimation {
    /** Slides up from below the window while fading in. */
    TranslateAlphaFromBottom
}
