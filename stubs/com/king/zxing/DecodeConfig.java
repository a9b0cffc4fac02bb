/* Stand-in for ZXingLite (com.king.zxing): QR scanning whose decoding is done by the
 * served ZXing core. The camera is a device and is not rebuilt: no preview frames arrive unless something hands them in. */
package com.king.zxing;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/** What to decode: the ZXing hints. */
public class DecodeConfig {
    private Map<DecodeHintType, ?> hints;

    public DecodeConfig setHints(Map<DecodeHintType, ?> hints) {
        this.hints = hints;
        return this;
    }

    public Map<DecodeHintType, ?> getHints() {
        return hints;
    }
}
