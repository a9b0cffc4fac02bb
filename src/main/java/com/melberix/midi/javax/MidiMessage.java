/*
 * Base for MIDI messages stored as raw bytes whose first byte is the status byte; subclasses
 * interpret the rest. A null array is allowed and reads as length 0, status 0 and message null.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <code>MidiMessage</code> 是所有 MIDI 消息的基本类。该基类提供了一般方法，用于获取消息的字节数组和长度。这些消息数据的解释则是由子类完成。
 *
 * @see ShortMessage
 * @see MetaMessage
 */
public abstract class MidiMessage implements Cloneable {

    /**
     * 此消息的数据。
     */
    protected @Nullable
    byte[] data;

    /**
     * 此消息的数据长度。
     */
    protected int length;

    /**
     * 构造新的 MIDI 消息。子类的构造方法应该将适当的协议字节安排到 data 中。子类的构造法还应该确保数组 data 正确反映消息的新长度。
     *
     * @param data 消息数据，包括状态字节
     */
    protected MidiMessage(@Nullable byte[] data) {
        this.data = data;
        if (data == null) {
            length = 0;
        } else {
            // getLength reads data.length directly, so this field only reflects the array given at
            // construction.
            length = data.length;
        }
    }

    /**
     * 返回十六进制格式的字节数组的字符串。
     */
    @NonNull
    static String toHexString(@Nullable byte[] bytes) {
        if (bytes == null) {
            return "null";
        }

        StringBuilder ret = new StringBuilder();
        ret.append("[");
        for (int i = 0; i < bytes.length; i++) {
            if (i != 0) {
                ret.append(", ");
            }
            // Masking with 0xFF stops sign extension, so the byte -1 prints as ff.
            ret.append(String.format("%02x", bytes[i] & 0xFF));
        }
        ret.append("]");
        return ret.toString();
    }

    /**
     * 获取此消息的长度（以字节为单位）。
     *
     * @return 此消息的流的长度（以字节为单位）
     */
    public int getLength() {
        if (data == null) {
            return 0;
        }
        return data.length;
    }

    /**
     * 获取此消息的状态字节。该方法不需要从子类重写。
     *
     * @return 状态字节
     */
    public int getStatus() {
        if (data == null || data.length < 1) {
            return 0;
        }
        // The mask yields 0 to 255; for example, a note-on for channel 1 has status 0x90, that is
        // 144.
        return data[0] & 0xFF;
    }

    @Nullable
    public byte[] getMessage() {
        if (data == null) {
            return null;
        }
        // A copy is returned so that callers cannot change the stored bytes.
        byte[] ret = new byte[data.length];
        System.arraycopy(data, 0, ret, 0, data.length);
        return ret;
    }

    @Override
    public String toString() {
        // For example, an End of Track meta message prints its class name followed by ":[ff, 2f,
        // 00]".
        return getClass().getName() + ":" + toHexString(data);
    }

    @Override
    public abstract Object clone();

}
