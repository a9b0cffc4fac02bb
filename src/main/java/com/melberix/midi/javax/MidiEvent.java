/*
 * Pairs a MIDI message with a tick position; the message reference is fixed, while the tick can be
 * moved so that tracks can reorder events.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;

import com.melberix.midi.sun.SysexMessage;

/**
 * <code>MidiEvent</code> 包含一个 <code>MidiMessage</code> 和一个刻度值，该刻度值表示与其关联的事件时间。
 * 可修改 <code>MidiEvent</code> 的刻度值以便重新排序轨道中的各个事件。
 */
public class MidiEvent {
    /**
     * Only the reference is final; MidiTrack.setTempo rewrites tempo message bytes in place, and
     * every event sharing the message sees the change.
     */
    private final MidiMessage message;
    private long tick;

    /**
     * 构造一个新的 <code>MidiEvent</code>。
     *
     * @param message 与事件相关联的 <code>MidiMessage</code>
     * @param tick    与事件相关联的刻度
     */
    public MidiEvent(@NonNull MidiMessage message, long tick) {
        this.message = message;
        this.tick = tick;
    }

    public MidiEvent copy() {
        // Every branch calls the same clone(), so the copy is as deep as the message subclass's
        // clone makes it; the tick is copied too, so moving the copy's tick leaves the original
        // untouched.
        if (message instanceof SysexMessage) {
            return new MidiEvent((SysexMessage) message.clone(), tick);
        } else if (message instanceof ShortMessage) {
            return new MidiEvent((ShortMessage) message.clone(), tick);
        } else if (message instanceof RawMessage) {
            return new MidiEvent((RawMessage) message.clone(), tick);
        } else if (message instanceof MetaMessage) {
            return new MidiEvent((MetaMessage) message.clone(), tick);
        } else {
            return new MidiEvent((MidiMessage) message.clone(), tick);
        }
    }

    /**
     * 获得事件的 <code>MidiMessage</code>
     *
     * @return <code>MidiMessage</code>
     */
    @NonNull
    public MidiMessage getMessage() {
        return message;
    }

    /**
     * 获得与此事件相关联的刻度位置
     *
     * @return 刻度
     */
    public long getTick() {
        return tick;
    }

    /**
     * 设置此事件在序列中的位置，以刻为单位进行测量。
     */
    public void setTick(long tick) {
        this.tick = tick;
    }

}
