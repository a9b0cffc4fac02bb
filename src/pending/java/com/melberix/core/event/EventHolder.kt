/*
 * Declares an empty singleton object with no state or members.
 */
package com.melberix.core.event

object EventHolder {

}
