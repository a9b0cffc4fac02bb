/*
 * Packs an int into a big-endian array of the given size, most significant byte first; for
 * example, intToBytes(0x1234, 3) gives 00 12 34.
 */
package com.melberix.midi.f;

public class ByteUtils {

    public static byte[] intToBytes(int num, int bytes) {
        byte[] dst = new byte[bytes];
        int[] each = new int[bytes];
        for (int i = 0; i < bytes; i++) {
            each[i] = num & 0xff;
            dst[bytes - i - 1] = (byte) each[i];
            num >>= 8;
            if (num == 0)
                break;
        }
        return dst;
    }

}
