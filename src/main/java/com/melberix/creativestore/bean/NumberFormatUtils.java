/*
 * Helpers for editing a signed integer held as text with an optional unit suffix: the degree sign,
 * the percent sign or none. formatNumber appends a digit within per-unit length and value limits,
 * dropLastDigit removes the last one, toggleSign adds or removes the leading minus, and
 * parseDegree and parsePercent turn the text back into an int. The sign and unit strings are
 * public static fields that these methods read.
 */
package com.melberix.creativestore.bean;

import android.text.TextUtils;

public class NumberFormatUtils {

    public static String minusSign = "-";
    public static String degreeSign = "°";
    public static String percentSign = "%";

    // 零
    public static String zeroDigit = "0";

    // 格式化数字
    // text 格式化输入
    // digit 追加数字
    // units 单位
    // lengthFix 字符串最长定长
    // minValue 最小值
    // maxValue 最大值
    // isNegative 原数字是否负数的判断结果
    // isToggleNegative 是否整体改变符号
    public static String formatNumber(String text, int digit, String units, int lengthFix, int minValue, int maxValue, boolean isNegative, boolean isToggleNegative) {
        // Empty input starts a new number from the digit alone, raised to minValue if lower:
        // formatPercent("", 0, ...) gives "1%".
        if (TextUtils.isEmpty(text)) {
            digit = digit < minValue ? minValue : digit;
            return digit + units;
        }
        // The old text is ignored here and only the sign and digit remain: isNegative true, digit
        // 4, units "°" gives "-4°".
        if (isToggleNegative) {
            return "" + (isNegative ? minusSign : "") + digit + units;
        }
        //需要替换负号，否则会影响到原数字的解析
        String numberString = text.replaceAll(minusSign, "").replace(units, "");
        // lengthFix caps the digit count: formatDegree("12°", 3, ...) gives "123°", but "123°"
        // already has 3 digits, so adding any digit gives maxValue, "999°".
        if (numberString.length() < lengthFix) {
            // A lone "0" is replaced rather than extended, so "0%" plus 5 gives "5%", not "05%"; a
            // zero digit also clears the sign, so "-0°" plus 0 gives "0°".
            if (numberString.length() == 1 && zeroDigit.equals(numberString)) {
                digit = digit < minValue ? minValue : digit;
                numberString = "";
                if (digit == 0) {
                    isNegative = false;
                }
            }
            return (isNegative ? minusSign : "") + numberString + digit + units;
        } else {
            return (isNegative ? minusSign : "") + maxValue + units;
        }
    }

    /**
     * 转换为度数的字符串：.  example 10->10°
     *
     * @param current 当前位数值
     * @return 返回字符串
     */
    public static String toDegreeString(int current) {
        return current + degreeSign;
    }

    /**
     * 转换为百分号字符串  example  10 ->10%
     */
    public static String toPercentString(int current) {
        return current + percentSign;
    }

    /**
     * 替换为平文
     */
    public static String toPlainString(int current) {
        return current + "";
    }

    /**
     * 是否负数符号
     */
    public static boolean isNegative(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.startsWith(minusSign);
    }

    /**
     * 格式化输入
     *
     * @param text                原数字
     * @param digit               追加数字
     * @param isNegative          原数字是否负数
     * @param isEmptyAndNeedClear 是否清空输入
     */
    public static String formatDegree(String text, int digit, boolean isNegative, boolean isEmptyAndNeedClear) {
        // Degrees allow at most 3 digits, with limits 0 and 999; percent below allows 4 digits,
        // with limits 1 and 9999.
        return formatNumber(text, digit, degreeSign, 3, 0, 999, isNegative, isEmptyAndNeedClear);
    }

    /**
     * 格式化输入
     *
     * @param text                原数字
     * @param digit               追加数字
     * @param isNegative          原数字是否负数
     * @param isEmptyAndNeedClear 是否清空输入
     */
    public static String formatPercent(String text, int digit, boolean isNegative, boolean isEmptyAndNeedClear) {
        return formatNumber(text, digit, percentSign, 4, 1, 9999, isNegative, isEmptyAndNeedClear);
    }

    public static String formatPlain(String text, int digit, boolean isNegative, boolean isEmptyAndNeedClear) {
        return formatNumber(text, digit, "", 4, 0, 9999, isNegative, isEmptyAndNeedClear);
    }


    public static String dropLastDegree(String text) {
        return dropLastDigit(text, degreeSign, 0);
    }

    public static String dropLastPercent(String text) {
        return dropLastDigit(text, percentSign, 0);
    }

    public static String dropLastPlain(String text) {
        return dropLastDigit(text, "", 0);
    }

    /**
     * Removes the last digit and keeps the sign: "-123°" becomes "-12°". Empty text, or a single
     * digit, gives zero plus units with no sign, so "-5%" becomes "0%".
     */
    public static String dropLastDigit(String text, String units, int zero) {
        if (TextUtils.isEmpty(text)) {
            return zero + units;
        }

        String numberString = text.replaceAll(minusSign, "").replace(units, "");
        if (numberString.length() == 1) {
            return zero + units;
        }

        numberString = numberString.substring(0, numberString.length() - 1);
        return (isNegative(text) ? minusSign : "") + numberString + units;
    }

    public static String toggleSign(String text, boolean needNegative) {
        // Asking for a negative on empty text, or on text that already starts with the minus sign,
        // returns "0".
        if (TextUtils.isEmpty(text) || (needNegative && isNegative(text))) {
            return zeroDigit;
        }
        if (needNegative) {
            // Text starting with "0" is left as it is, so zero never takes a sign; otherwise "12°"
            // becomes "-12°".
            return text.startsWith(zeroDigit) ? text : (minusSign + text);
        } else {
            return text.replace(minusSign, "");
        }
    }

    public static int parseDegree(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Removes the degree signs and parses what is left, so "-12°" gives -12; any other
        // non-integer text makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(text.replaceAll(degreeSign, ""));
    }

    public static int parsePercent(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return Integer.parseInt(text.replaceAll(percentSign, ""));
    }
}
