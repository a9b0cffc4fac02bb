package cn.melberix.nctcontest.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import cn.melberix.nctcontest.NctApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description 数据持久化工具
 */
@SuppressLint("ApplySharedPref")
public final class SpUtils {
    /**
     * One instance is cached per file name. This map is read outside the lock, so it is a
     * concurrent one; it is written only while the lock is held.
     */
    private static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();

    private SharedPreferences preferences;

    private SpUtils(String filePath, int mode) {
        preferences = NctApplication.Companion.getInstance().getSharedPreferences(filePath, mode);
    }

    /**
     * 获取默认sharedPrefrence实例对象
     *
     * @return
     */
    public static SpUtils getDefault() {
        // An empty name is treated as blank, so the default instance uses the file "spUtils".
        String spName = "";
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取指定名字的sharedPrefrence实例对象
     *
     * @param spName sp文件名
     * @return
     */
    public static SpUtils getNamed(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取指定掩饰的sharedPreference实例对象
     *
     * @param spName
     * @param mode   文件模式
     * @return
     */
    public static SpUtils getInstance(String spName, int mode) {
        // Null, empty and whitespace-only names all fall back to "spUtils". For example, "  " and
        // null share one instance.
        if (isBlank(spName))
            spName = "spUtils";

        SpUtils tempInstance = instances.get(spName);
        if (tempInstance == null) {
            synchronized (SpUtils.class) {
                // Checked again under the lock, so two threads never create two instances for the
                // same name.
                tempInstance = instances.get(spName);
                if (tempInstance == null) {
                    // The mode is used only when the first instance for a name is created. Later
                    // calls with another mode get the cached instance.
                    tempInstance = new SpUtils(spName, mode);
                    instances.put(spName, tempInstance);
                }
            }
        }
        return tempInstance;
    }

    private static boolean isBlank(String str) {
        int strLen;
        // strLen is assigned inside the condition and is reused by the loop below.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    // ============================================取值================================================
    /**
     * 获取boolean值
     *
     * @param keyName
     * @return 如果key不存在，那么会返回false；如果key对应value类型不是boolean，那么会抛出
     * ClassCastException
     */
    public boolean getBoolean(@NonNull String keyName) {
        return getBooleanWithDefault(keyName, false);
    }

    /**
     * 获取boolean型值
     *
     * @param keyName
     * @param defVal
     * @return 如果key不存在，那么会返回默认值；如果key对应value类型不是boolean，那么会抛出
     * ClassCastException
     */
    public boolean getBooleanWithDefault(@NonNull String keyName, boolean defVal) {
        return preferences.getBoolean(keyName, defVal);
    }

    /**
     * 获取int型值
     *
     * @param keyName
     * @param defVal
     * @return 如果key不存在，那么会返回默认值；如果key对应value类型不是int，那么会抛出ClassCastException
     */
    public int getInt(@NonNull String keyName, int defVal) {
        return preferences.getInt(keyName, defVal);
    }

    /**
     * 获取long值
     *
     * @param keyName
     * @param defValue
     * @return 如果key不存在，那么会返回默认值；如果key对应value类型不是long，那么会抛出ClassCastException
     */
    public long getLong(@NonNull String keyName, long defValue) {
        return preferences.getLong(keyName, defValue);
    }

    /**
     * 获取String值
     *
     * @param keyName
     * @return 如果key不存在，那么会返回空字符串；如果key对应value类型不是String，那么会抛出
     *         ClassCastException
     */
    public String getString(@NonNull String keyName) {
        return getStringWithDefault(keyName, "");
    }

    /**
     * 获取String值
     *
     * @param keyName
     * @param defVal
     * @return 如果key不存在，那么会返回默认值；如果key对应value类型不是String，那么会抛出
     *         ClassCastException
     */
    public String getStringWithDefault(@NonNull String keyName, String defVal) {
        return preferences.getString(keyName, defVal);
    }

    // ============================================存值================================================
    /**
     * 存入一个int型数据
     *
     * @param key
     * @param value
     */
    public void putInt(@NonNull String key, int value) {
        // The non-commit variants use apply(), which updates memory at once and writes to disk in
        // the background.
        putIntWithCommit(key, value, false);
    }

    /**
     * 存入一个int型数据
     *
     * @param key
     * @param value
     * @param commitAtOnce
     *            是否要立刻提交数据
     */
    public void putIntWithCommit(@NonNull String key, int value,
                                 boolean commitAtOnce) {
        if (commitAtOnce) {
            // commit() writes to disk on the calling thread and blocks until the write is done.
            preferences.edit().putInt(key, value).commit();
        } else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * 存入一个long型数据
     *
     * @param key
     * @param value
     */
    public void putLong(@NonNull String key, long value) {
        putLongWithCommit(key, value, false);
    }

    /**
     * 存入一个long型数据
     *
     * @param key
     * @param value
     * @param commitAtOnce
     *            是否要立刻提交数据
     */
    public void putLongWithCommit(@NonNull String key, long value,
                                  boolean commitAtOnce) {
        if (commitAtOnce) {
            preferences.edit().putLong(key, value).commit();
        } else {
            preferences.edit().putLong(key, value).apply();
        }
    }

    /**
     * 存入一个String型数据
     *
     * @param key
     * @param value
     */
    public void putString(@NonNull String key, String value) {
        putStringWithCommit(key, value, false);
    }

    /**
     * 存入一个String型数据
     *
     * @param key
     * @param value
     * @param commitAtOnce
     *            是否要立刻提交
     */
    public void putStringWithCommit(@NonNull String key, String value,
                                    boolean commitAtOnce) {
        if (commitAtOnce) {
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * 存入一个boolean型数据
     *
     * @param key
     * @param value
     */
    public void putBoolean(@NonNull String key, boolean value) {
        putBooleanWithCommit(key, value, false);
    }

    /**
     * 存入一个boolean型数据
     *
     * @param key
     * @param value
     * @param commitAtOnce
     *            是否要立刻提交
     */
    public void putBooleanWithCommit(@NonNull String key, boolean value,
                                     boolean commitAtOnce) {
        if (commitAtOnce) {
            preferences.edit().putBoolean(key, value).commit();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * 移除一个数据(异步方式——即时提交内存)
     *
     * @param key
     */
    public void remove(@NonNull String key) {
        removeWithCommit(key, false);
    }

    /**
     * 移除一个数据
     *
     * @param key
     * @param commitAtOnce
     *            是否要立刻提交
     */
    public void removeWithCommit(@NonNull String key, boolean commitAtOnce) {
        if (commitAtOnce) {
            preferences.edit().remove(key).commit();
        } else {
            preferences.edit().remove(key).apply();
        }
    }
}
