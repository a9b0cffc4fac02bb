/*
 * Checked exception signalling that a MIDI device or resource cannot be used, optionally with a
 * message.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;

/**
 * 用于指示设备因某些原因不能使用时引发异常。
 */
public class MidiUnavailableException extends Exception {
    private static final long serialVersionUID = 6093809578628944323L;

    public MidiUnavailableException() {
        super();
    }

    public MidiUnavailableException(@NonNull String message) {
        super(message);
    }
}
