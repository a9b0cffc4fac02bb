/*
 * Holds a primary and a secondary text and, when applyDefaults runs, fills any null or empty one
 * with a string resource from the application that CreativeCenterUtils holds.
 */
package com.melberix.creativestore.bean;

import android.text.TextUtils;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativestore.R;

public class FallbackTexts {
    private String primaryText;
    private String secondaryText;

    public FallbackTexts(String primaryText, String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Checks each text separately, so only the empty ones are replaced; until this runs, the
     * getters return the constructor arguments as given, null included.
     */
    public void applyDefaults() {
        if (TextUtils.isEmpty(primaryText)) {
            primaryText = CreativeCenterUtils.getInstance().getApplication()
                    .getString(R.string.creative_title_fallback);

        }
        if (TextUtils.isEmpty(secondaryText)) {
            secondaryText = CreativeCenterUtils.getInstance().getApplication()
                    .getString(R.string.creative_desc_fallback);
        }
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }
}
