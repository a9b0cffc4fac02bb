package app.nemo.util;

import android.util.Base64;

/**
 * Bytes to and from the Base64 text the Bluetooth bridge exchanges with the page.
 */
public class Base64Utils {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
