package com.melberix.sensors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * commit() is used on purpose when isCommit is true, so this lint warning is turned off.
 */
@SuppressLint("ApplySharedPref")
public final class SensorsSpUtil {

    private SharedPreferences prefs;

    public static String courseName = "course";
    /**
     * 全局的 Map
     */
    private static final Map<String, SensorsSpUtil> INSTANCES = new ConcurrentHashMap<>();

    private SensorsSpUtil(String name, int operationMode) {
        // SensorsTracker.context must be set before the first instance is created.
        this.prefs = SensorsTracker.context.getSharedPreferences(name, operationMode);
    }

    /**
     * Get the default SPUtils.
     * 获取默认 SPUtils
     *
     * @return the default SPUtils
     */
    public static SensorsSpUtil getDefault() {
        // getInstance turns the empty name into "SensorsSPUtil".
        return getInstance("", Context.MODE_PRIVATE);
    }

    /**
     * Get the specified instance according to name and mode.
     * 根据 name 获取指定的 instance
     *
     * @param spName        The name of sp. sp 的名称
     * @param operationMode The operation mode. { link android.content.Context#MODE_PRIVATE}
     * @return the specified instance according to name and mode.
     */
    public static SensorsSpUtil getInstance(String spName, int operationMode) {
        if (isSpace(spName)) {
            spName = "SensorsSPUtil";
        }
        SensorsSpUtil spUtils = INSTANCES.get(spName);
        if (spUtils == null) {
            synchronized (SensorsSpUtil.class) {
                // The map is checked again under the lock, so two threads cannot both create and
                // store an instance for one name.
                spUtils = INSTANCES.get(spName);
                if (spUtils == null) {
                    spUtils = new SensorsSpUtil(spName, operationMode);
                    // Instances are keyed by name only. A later call with the same name but
                    // another mode gets this instance, which keeps the first mode.
                    INSTANCES.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    /**
     * Return whether the string is null, empty, or space.
     * 判断字符串是否为 null 或全为空格
     *
     * @param s The string.
     * @return {@code true}: yes<br> {@code false}: no
     */
    private static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        // An empty string counts as blank, and so does one made only of whitespace, such as "  ".
        for (int i = 0, leng = s.length(); i < leng; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取boolean值
     *
     * @param key key
     * @return value
     */
    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取boolean值
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return value
     */
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 保存boolean值
     *
     * @param key   key
     * @param value value
     */
    public void putBoolean(@NonNull String key, boolean value) {
        putBoolean(key, value, false);
    }

    /**
     * 保存boolean值
     *
     * @param key      key
     * @param value    value
     * @param isCommit true 时同步 commit，否则 apply
     */
    public void putBoolean(@NonNull String key, boolean value, boolean isCommit) {
        // commit() writes to disk before returning. apply() updates memory at once and writes to
        // disk in the background.
        if (isCommit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }


}
