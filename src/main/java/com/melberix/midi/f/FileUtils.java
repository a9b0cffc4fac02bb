/*
 * Creates a fresh empty file, making any missing parent directories and deleting an existing file
 * of that name first; createFileFromPath splits its path at the last slash.
 */
package com.melberix.midi.f;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static File createFileFromPath(String filePath) throws IOException {
        // 文件路径
        int index = filePath.lastIndexOf("/");
        // A path without a slash gives index -1, and substring(0, -1) then throws
        // StringIndexOutOfBoundsException.
        String dirPath = filePath.substring(0, index);
        String fileName = filePath.substring(index + 1);
        return createFile(dirPath, fileName);
    }

    public static File createFile(String dirPath, String fileName) throws IOException {
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(dirPath, fileName);
        // 删除文件
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }
}
