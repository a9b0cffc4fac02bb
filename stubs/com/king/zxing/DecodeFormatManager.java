/* Stand-in for ZXingLite (com.king.zxing): QR scanning whose decoding is done by the
 * served ZXing core. The camera is a device and is not rebuilt: no preview frames arrive unless something hands them in. */
package com.king.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/** Decode hints: QR_CODE_HINTS = QR codes only. */
public class DecodeFormatManager {
    public static final Map<DecodeHintType, Object> QR_CODE_HINTS;

    static {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        QR_CODE_HINTS = Collections.unmodifiableMap(hints);
    }
}
