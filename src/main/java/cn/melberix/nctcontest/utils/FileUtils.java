package cn.melberix.nctcontest.utils;

import java.io.File;

/** Directory helpers of the app. */
public class FileUtils {
    /** Creates the directory (and its parents) when it doesn't exist. */
    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Deletes everything inside the directory and keeps the directory itself. */
    public static void clearDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDirectory(child);
            }
            child.delete();
        }
    }
}
