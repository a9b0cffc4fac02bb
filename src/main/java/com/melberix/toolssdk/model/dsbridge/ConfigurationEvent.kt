/*
 * Wraps the list of left bar items passed as configuration.
 */
package com.melberix.toolssdk.model.dsbridge

data class ConfigurationEvent(val leftBarItems: List<LeftBarItem>)
