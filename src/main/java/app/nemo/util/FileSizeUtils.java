package app.nemo.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

import app.util.NemoUtils;

/**
 * Version and size formatting, upload keys, and the rules names typed in the editor must follow.
 */
public class FileSizeUtils {
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_\\- ]+$");

    /**
     * Compares dotted versions part by part: 1 when a is newer, -1 when older, 0 when equal.
     */
    public static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    public static int compareVersion(String a, String b) {
        return compareVersions(a, b);
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A new id for a cloud variable.
     */
    public static String getStorageRoot() {
        return NemoUtils.generateId();
    }

    /**
     * The storage key of a new upload: the user, the work, then a fresh id.
     */
    public static String buildFileKey(String userId, String workId, String localUserId) {
        String user = TextUtils.isEmpty(userId) ? localUserId : userId;
        return "nemo/" + (TextUtils.isEmpty(user) ? "0" : user) + "/" + workId + "/" + NemoUtils.generateId();
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }

    /**
     * Display length: a Chinese character counts two, anything else one.
     */
    public static int length(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) >= 0x4e00 && text.charAt(i) <= 0x9fa5 ? 2 : 1;
        }
        return length;
    }

    public static boolean isValidName(String text) {
        return text != null && NAME.matcher(text).matches() && length(text) <= 40;
    }

    public static boolean isValidRoleName(String text) {
        return isValidName(text);
    }

    public static boolean isValidItemName(String text) {
        return length(text) <= 100;
    }

    public static boolean isValidDefaultText(String text) {
        return length(text) <= 500;
    }

    public static boolean isValidInputText(String text) {
        return !text.contains("\n") && length(text) <= 100;
    }
}
