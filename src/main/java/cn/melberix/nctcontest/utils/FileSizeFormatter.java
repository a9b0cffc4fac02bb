/*
 * Turns a byte count into a short text such as "4.77MB", using binary (1024) steps and a US
 * decimal point.
 */
package cn.melberix.nctcontest.utils;

import java.util.Locale;

public class FileSizeFormatter {

    public static String formatSize(long size) {
        return formatWithUnit(size, false, Locale.US);
    }

    private static String formatWithUnit(long size, boolean bInteger, Locale locale) {
        float fSize = size;
        String unit = "B";
        // The next unit is chosen once a value passes 900, not 1024. For example, 950 bytes
        // becomes 950/1024 ≈ 0.93 and prints as "0.93KB".
        if (fSize > 900) {
            fSize /= 1024;
            unit = "KB";
        }
        if (fSize > 900) {
            fSize /= 1024;
            unit = "MB";
        }
        if (fSize > 900) {
            fSize /= 1024;
            unit = "GB";
        }
        if (fSize > 900) {
            fSize /= 1024;
            unit = "TB";
        }
        if (fSize > 900) {
            fSize /= 1024;
            unit = "PB";
        }
        String formatSize;
        // formatSize always passes bInteger=false, so values below 100 print with two decimals and
        // values of 100 or more with none. For example, 5,000,000 bytes gives 4882.8 KB, then
        // 4.768 MB, printed as "4.77MB".
        if (fSize < 1) {
            formatSize = String.format(locale, "%.2f", fSize);
        } else if (fSize < 10) {
            if (bInteger) {
                formatSize = String.format(locale, "%.1f", fSize);
            } else {
                formatSize = String.format(locale, "%.2f", fSize);
            }
        } else if (fSize < 100) {
            if (bInteger) {
                formatSize = String.format(locale, "%.0f", fSize);
            } else {
                formatSize = String.format(locale, "%.2f", fSize);
            }
        } else {
            formatSize = String.format(locale, "%.0f", fSize);
        }
        return String.format("%s%s", formatSize, unit);
    }
}
