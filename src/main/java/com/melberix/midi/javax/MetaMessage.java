/*
 * Holds a meta event as its full raw bytes, from the FF status on, and builds the tempo and
 * end-of-track events. setMessage encodes the length field and getData skips it again, so the two
 * stay inverse for any length the loop writes.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;

/**
 * 元消息：FF、类型、可变长度的长度，然后是数据，例如速度 FF 51 03 07 A1 20。
 */
public class MetaMessage extends MidiMessage {

    public MetaMessage(@NonNull byte[] data) {
        super(data);
    }

    @NonNull
    public static MetaMessage createEndOfTrack() {
        return new MetaMessage(new byte[]{(byte) 0xFF, 0x2F, 0x00});
    }

    /**
     * @param tempo 每四分音符的微秒数
     */
    @NonNull
    public static MetaMessage createTempo(int tempo) {
        byte[] bytes = getTempoBytes(tempo);
        return new MetaMessage(new byte[]{(byte) 0xFF, 0x51, 0x03, bytes[0], bytes[1], bytes[2]});
    }

    @NonNull
    public static byte[] getTempoBytes(int tempo) {
        // Keeps the low 24 bits, most significant byte first: 600000 microseconds is 0x0927C0,
        // giving 09 27 C0.
        return new byte[]{(byte) (tempo >> 16), (byte) (tempo >> 8), (byte) tempo};
    }

    public int getType() {
        // Reads the type byte unsigned; returns 0 when the array is too short to hold one.
        return data != null && data.length > 1 ? data[1] & 0xFF : 0;
    }

    public void setMessage(int type, @NonNull byte[] bytes, int dataLength) throws InvalidMidiDataException {
        if (type < 0 || type >= 128 || dataLength < 0 || dataLength > bytes.length) {
            throw new InvalidMidiDataException("Invalid meta message: " + type + ", " + dataLength);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF);
        out.write(type);
        // 长度按可变长度数量写出，每字节 7 位，高位在前
        for (int shift = 21; shift > 0; shift -= 7) {
            // Example: length 200 is above 127, so shift 7 writes 0x80 | 1 = 0x81, and the last
            // byte is 200 & 0x7F = 0x48.
            if (dataLength >= 1 << shift) {
                out.write(0x80 | ((dataLength >> shift) & 0x7F));
            }
        }
        out.write(dataLength & 0x7F);
        out.write(bytes, 0, dataLength);
        data = out.toByteArray();
        length = data.length;
    }

    /**
     * 类型和长度之后的数据。
     */
    @NonNull
    public byte[] getData() {
        int offset = 2;
        // Skips the length field: every byte with the high bit set, then the one that ends it.
        // With fewer than three bytes the result is empty.
        while (data != null && offset < data.length && (data[offset] & 0x80) != 0) {
            offset++;
        }
        offset++;
        if (data == null || offset > data.length) {
            return new byte[0];
        }
        byte[] ret = new byte[data.length - offset];
        System.arraycopy(data, offset, ret, 0, ret.length);
        return ret;
    }

    @Override
    public Object clone() {
        return new MetaMessage(getMessage());
    }
}
