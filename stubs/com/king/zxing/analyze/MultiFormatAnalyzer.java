/* Stand-in for ZXingLite (com.king.zxing): QR scanning whose decoding is done by the
 * served ZXing core. The camera is a device and is not rebuilt: no preview frames arrive unless something hands them in. */
package com.king.zxing.analyze;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/** Decodes camera frames with ZXing's MultiFormatReader. */
public class MultiFormatAnalyzer {
    private final MultiFormatReader reader = new MultiFormatReader();

    public MultiFormatAnalyzer(com.king.zxing.DecodeConfig config) {
        reader.setHints(config.getHints());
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
