package com.melberix.midi.javax;

/**
 * MIDI 数据种类的格式。
 */
public class MidiFormat {
}
