package com.melberix.midi.javax;

import androidx.annotation.NonNull;

/**
 * 接收 MIDI 消息的一端，例如合成器。时间戳 -1 表示立即处理。
 */
public interface Receiver {
    void send(@NonNull MidiMessage message, long timeStamp);
}
