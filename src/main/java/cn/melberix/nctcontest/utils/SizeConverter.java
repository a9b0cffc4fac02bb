/*
 * Converts a byte count into bytes, KB, MB or GB as a double rounded to two decimals. The rounding
 * is done by formatting with DecimalFormat and then parsing the resulting text back into a number.
 */
package cn.melberix.nctcontest.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SizeConverter {

    /**
     * mode selects the divisor: 1 is 1, 2 is 1024, 3 is 1024², 4 is 1024³. Any other mode returns
     * 0. For example, 1536 bytes in mode 2 gives 1.5, formatted as "1.50", then parsed back as
     * 1.5.
     */
    public static double convertSize(long bytes, int mode) {
        // US symbols guarantee a '.' decimal separator, which BigDecimal needs in order to parse.
        // The pattern "#.00" writes 0.5 as ".50", which BigDecimal still accepts.
        DecimalFormat format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        String formatted;
        double res = 0;
        switch (mode) {
            case 1:
                formatted = format.format(bytes / 1.0D);
                res = parseDecimal(formatted);
                break;
            case 2:
                formatted = format.format(bytes / 1024.0D);
                res = parseDecimal(formatted);
                break;
            case 3:
                formatted = format.format(bytes / (1024.0D * 1024.0D));
                res = parseDecimal(formatted);
                break;
            case 4:
                formatted = format.format(bytes / (1024.0D * 1024.0D * 1024.0D));
                res = parseDecimal(formatted);
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Returns 0 for empty text, and also for text BigDecimal cannot parse, after printing the
     * stack trace.
     */
    public static double parseDecimal(String numStr) {
        try {
            if (TextUtils.isEmpty(numStr)) {
                return 0;
            }
            return new BigDecimal(numStr).doubleValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
