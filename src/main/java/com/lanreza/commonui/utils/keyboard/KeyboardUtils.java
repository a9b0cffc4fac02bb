package com.lanreza.commonui.utils.keyboard;

/** The keyboard helper under its other name; the work is in core.keyboard.KeyboardUtils. */
public class KeyboardUtils extends com.lanreza.commonui.core.keyboard.KeyboardUtils {
}
