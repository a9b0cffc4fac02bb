/*
 * Wraps one JDK sequencer and reroutes everything it plays. At construction, its transmitter is
 * bound to a receiver that converts each JDK message with MidiSystem.fromJdk and passes it on.
 * start needs open to have run first, as the JDK sequencer throws otherwise, while stop is
 * tolerated on a closed sequencer. The caller's Sequence is kept beside the converted JDK copy, so
 * getSequence returns the caller's object.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 播放 {@link Sequence} 的音序器。计时交给 JDK 的 javax.sound.midi 音序器，
 * 它发出的每条消息转成本包的消息后送给 {@link MidiSystem} 里登记的接收端。
 */
public class Sequencer {
    private final javax.sound.midi.Sequencer sequencer;
    @Nullable
    private Sequence sequence;

    Sequencer(@NonNull javax.sound.midi.Sequencer sequencer, @NonNull final Receiver receiver) throws MidiUnavailableException {
        this.sequencer = sequencer;
        try {
            sequencer.getTransmitter().setReceiver(new javax.sound.midi.Receiver() {
                @Override
                public void send(javax.sound.midi.MidiMessage message, long timeStamp) {
                    // The timestamp is passed through unchanged.
                    receiver.send(MidiSystem.fromJdk(message), timeStamp);
                }

                @Override
                public void close() {
                }
            });
        } catch (javax.sound.midi.MidiUnavailableException e) {
            throw new MidiUnavailableException(String.valueOf(e.getMessage()));
        }
    }

    public void open() throws MidiUnavailableException {
        try {
            sequencer.open();
        } catch (javax.sound.midi.MidiUnavailableException e) {
            throw new MidiUnavailableException(String.valueOf(e.getMessage()));
        }
    }

    public void close() {
        sequencer.close();
    }

    public void setSequence(@NonNull Sequence sequence) throws InvalidMidiDataException {
        try {
            sequencer.setSequence(MidiSystem.toJdk(sequence));
        } catch (javax.sound.midi.InvalidMidiDataException e) {
            throw new InvalidMidiDataException(String.valueOf(e.getMessage()));
        }
        this.sequence = sequence;
    }

    @Nullable
    public Sequence getSequence() {
        return sequence;
    }

    public void start() {
        sequencer.start();
    }

    public void stop() {
        // The check avoids the IllegalStateException the JDK sequencer throws when stopped while
        // closed.
        if (sequencer.isOpen()) {
            sequencer.stop();
        }
    }

    /**
     * 播放到序列末尾后自动变为 false。
     */
    public boolean isRunning() {
        return sequencer.isRunning();
    }

    public long getTickPosition() {
        // Positions and lengths are in ticks of the sequence's resolution, as the JDK sequencer
        // reports them.
        return sequencer.getTickPosition();
    }

    public long getTickLength() {
        return sequencer.getTickLength();
    }

    public boolean isTrackMute(int track) {
        return sequencer.getTrackMute(track);
    }

    public boolean isTrackSolo(int track) {
        return sequencer.getTrackSolo(track);
    }

    /**
     * 没有设置过滤表的入口，过滤始终关闭。
     */
    public boolean isMapFilterEnabled() {
        return false;
    }
}
