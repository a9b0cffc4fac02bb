/*
 * Static helpers for copying, moving and deleting files and directory trees, reading text and
 * Gson-parsed JSON from files, streams and assets, writing UTF-8 text, ordering files or list
 * items, and inserting images into the gallery. Single-file copies and text writes go through
 * createFileWithParents, which makes missing directories and replaces any existing target with a
 * newly created file before writing. Directory copies walk the tree recursively with '/'-joined
 * child paths.
 */
package app.nemo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.melberix.creativestore.bean.ThemeMaterialListItem;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FileUtils {
    /**
     * Locks on the FileUtils class, so only one copyFile runs at a time. It creates missing parent
     * directories and the target, then copies through the two file channels; any exception is
     * printed and reported as false, which can leave a partly written target.
     */
    public static synchronized boolean copyFile(File source, File target) {
        try {
            if (target.getParentFile() != null && !target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }

            if (!target.exists()) {
                target.createNewFile();
            }

            FileInputStream input = new FileInputStream(source);
            BufferedInputStream bufferedInput = new BufferedInputStream(input);
            FileOutputStream output = new FileOutputStream(target);
            BufferedOutputStream bufferedOutput = new BufferedOutputStream(output);
            FileChannel outChannel = output.getChannel();
            FileChannel inChannel = input.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate(4096);

            // flip() turns the bytes just read into the window write() sends, and clear() makes
            // room for the next read; without flip() the unused tail would be written instead.
            while (inChannel.read(buffer) != -1) {
                buffer.flip();
                outChannel.write(buffer);
                buffer.clear();
            }

            bufferedOutput.flush();
            bufferedInput.close();
            bufferedOutput.close();
            output.close();
            input.close();
            outChannel.close();
            inChannel.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Copies a file, or a directory tree depth-first, and returns true; failures throw instead. A
     * file replaces whatever exists at targetPath, and keepModifiedTime copies the source
     * timestamp onto it. Target directories come into being only through files inside them, so an
     * empty source directory leaves nothing at the target.
     */
    public static boolean copyPath(String sourcePath, String targetPath, boolean keepModifiedTime) throws Exception {
        File source = new File(sourcePath);
        if (!source.isDirectory()) {
            File target = createFileWithParents(targetPath);
            InputStream input = new FileInputStream(source);
            FileOutputStream output = new FileOutputStream(target);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            output.flush();
            input.close();
            output.close();
            if (keepModifiedTime) {
                target.setLastModified(source.lastModified());
            }

            return true;
        } else {
            String[] names = source.list();

            for (String name : names) {
                // Example: sourcePath "/a" and name "b.png" give "/a/b.png", the form
                // createFileWithParents later splits at the last '/'.
                String childSource = sourcePath + "/" + name;
                String childTarget = targetPath + "/" + name;
                copyPath(childSource, childTarget, keepModifiedTime);
            }

            return true;
        }
    }

    /**
     * Mirrors copyPath for bundled assets. AssetManager.list() returns an empty array for a file
     * entry, so a zero-length listing is streamed to targetPath as a file and a non-empty one is
     * recursed into; exceptions reach the caller.
     */
    public static boolean copyAssetPath(Context context, String assetPath, String targetPath) throws Exception {
        String[] names = context.getAssets().list(assetPath);
        if (names.length <= 0) {
            File target = createFileWithParents(targetPath);
            InputStream input = context.getAssets().open(assetPath);
            FileOutputStream output = new FileOutputStream(target);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            output.flush();
            input.close();
            output.close();
            return true;
        } else {
            for (String name : names) {
                String childAsset = assetPath + "/" + name;
                String childTarget = targetPath + "/" + name;
                copyAssetPath(context, childAsset, childTarget);
            }

            return true;
        }
    }

    /**
     * Splits at the last '/', e.g. "/data/x/idx.json" gives directory "/data/x" and name
     * "idx.json"; a path with no '/' makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public static File createFileWithParents(String path) throws IOException {
        int separatorIndex = path.lastIndexOf("/");
        String dir = path.substring(0, separatorIndex);
        String name = path.substring(separatorIndex + 1);
        return createFreshFile(dir, name);
    }

    /**
     * Creates the directory if absent and deletes any existing file of that name before creating
     * it anew, so earlier contents are not kept.
     */
    public static File createFreshFile(String dirPath, String name) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dirPath, name);
        if (file.exists()) {
            file.delete();
        }

        file.createNewFile();
        return file;
    }

    /**
     * Plain files go through deleteRecursively and subdirectories recurse here; the directory
     * itself is deleted last because File.delete() fails on a non-empty directory. A missing path
     * or a plain file is left alone and only a debug line is logged.
     */
    public static void deleteDirectory(String path) {
        String dirPath = path;
        if (!path.endsWith(File.separator)) {
            dirPath = path + File.separator;
        }

        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] children = dir.listFiles();

            for (File child : children) {
                if (child.isFile()) {
                    deleteRecursively(child);
                } else if (child.isDirectory()) {
                    deleteDirectory(child.getAbsolutePath());
                }
            }

            dir.delete();
        } else {
            NemoLogger.logDebug("");
        }

    }

    /**
     * Deletes depth-first so each directory is already empty when its own delete() runs; null or
     * missing files are ignored and failed deletes go unreported.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();

                for (File child : children) {
                    deleteRecursively(child);
                }
            }

            file.delete();
        }

    }

    public static void deletePath(String path) {
        deleteRecursively(new File(path));
    }

    // Joins all lines without separators
    private static String readStreamAsString(InputStream stream) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;

        try {
            // InputStreamReader uses the platform default charset, and closing the reader in
            // finally also closes the caller's stream.
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException ignored) {
            // return what was read before the failure
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }

        }

        return builder.toString();
    }

    /**
     * The existing target is deleted before renaming, so if renameTo() then fails (for example
     * across file systems) the old target is gone and only a debug line records it; a missing
     * source only logs.
     */
    public static void moveFile(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        if (!source.exists()) {
            NemoLogger.logDebug("源文件不存在");
        } else {
            File target = new File(targetPath);
            if (target.exists()) {
                target.delete();
            }

            if (!source.renameTo(target)) {
                NemoLogger.logDebug("");
            }
        }

    }

    /**
     * Same as moveFile, but also creates the target's parent directories before renaming.
     */
    public static void moveFileCreatingParent(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        if (!source.exists()) {
            NemoLogger.logDebug("源文件不存在");
        } else {
            File target = new File(targetPath);
            if (target.exists()) {
                target.delete();
            }

            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }

            if (!source.renameTo(target)) {
                NemoLogger.logDebug("");
            }

        }
    }

    /**
     * Sorts in place, oldest modification time first. The long difference is reduced to its sign
     * instead of cast to int, which could overflow and flip the order for times far apart.
     */
    public static void sortFilesByModified(File[] files) {
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                long diff = first.lastModified() - second.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }

            @Override
            public boolean equals(Object other) {
                return true;
            }
        });
    }

    /**
     * Reorders items in place by each item's position in idOrder, comparing ids as strings, and
     * returns the same list; null or empty arguments return items untouched. An id missing from
     * idOrder gets index -1 and sorts ahead of every listed id, and Arrays.sort on objects is
     * stable, so ties keep their order. Example: idOrder ["7","3"] with item ids 3, 9, 7 gives
     * indices 1, -1, 0, so the result is 9, 7, 3.
     */
    public static List<ThemeMaterialListItem> sortItemsByIdOrder(List<ThemeMaterialListItem> items,
                                                                 final List<String> idOrder) {
        if (items != null && idOrder != null && items.size() != 0 && idOrder.size() != 0) {
            ThemeMaterialListItem[] sorted =
                    (ThemeMaterialListItem[]) items.toArray(new ThemeMaterialListItem[items.size()]);
            Arrays.sort(sorted, new Comparator<ThemeMaterialListItem>() {
                @Override
                public int compare(ThemeMaterialListItem first, ThemeMaterialListItem second) {
                    int firstIndex = idOrder.indexOf(first.getId() + "");
                    int secondIndex = idOrder.indexOf(second.getId() + "");
                    if (firstIndex > secondIndex) {
                        return 1;
                    } else {
                        return firstIndex < secondIndex ? -1 : 0;
                    }
                }

                @Override
                public boolean equals(Object other) {
                    return true;
                }
            });
            items.clear();
            items.addAll(Arrays.asList(sorted));
            return items;
        } else {
            return items;
        }
    }

    /**
     * Reads the file into one array sized by available(), decodes it with the platform default
     * charset and parses it with a new Gson; I/O and parse errors propagate.
     */
    public static <T extends Object> T readJsonFile(File file, Class<T> type) throws Exception {
        FileInputStream stream = new FileInputStream(file);
        byte[] bytes = new byte[stream.available()];
        stream.read(bytes);
        String json = new String(bytes);
        stream.close();
        Gson gson = new Gson();
        return (T) gson.fromJson(json, type);
    }

    /**
     * The caller's stream is closed here after reading, so it cannot be reused.
     */
    public static <T extends Object> T readJsonStream(InputStream stream, Class<T> type) throws Exception {
        byte[] bytes = new byte[stream.available()];
        stream.read(bytes);
        String json = new String(bytes);
        stream.close();
        Gson gson = new Gson();
        return (T) gson.fromJson(json, type);
    }

    /**
     * Same as readJsonFile, opened from a path string.
     */
    public static <T extends Object> T readJsonFileByPath(String path, Class<T> type) throws Exception {
        FileInputStream stream = new FileInputStream(new File(path));
        byte[] bytes = new byte[stream.available()];
        stream.read(bytes);
        String json = new String(bytes);
        stream.close();
        Gson gson = new Gson();
        return (T) gson.fromJson(json, type);
    }

    /**
     * Same read-and-parse for an asset, whose stream is opened and closed here.
     */
    public static <T extends Object> T readJsonAsset(Context context, String assetPath, Class<T> type) throws Exception {
        InputStream stream = context.getAssets().open(assetPath);
        byte[] bytes = new byte[stream.available()];
        stream.read(bytes);
        String json = new String(bytes);
        stream.close();
        Gson gson = new Gson();
        return (T) gson.fromJson(json, type);
    }

    /**
     * Parsing goes through GsonHelper, which returns null for malformed JSON instead of throwing,
     * so only I/O errors propagate; the Type form lets callers parse generic lists built with
     * TypeToken.
     */
    public static <T extends Object> T readJsonFileWithType(File file, Type type) throws Exception {
        InputStream stream = new FileInputStream(file);
        byte[] bytes = new byte[stream.available()];
        stream.read(bytes);
        String json = new String(bytes);
        stream.close();
        GsonHelper gsonHelper = GsonHelper.getInstance();
        return gsonHelper.fromJsonType(json, type);
    }

    /**
     * Returns the text produced by readStreamAsString, or an empty string when the asset cannot be
     * opened.
     */
    public static String readAssetText(Context context, String assetPath) {
        AssetManager assets = context.getAssets();
        InputStream stream = null;

        String text;
        try {
            stream = assets.open(assetPath);
            text = readStreamAsString(stream);
        } catch (IOException e) {
            e.printStackTrace();
            text = "";
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return text;
    }

    /**
     * Copies raw characters in 1024-char chunks, so line breaks are kept; a missing file yields an
     * empty string, while read errors throw. Decoding uses the platform default charset.
     */
    public static String readTextFile(String path) throws Exception {
        StringBuffer buffer = new StringBuffer();
        File file = new File(path);
        if (file.exists()) {
            InputStreamReader stream = new InputStreamReader(new FileInputStream(path));
            char[] chars = new char[1024];

            int read;
            while ((read = stream.read(chars)) != -1) {
                buffer.append(chars, 0, read);
            }

            stream.close();
        }

        return buffer.toString();
    }

    /**
     * insertImage copies the file into the MediaStore images collection and returns the new
     * content URI string or null, so success means a non-empty result; a missing file gives false.
     */
    public static boolean saveImageToGallery(Context context, File file, String description) {
        String absolutePath = file.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();

        try {
            String uri = MediaStore.Images.Media.insertImage(contentResolver, absolutePath, file.getName(), description);
            return !TextUtils.isEmpty(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces any existing file, creating parent directories, and encodes content as UTF-8;
     * closing the writer flushes the encoded bytes and also closes the underlying stream.
     */
    public static void writeTextFile(String path, String content) throws IOException {
        File file = createFileWithParents(path);
        FileOutputStream stream = new FileOutputStream(file);
        OutputStreamWriter writer = new OutputStreamWriter(stream, "utf-8");
        writer.write(content);
        writer.close();
        stream.close();
    }
}
