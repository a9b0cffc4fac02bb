/*
 * Stand-in for the system-exclusive message class of the synthesizer port in com.melberix.midi.sun:
 * the bytes of a F0/F7 message, kept as read from a MIDI file.
 */
package com.melberix.midi.sun;

import androidx.annotation.NonNull;

import com.melberix.midi.javax.MidiMessage;

public class SysexMessage extends MidiMessage {

    public SysexMessage(@NonNull byte[] data) {
        super(data);
    }

    @Override
    public Object clone() {
        return new SysexMessage(getMessage());
    }
}
