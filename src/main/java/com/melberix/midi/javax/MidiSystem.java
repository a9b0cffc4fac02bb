/*
 * Bridges this package's message and sequence types to the JDK's javax.sound.midi classes. Files
 * are parsed into JDK objects and copied event by event into local ones, and written out the other
 * way round. getSequencer wraps a JDK sequencer whose output is converted back and forwarded to
 * the synthesizer stored by addSynthesizer. The paired toJdk and fromJdk converters are shared
 * with Sequencer.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;

import com.melberix.midi.sun.SoftSynthesizer;
import com.melberix.midi.sun.SysexMessage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * MIDI 文件的读写和音序器的入口。标准 MIDI 文件的解析、写出和播放计时交给 JDK 的 javax.sound.midi。
 */
public class MidiSystem {
    /**
     * Shared by every sequencer this class creates; null until addSynthesizer runs.
     */
    private static SoftSynthesizer synthesizer;

    /**
     * 之后创建的音序器把消息送到这个合成器。
     */
    public static void addSynthesizer(@NonNull SoftSynthesizer synth) {
        synthesizer = synth;
    }

    @NonNull
    public static Sequencer getSequencer() throws MidiUnavailableException {
        try {
            // Passing false keeps the JDK sequencer off the default device, so its output reaches
            // only the receiver below.
            return new Sequencer(javax.sound.midi.MidiSystem.getSequencer(false), new Receiver() {
                @Override
                public void send(@NonNull MidiMessage message, long timeStamp) {
                    // The field is read on each send. Messages go to whichever synthesizer is
                    // registered at that moment, even one added after this sequencer was made, and
                    // are dropped while none is.
                    if (synthesizer != null) {
                        synthesizer.getReceiver().send(message, timeStamp);
                    }
                }
            });
        } catch (javax.sound.midi.MidiUnavailableException e) {
            // String.valueOf turns a null JDK message into the text "null" instead of failing.
            throw new MidiUnavailableException(String.valueOf(e.getMessage()));
        }
    }

    @NonNull
    public static Sequence getSequence(@NonNull File file) throws InvalidMidiDataException, IOException {
        // The stream is closed when parsing ends, whether it succeeds or throws.
        try (InputStream input = new java.io.FileInputStream(file)) {
            return getSequence(input);
        }
    }

    @NonNull
    public static Sequence getSequence(@NonNull InputStream input) throws InvalidMidiDataException, IOException {
        javax.sound.midi.Sequence jdk;
        try {
            // Buffering gives the JDK reader a stream that supports mark and reset, which it may
            // need to detect the file type.
            jdk = javax.sound.midi.MidiSystem.getSequence(new BufferedInputStream(input));
        } catch (javax.sound.midi.InvalidMidiDataException e) {
            throw new InvalidMidiDataException(String.valueOf(e.getMessage()));
        }
        // Copies the timing base, then each track's events with their ticks in stored order, so
        // track and event indices match the JDK sequence.
        Sequence sequence = new Sequence(jdk.getDivisionType(), jdk.getResolution());
        for (javax.sound.midi.Track jdkTrack : jdk.getTracks()) {
            MidiTrack track = sequence.createTrack();
            for (int i = 0; i < jdkTrack.size(); i++) {
                javax.sound.midi.MidiEvent event = jdkTrack.get(i);
                track.addEvent(new MidiEvent(fromJdk(event.getMessage()), event.getTick()));
            }
        }
        // The tick length is copied from the JDK sequence, not recomputed from the copied events.
        sequence.setTickLength(jdk.getTickLength());
        return sequence;
    }

    /**
     * 写出标准 MIDI 文件。
     *
     * @param type 文件类型，0 或 1
     */
    public static void write(@NonNull Sequence sequence, int type, @NonNull File file) throws IOException {
        javax.sound.midi.MidiSystem.write(toJdk(sequence), type, file);
    }

    @NonNull
    static javax.sound.midi.Sequence toJdk(@NonNull Sequence sequence) {
        try {
            javax.sound.midi.Sequence jdk = new javax.sound.midi.Sequence(sequence.getDivisionType(), sequence.getResolution());
            for (MidiTrack track : sequence.getTracks()) {
                javax.sound.midi.Track jdkTrack = jdk.createTrack();
                for (MidiEvent event : track.getEvents()) {
                    jdkTrack.add(new javax.sound.midi.MidiEvent(toJdk(event.getMessage()), event.getTick()));
                }
            }
            return jdk;
        } catch (javax.sound.midi.InvalidMidiDataException e) {
            // Turns the JDK's checked exception into an unchecked one, so callers of write and
            // Sequencer.setSequence see IllegalArgumentException for an event that cannot be
            // converted.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 按状态字节转换：FF 为元消息，F0/F7 为系统专有消息，其余为通道消息。
     */
    @NonNull
    public static javax.sound.midi.MidiMessage toJdk(@NonNull MidiMessage message) {
        try {
            byte[] bytes = message.getMessage();
            int status = message.getStatus();
            // The instanceof check comes first, so a meta event is rebuilt from its type and body
            // rather than classed by status.
            if (message instanceof MetaMessage) {
                byte[] body = ((MetaMessage) message).getData();
                return new javax.sound.midi.MetaMessage(((MetaMessage) message).getType(), body, body.length);
            } else if (status == 0xF0 || status == 0xF7) {
                return new javax.sound.midi.SysexMessage(bytes, bytes.length);
            }
            // Any other message becomes a short message, and missing data bytes are sent as 0:
            // program change C0 05 becomes status 0xC0, data1 5, data2 0.
            return new javax.sound.midi.ShortMessage(status, bytes.length > 1 ? bytes[1] & 0xFF : 0, bytes.length > 2 ? bytes[2] & 0xFF : 0);
        } catch (javax.sound.midi.InvalidMidiDataException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @NonNull
    static MidiMessage fromJdk(@NonNull javax.sound.midi.MidiMessage message) {
        byte[] bytes = message.getMessage();
        if (message instanceof javax.sound.midi.MetaMessage) {
            return new MetaMessage(bytes);
        } else if (message instanceof javax.sound.midi.SysexMessage) {
            return new SysexMessage(bytes);
        } else if (message instanceof javax.sound.midi.ShortMessage) {
            return new ShortMessage(bytes);
        }
        // Any other JDK message kind is kept as its raw bytes.
        return new RawMessage(bytes);
    }
}
