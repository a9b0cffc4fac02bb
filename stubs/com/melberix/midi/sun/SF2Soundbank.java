/*
 * Stand-in for the SoundFont 2 loader of the synthesizer port in com.melberix.midi.sun: the JDK reads the
 * .sf2 file (javax.sound.midi.MidiSystem.getSoundbank) for the JDK synthesizer behind SoftSynthesizer.
 */
package com.melberix.midi.sun;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Soundbank;

public class SF2Soundbank {
    final Soundbank soundbank;

    public SF2Soundbank(InputStream input) throws IOException, InvalidMidiDataException {
        soundbank = MidiSystem.getSoundbank(new BufferedInputStream(input));
    }
}
