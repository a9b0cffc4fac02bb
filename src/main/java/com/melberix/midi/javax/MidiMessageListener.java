/*
 * Callback that receives any MIDI message, whatever its subclass.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;

import java.util.EventListener;

public interface MidiMessageListener extends EventListener {
    void onMidiMessage(@NonNull MidiMessage message);
}
