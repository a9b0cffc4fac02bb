/*
 * Wraps a single work UID string in a read-only holder.
 */
package com.melberix.creativecenter.vcs.assist2

class WorkUidHolder(val workUid: String)
