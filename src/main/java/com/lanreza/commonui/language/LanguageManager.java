package com.lanreza.commonui.language;

import com.lanreza.commonui.LocaleManager;

import java.util.Locale;

/** The UI language under another name; it lives in LocaleManager. */
public class LanguageManager {
    public static Locale getLocale() {
        return LocaleManager.instance.getLocale();
    }
}
