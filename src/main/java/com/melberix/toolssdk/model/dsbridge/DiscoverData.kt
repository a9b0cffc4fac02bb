/*
 * Holds optional local names; the Array field makes generated equals compare by reference.
 */
package com.melberix.toolssdk.model.dsbridge

data class DiscoverData(val localNames: Array<String>?)
