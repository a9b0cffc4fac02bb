/* Stand-in for ZXingLite (com.king.zxing; its callers use obfuscated names): QR scanning whose decoding is done by the
 * served ZXing core. The camera is a device and is not rebuilt: no preview frames arrive unless something hands them in. */
package com.king.zxing;

/** The default handling of a frame without a code (obfuscated companion of i.a): nothing to do. */
public class h {
    public static void a(i.a callback) {
    }
}
