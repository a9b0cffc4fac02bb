/*
 * Holds a work UID paired with a boolean assisted flag.
 */
package com.melberix.creativecenter.vcs.assist2

class WorkAssistFlag(
    val workUid: String,
    val assisted: Boolean
)
