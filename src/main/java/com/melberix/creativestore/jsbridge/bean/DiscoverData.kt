/*
 * The names array may be null, and generated equality compares it by reference.
 */
package com.melberix.creativestore.jsbridge.bean

data class DiscoverData(val localNames: Array<String>?)
