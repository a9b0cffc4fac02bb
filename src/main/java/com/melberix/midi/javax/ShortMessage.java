/*
 * Stores a channel message as its status byte plus one or two data bytes, and reads command,
 * channel and data back by masking. setMessage checks every field before replacing data, so a
 * rejected call leaves the previous message intact.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;

/**
 * 通道消息：一个状态字节（命令 + 通道）和至多两个数据字节。
 */
public class ShortMessage extends MidiMessage {
    public static final int NOTE_OFF = 0x80;
    public static final int NOTE_ON = 0x90;
    public static final int CONTROL_CHANGE = 0xB0;
    public static final int PROGRAM_CHANGE = 0xC0;

    /**
     * 默认消息：通道 0 上的 note-on，音高 64，力度 127。
     */
    public ShortMessage() {
        this(new byte[]{(byte) NOTE_ON, 64, 127});
    }

    protected ShortMessage(@NonNull byte[] data) {
        super(data);
    }

    /**
     * 设置命令、通道和两个数据字节。program change 只有一个数据字节。
     */
    public void setMessage(int command, int channel, int data1, int data2) throws InvalidMidiDataException {
        if (command < 0x80 || command >= 0xF0 || channel < 0 || channel > 15) {
            throw new InvalidMidiDataException("Invalid command or channel: " + command + ", " + channel);
        }
        if (data1 < 0 || data1 > 127 || data2 < 0 || data2 > 127) {
            throw new InvalidMidiDataException("Invalid data: " + data1 + ", " + data2);
        }
        // The command's low nibble is dropped and replaced by the channel: command 0x95 with
        // channel 3 gives 0x90 | 3 = 0x93.
        int status = (command & 0xF0) | channel;
        // Program change and channel pressure (0xD0) carry one data byte, so data2 is
        // range-checked but not stored.
        if ((command & 0xF0) == PROGRAM_CHANGE || (command & 0xF0) == 0xD0) {
            data = new byte[]{(byte) status, (byte) data1};
        } else {
            data = new byte[]{(byte) status, (byte) data1, (byte) data2};
        }
        length = data.length;
    }

    public int getChannel() {
        return getStatus() & 0x0F;
    }

    public int getCommand() {
        return getStatus() & 0xF0;
    }

    public int getData1() {
        return data != null && data.length > 1 ? data[1] & 0xFF : 0;
    }

    /**
     * Returns 0 when the byte is absent, as in a two-byte message.
     */
    public int getData2() {
        return data != null && data.length > 2 ? data[2] & 0xFF : 0;
    }

    @Override
    public Object clone() {
        return new ShortMessage(getMessage());
    }
}
