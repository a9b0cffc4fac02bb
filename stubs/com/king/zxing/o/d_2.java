/* Stand-in for ZXingLite (com.king.zxing; its callers use obfuscated names): QR scanning whose decoding is done by the
 * served ZXing core. The camera is a device and is not rebuilt: no preview frames arrive unless something hands them in. */
package com.king.zxing.o;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/** Decodes camera frames with ZXing's MultiFormatReader (obfuscated MultiFormatAnalyzer). */
public class d_2 {
    private final MultiFormatReader reader = new MultiFormatReader();

    public d_2(com.king.zxing.j config) {
        reader.setHints(config.hints());
    }

    /** The code in a frame (its luminance plane first, as the camera's YUV frames are), or null. */
    public synchronized Result analyze(byte[] frame, int width, int height) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false))));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
