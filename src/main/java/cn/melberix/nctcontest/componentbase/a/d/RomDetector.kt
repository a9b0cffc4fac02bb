package cn.melberix.nctcontest.componentbase.a.d

import android.os.Build

/** Tells the phone makers whose notch APIs differ, by the build's manufacturer and brand. */
object RomDetector {
    private fun maker(vararg names: String) =
        names.any { Build.MANUFACTURER.equals(it, true) || Build.BRAND.equals(it, true) }

    @JvmStatic
    fun isHuawei() = maker("huawei")

    /** Honor phones, made by Huawei with its notch API. */
    @JvmStatic
    fun isHuaweiLegacy() = maker("honor")

    @JvmStatic
    fun isOppo() = maker("oppo")

    @JvmStatic
    fun isMiui() = maker("xiaomi", "redmi")
}
