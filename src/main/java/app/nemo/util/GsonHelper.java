/*
 * Process-wide holder of two lazily built Gson instances, a plain one and one configured with
 * ExcludeStrategy, chosen per call by the useExclusion flag. The parsing methods catch every
 * exception and return null, so a caller cannot tell malformed JSON from a JSON null, while
 * serialization lets exceptions through.
 */
package app.nemo.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonHelper {
    private Gson gson;
    private Gson exclusionGson;

    private GsonHelper() {
    }

    /**
     * The holder class is initialized on the first getInstance() call, and JVM class
     * initialization creates the instance once even with concurrent callers.
     */
    private static class GsonHolder {
        private static final GsonHelper instance = new GsonHelper();
    }

    public static GsonHelper getInstance() {
        return GsonHelper.GsonHolder.instance;
    }

    /**
     * Built on first use and reused afterwards; there is no locking, so concurrent first calls may
     * each create one.
     */
    private Gson getGson() {
        if (this.gson == null) {
            GsonBuilder builder = new GsonBuilder();
            this.gson = builder.create();
        }

        return this.gson;
    }

    private Gson getExclusionGson() {
        if (this.exclusionGson == null) {
            GsonBuilder builder = new GsonBuilder();
            this.exclusionGson = builder.setExclusionStrategies(new ExcludeStrategy()).create();
        }

        return this.exclusionGson;
    }

    public <T extends Object> T fromJson(String json, Class<T> type) {
        return this.fromJsonWithOption(json, type, false);
    }

    public <T extends Object> T fromJsonWithOption(String json, Class<T> type, boolean useExclusion) {
        Gson gson = useExclusion ? this.getExclusionGson() : this.getGson();

        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public <T extends Object> T fromJsonType(String json, Type type) {
        return this.fromJsonTypeWithOption(json, type, false);
    }

    public <T extends Object> T fromJsonTypeWithOption(String json, Type type, boolean useExclusion) {
        Gson gson = useExclusion ? this.getExclusionGson() : this.getGson();

        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public <T extends Object> String toJson2(T value) {
        return this.toJsonWithOption(value, false);
    }

    public <T extends Object> String toJsonWithOption(T value, boolean useExclusion) {
        Gson gson = useExclusion ? this.getExclusionGson() : this.getGson();
        return gson.toJson(value);
    }
}
