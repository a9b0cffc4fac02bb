/*
 * Classifies text with regular expressions and measures width in half-units. A char in
 * U+4E00–U+9FA5 counts 1 and any other char counts 0.5.
 */
package cn.melberix.android.sketch.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 计算文本大小
     */
    public static double getTextWidth(String text) {
        int textLen = text.length();
        double len = 0;
        for (int i = 0; i < textLen; i++) {
            // Each UTF-16 char is tested alone, so a surrogate pair counts as two halves, 1.0 in
            // total.
            if (isChinese(text.substring(i, i + 1))) {
                len += 1;
            } else {
                len += 0.5;
            }
        }
        return len;
    }

    /**
     * 判斷是不是⼀個中文汉字
     * 返回true是汉字，false不是汉字
     */

    public static boolean isChinese(String str) {

        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]"); //Unicode编码中⽂汉字范围

        Matcher m = pattern.matcher(str);

        return m.matches();

    }

    public static boolean matches(String str, String pattern) {
        // The pattern is compiled again on each call. matches() requires the whole string to
        // match.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(str);
        return m.matches();

    }

    public static boolean isValidName(String str) {

        // The first char must be an ideograph, an ASCII letter or a digit; later chars may also be
        // a space, underscore or hyphen. The empty string fails because the first class is
        // required.
        String pattern = "[\u4E00-\u9FA5a-zA-Z0-9][\u4E00-\u9FA5a-zA-Z0-9 _-]*";

        return matches(str, pattern);

    }
}
