/*
 * Reads and writes string values in one private SharedPreferences file. Reading a missing key
 * returns null. Writes use apply, so they are saved to disk asynchronously.
 */
package com.melberix.toolssdk.storage

import android.content.Context

internal object PrefStore {
    private const val PREF_NAME = "tools_sdk_pref"

    fun getPref(context: Context, key: String?): String? {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return prefs.getString(key, null)
    }

    fun putPref(context: Context, key: String?, value: String?) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.apply()
    }
}
