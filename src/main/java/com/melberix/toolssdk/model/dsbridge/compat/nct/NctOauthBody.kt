/*
 * Fields default to null; data-class equality compares agreementIds by array reference, not
 * contents.
 */
package com.melberix.toolssdk.model.dsbridge.compat.nct

data class NctOauthBody(
    val agreementIds: LongArray? = null,
    val code: String? = null,
    val pid: String? = null
)
