/*
 * Static helpers that read and write typed values in one SharedPreferences file, named by
 * FILE_NAME and opened with MODE_MULTI_PROCESS on every call, with defaults supplied by the
 * caller. Setters write with commit, which blocks until the write finishes and whose boolean
 * result is dropped. remove uses apply, which updates memory at once and writes to disk later.
 * Only getString and setString check the context for null.
 */
package cn.melberix.android.account.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    /**
     * Mutable: setFileName points all later reads and writes at another file without moving
     * existing entries.
     */
    private static String FILE_NAME = "sdk_config_account_api";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    // 获得Editor对象--方法一
    private static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences(FILE_NAME,
                Context.MODE_MULTI_PROCESS).edit();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getSharedPreferences(context).getFloat(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSharedPreferences(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSharedPreferences(context).getLong(key, defValue);
    }

    // 获得SharedPreferences对象--方法二，多进程
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME,
                Context.MODE_MULTI_PROCESS);
    }

    public static String getString(Context context, String key, String defValue) {
        // A null context is reported as a missing init call; the other typed methods fail with
        // NullPointerException on it instead.
        if (context == null) {
            throw new IllegalArgumentException("Please call init first!");
        }
        return getSharedPreferences(context).getString(key, defValue);
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor sp = getEditor(context);
        // Removing a key that is not present leaves the file unchanged.
        sp.remove(key).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value).commit();
    }

    public static void setFileName(String fileName) {
        FILE_NAME = fileName;
    }

    public static void setFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putFloat(key, value).commit();
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value).commit();
    }

    public static void setLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value).commit();
    }

    public static void setString(Context context, String key, String value) {
        if (context == null) {
            throw new IllegalArgumentException("Please call init first!");
        }
        SharedPreferences.Editor editor = getEditor(context);
        // commit runs on the calling thread, so string writes from the main thread wait for disk.
        editor.putString(key, value).commit();
    }
}
