/*
 * Carries a work UID and whether that work is assisted.
 */
package com.melberix.creativecenter.vcs.assist2

class WorkAssistStatus(
    val workUid: String,
    val assisted: Boolean
)
