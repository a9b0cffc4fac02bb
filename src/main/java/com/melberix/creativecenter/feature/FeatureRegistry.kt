/*
 * Answers bit-indexed flag queries against a globally set FeatureFlags, returning false while none
 * is set; for example, with flags 5 (binary 101), index 2 is on and index 1 is off.
 */
package com.melberix.creativecenter.feature

object FeatureRegistry {
    var featureFlags: FeatureFlags? = null
    var readyCallback: ReadyCallback? = null

    fun isFlagEnabled(
        flag: Int
    ): Boolean {
        val flags = featureFlags ?: return false
        val bitValue = (flags.getFlags() shr flag) and 1
        return bitValue == 1
    }
}
