/*
 * Stand-in for the software synthesizer that the MIDI editor ships in com.melberix.midi.sun (a port of the
 * JDK's Gervill synthesizer, not in this source tree). It writes no synthesizer: it hands the work to the
 * synthesizer of the JVM it runs on, javax.sound.midi.MidiSystem.getSynthesizer(). Where the JVM has no audio
 * line (a headless machine), that synthesizer cannot open: the stand-in then stays usable and drops the notes.
 */
package com.melberix.midi.sun;

import android.util.Log;

import androidx.annotation.NonNull;

import com.melberix.midi.javax.MidiSystem;
import com.melberix.midi.javax.Receiver;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Synthesizer;

public class SoftSynthesizer {
    private final Synthesizer synthesizer;

    public SoftSynthesizer() throws MidiUnavailableException {
        synthesizer = javax.sound.midi.MidiSystem.getSynthesizer();
    }

    public void open() {
        try {
            synthesizer.open();
        } catch (MidiUnavailableException e) {
            Log.w("SoftSynthesizer", "no audio line, the synthesizer stays silent: " + e.getMessage());
        }
    }

    @NonNull
    public Receiver getReceiver() {
        return (message, timeStamp) -> {
            if (synthesizer.isOpen()) {
                try {
                    synthesizer.getReceiver().send(MidiSystem.toJdk(message), timeStamp);
                } catch (MidiUnavailableException e) {
                    Log.w("SoftSynthesizer", e);
                }
            }
        };
    }

    public boolean loadAllInstruments(@NonNull SF2Soundbank soundbank) {
        return synthesizer.loadAllInstruments(soundbank.soundbank);
    }

    @NonNull
    public MidiChannel[] getChannels() {
        return synthesizer.getChannels();
    }
}
