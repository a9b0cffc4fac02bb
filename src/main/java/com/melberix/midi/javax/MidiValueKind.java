/*
 * Adds an immutable MidiValueType to MidiDataType; it is set at construction together with the
 * format, name and object class passed to the superclass.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;

/**
 * 带有值类型的 <code>MidiDataType</code> 抽象子类。
 */
public abstract class MidiValueKind extends MidiDataType {

    /**
     * 值类型。
     */
    private final MidiValueType valueType;

    /**
     * 构造一个具有格式、值类型、名称和对象类信息的种类。
     */
    protected MidiValueKind(@NonNull MidiFormat format, @NonNull MidiValueType valueType, @NonNull String name, @NonNull Class<?>objClass) {
        super(format, name, objClass);
        this.valueType = valueType;
    }

    /**
     * 获取值类型。
     */
    @NonNull
    public MidiValueType getValueType() {
        return valueType;
    }
}
