/*
 * Checked exception for invalid or unsupported MIDI data; Sequence throws it for an unknown
 * division type.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;

/**
 * 由于不支持的数据或者无效的MIDI数据，导致操作不能完成时引发异常。
 */
public class InvalidMidiDataException extends Exception {
    private static final long serialVersionUID = 2780771756789932067L;

    public InvalidMidiDataException() {
        super();
    }

    public InvalidMidiDataException(@NonNull String message) {
        super(message);
    }
}
