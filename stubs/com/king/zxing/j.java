/* Stand-in for ZXingLite (com.king.zxing; its callers use obfuscated names): QR scanning whose decoding is done by the
 * served ZXing core. The camera is a device and is not rebuilt: no preview frames arrive unless something hands them in. */
package com.king.zxing;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/** What to decode (obfuscated DecodeConfig): l = the ZXing hints. */
public class j {
    private Map<DecodeHintType, ?> hints;

    public j l(Map<DecodeHintType, ?> hints) {
        this.hints = hints;
        return this;
    }

    public Map<DecodeHintType, ?> hints() {
        return hints;
    }
}
