package com.melberix.midi.javax;

/**
 * MIDI 数据种类的值类型。
 */
public class MidiValueType {
}
