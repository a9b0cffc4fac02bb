/*
 * Fallback message that keeps the bytes of any kind the converters do not classify.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;

/**
 * 按原样保存字节的消息。
 */
public class RawMessage extends MidiMessage {

    public RawMessage(@NonNull byte[] data) {
        super(data);
    }

    @Override
    public Object clone() {
        return new RawMessage(getMessage());
    }
}
