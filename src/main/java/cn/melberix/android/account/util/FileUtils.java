package cn.melberix.android.account.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Small file helpers for the cached device id.
 */
public class FileUtils {

    public static byte[] file2byte(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            LogUtils.e("file2byte", e);
            return null;
        }
    }

    public static void createNewFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            LogUtils.e("createNewFile", e);
        }
    }

    public static void byte2File(byte[] bytes, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            LogUtils.e("byte2File", e);
        }
    }
}
