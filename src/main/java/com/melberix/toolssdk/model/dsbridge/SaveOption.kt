/*
 * Carries an optional work name, which may be null.
 */
package com.melberix.toolssdk.model.dsbridge

data class SaveOption(val workName: String?)
