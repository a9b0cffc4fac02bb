/*
 * Fluent builder that collects optional string parameters into a map under fixed keys. It skips
 * null or empty values, and getParams hands back that same map.
 */
package cn.melberix.android.sketch.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {
    /**
     * This is a HashMap, so key order is not kept. Calling the same with-method twice overwrites
     * the earlier value.
     */
    private Map<String, String> params = new HashMap<>();

    private ParamsBuilder() {
    }

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    /**
     * Returns the live map rather than a copy, so edits made through it change the builder's
     * state.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public ParamsBuilder withMode(String mode) {
        if (!TextUtils.isEmpty(mode)) {
            params.put("mode", mode);
        }
        return this;
    }

    public ParamsBuilder withRevolveType(String revolveType) {
        if (!TextUtils.isEmpty(revolveType)) {
            params.put("revolve_type", revolveType);
        }
        return this;
    }

    public ParamsBuilder withSize(String size) {
        if (!TextUtils.isEmpty(size)) {
            params.put("size", size);
        }
        return this;
    }

    public ParamsBuilder withSpeciallyType(String speciallyType) {
        if (!TextUtils.isEmpty(speciallyType)) {
            params.put("specially_type", speciallyType);
        }
        return this;
    }

}
