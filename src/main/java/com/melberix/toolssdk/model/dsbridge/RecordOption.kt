/*
 * Carries an optional Long duration, which may be null.
 */
package com.melberix.toolssdk.model.dsbridge

data class RecordOption(
    val duration: Long?,
)
