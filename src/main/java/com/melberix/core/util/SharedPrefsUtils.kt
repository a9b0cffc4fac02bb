/*
 * Reads a typed value from a private SharedPreferences file, picking the getter from the runtime
 * type of the default value. The file name and application context are filled in unless the caller
 * passes them.
 */
package com.melberix.core.util

import android.content.Context

// 为函数参数设置默认值
fun <T> getPreference(
    filename: String = "sp_melberix",
    context: Context = Utils.getApp(),
    key: String,
    default: T?
): T {
    val sharedPrefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE)
    // The cast to T is unchecked, and the type of the default alone chooses the getter, so a null
    // default or an unsupported type such as Double throws IllegalArgumentException.
    @Suppress("UNCHECKED_CAST")
    val res = when (default) {
        is Boolean -> sharedPrefs.getBoolean(key, default)
        is String -> sharedPrefs.getString(key, default)
        is Int -> sharedPrefs.getInt(key, default)
        is Long -> sharedPrefs.getLong(key, default)
        is Float -> sharedPrefs.getFloat(key, default)
        is Set<*> -> sharedPrefs.getStringSet(key, default as Set<String>)
        else -> throw IllegalArgumentException("Unrecognized default value $default")
    } as T

    return res
}

/**
 * Reads from the default file through the application context.
 */
fun <T> getPrefFromDefaultFile(key: String, default: T?): T {
    return getPreference(
        key = key,
        default = default
    )
}
