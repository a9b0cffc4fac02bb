/*
 * Abstract holder of a data kind's format, name and value class, each fixed once by a subclass
 * through the protected constructor.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;

/**
 * 带格式、名称和值类的 MIDI 数据种类。
 */
public abstract class MidiDataType {
    private final MidiFormat format;
    private final String name;
    private final Class<?> objClass;

    protected MidiDataType(@NonNull MidiFormat format, @NonNull String name, @NonNull Class<?> objClass) {
        this.format = format;
        this.name = name;
        this.objClass = objClass;
    }
}
