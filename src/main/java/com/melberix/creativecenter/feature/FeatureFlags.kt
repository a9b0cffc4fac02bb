/*
 * Contract for a source of packed integer flags and keyed integer settings.
 */
package com.melberix.creativecenter.feature

interface FeatureFlags {
    fun getFlags(): Int
    fun setFeatureValue(key: String, value: Int)
}
