/*
 * Builds a string map of help request parameters through chained setters; create() is the only way
 * to get an instance, and each setter adds at most one key and returns the same builder.
 */
package com.melberix.creativestore.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class HelpParamsBuilder {
    private Map<String, String> params;

    private HelpParamsBuilder() {
        params = new HashMap<>();
    }

    public static HelpParamsBuilder create() {
        return new HelpParamsBuilder();
    }

    /**
     * Returns the builder's own map, so setters called later still show up in it, and callers can
     * change it directly.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Null or empty values are skipped and leave any earlier value for the key in place, while a
     * non-empty one overwrites it: setHelpName("a").setHelpName("") keeps "a". A key that was
     * never set is absent from the map.
     */
    public HelpParamsBuilder setHelpName(String helpName) {
        if (!TextUtils.isEmpty(helpName)) {
            params.put("help_name", helpName);
        }
        return this;
    }

    public HelpParamsBuilder setHelpType(String helpType) {
        if (!TextUtils.isEmpty(helpType)) {
            params.put("help_type", helpType);
        }
        return this;
    }

    public HelpParamsBuilder setLimitedNumber(String limitedNumber) {
        if (!TextUtils.isEmpty(limitedNumber)) {
            params.put("limited_number", limitedNumber);
        }
        return this;
    }

    public HelpParamsBuilder setRoleType(String roleType) {
        if (!TextUtils.isEmpty(roleType)) {
            params.put("role_type", roleType);
        }
        return this;
    }

    public HelpParamsBuilder setSpace(String space) {
        if (!TextUtils.isEmpty(space)) {
            params.put("space", space);
        }
        return this;
    }

    public HelpParamsBuilder setVoiceName(String voiceName) {
        if (!TextUtils.isEmpty(voiceName)) {
            params.put("vioce_name", voiceName);
        }
        return this;
    }
}
