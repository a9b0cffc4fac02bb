/*
 * Pairs a work UID with an assistor ID as two strings.
 */
package com.melberix.creativecenter.vcs.assist2

class WorkAssistKey(
    val workUid: String,
    val assistorId: String
)
