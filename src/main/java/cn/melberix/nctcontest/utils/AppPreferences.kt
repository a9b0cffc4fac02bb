/*
 * Reads boolean settings from one private SharedPreferences file owned by the application
 * instance.
 */
package cn.melberix.nctcontest.utils

import android.content.Context
import android.content.SharedPreferences
import cn.melberix.nctcontest.NctApplication

/**
 * 本地配置信息
 */
object AppPreferences {


    /**
     * Fetched anew on every access through NctApplication.get(), which the !! requires to be
     * non-null by then.
     */
    private val prefs: SharedPreferences
        get() = NctApplication.get()!!.getSharedPreferences(
            "melberix_kids_lite_pref",
            Context.MODE_PRIVATE
        )

    fun getBoolean(key: String, def: Boolean): Boolean {
        return prefs.getBoolean(key, def)
    }

}
