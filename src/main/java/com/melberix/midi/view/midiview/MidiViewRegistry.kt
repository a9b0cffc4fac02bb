package com.melberix.midi.view.midiview

/**
 * A simple registry to hold a reference to a MidiSheetController.
 */
object MidiViewRegistry {
    /**
     * Holds at most one controller; assigning replaces the previous one, and null means none is
     * set.
     */
    var target: MidiSheetController? = null
}
