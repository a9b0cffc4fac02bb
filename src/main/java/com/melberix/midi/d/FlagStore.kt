/*
 * Holds one process-wide mutable boolean that stays false until some caller sets it.
 */
package com.melberix.midi.d

object FlagStore {
    var enabled = false
}
