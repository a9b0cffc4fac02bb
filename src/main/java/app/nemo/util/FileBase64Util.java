/*
 * Reads a whole file into memory and returns its Base64 text, or null for an empty path or for any
 * failure while opening or reading.
 */
package app.nemo.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;

public class FileBase64Util {
    public static String readFileAsBase64(String path) {
        String encoded = null;
        FileInputStream stream = null;
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            try {
                stream = new FileInputStream(path);
                // The buffer is sized from available(), so the whole file is held in one array;
                // flag 0 is Base64.DEFAULT, which inserts line breaks into the output.
                byte[] bytes = new byte[stream.available()];
                stream.read(bytes);
                encoded = Base64.encodeToString(bytes, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            return encoded;
        }
    }
}
