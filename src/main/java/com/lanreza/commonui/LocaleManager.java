package com.lanreza.commonui;

import java.util.Locale;

/** The language the UI content is picked in: English, or Chinese for everything else. */
public class LocaleManager {
    public static final LocaleManager instance = new LocaleManager();

    public Locale getLocale() {
        return Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage())
                ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }
}
