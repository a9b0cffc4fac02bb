/*
 * Wraps a possibly null error message in a value type.
 */
package com.melberix.toolssdk.model.dsbridge

data class ToolsError(val message: String?)
