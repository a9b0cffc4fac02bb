/*
 * Compares dotted version strings part by part, and reads the screen size class and the screen
 * width from a Context's resources.
 */
package cn.melberix.nctcontest.utils

import android.content.Context
import android.content.res.Configuration

object VersionUtils {
    /**
     * Returns 1, 0 or -1. Numeric parts are compared as ints and others as strings. When the
     * shared parts are equal, the longer version wins only if an extra part is a positive number
     * or not a number, so "1.2" vs "1.2.0" gives 0, "1.2" vs "1.2.1" gives -1, and "1.10" vs "1.9"
     * gives 1.
     */
    @JvmStatic
    fun compareVersions(version1: String, version2: String): Int {
        // 如果两个版本号完全相同，直接返回 0
        if (version1 == version2) {
            // Equal strings return at once, with no splitting.
            return 0
        }

        // 使用 split 拆分版本号，去除空白字符
        val v1Parts = version1.trim().split(".")
        // Only the ends are trimmed, so a part such as " 2" fails toInt and is compared as a
        // string.
        val v2Parts = version2.trim().split(".")

        // 获取较小的版本部分长度
        val minLength = minOf(v1Parts.size, v2Parts.size)

        // 比较两个版本号的部分
        var result = 0
        // Stops at the first difference; mixed parts compare lexically, so "10a" ranks below "9"
        // because "1" sorts before "9".
        for (i in 0 until minLength) {
            try {
                // 尝试进行数字比较
                result = v1Parts[i].toInt() - v2Parts[i].toInt()
            } catch (e: NumberFormatException) {
                // 处理非数字情况
                result = v1Parts[i].compareTo(v2Parts[i])
            }

            if (result != 0) {
                break
            }
        }

        // 如果两个版本的基本部分相同，考虑版本号长度
        if (result == 0) {
            // 如果第一个版本号更长，且额外的部分不全为 0
            if (v1Parts.size > minLength) {
                for (i in minLength until v1Parts.size) {
                    try {
                        // Blank extra parts are skipped, so "1.2." vs "1.2" gives 0.
                        if (v1Parts[i].isNotBlank() && v1Parts[i].toInt() > 0) {
                            return 1 // version1 更大
                        }
                    } catch (e: NumberFormatException) {
                        // A non-numeric extra part, such as "1.2.beta" against "1.2", makes
                        // version1 larger.
                        return 1 // version1 更大
                    }
                }
            }

            // 如果第二个版本号更长，且额外的部分不全为 0
            if (v2Parts.size > minLength) {
                for (i in minLength until v2Parts.size) {
                    try {
                        if (v2Parts[i].isNotBlank() && v2Parts[i].toInt() > 0) {
                            return -1 // version2 更大
                        }
                    } catch (e: NumberFormatException) {
                        return -1 // version2 更大
                    }
                }
            }

            return 0 // 版本号相同
        }

        // 返回比较结果的符号
        return if (result > 0) 1 else -1
    }

    /**
     * True for the large and xlarge size classes, whose constants rank above small and normal
     * within the masked bits.
     */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean {
        // 判断是否为大屏设备
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }


    // 辅助方法：获取屏幕宽度
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        // The width in pixels comes from the current display metrics, which change with
        // orientation.
        return context.resources.displayMetrics.widthPixels
    }
}
