/*
 * Validates titles by their allowed characters and by display width, in which half-width
 * characters count as one and every other character as two.
 */
package com.melberix.midi.f;

import java.util.regex.Pattern;

/**
 * 文本验证
 */
public class TextValidator {

    /**
     * 字符串显示长度
     * @param text 字符串
     * @return 长度，非半角字符算两个长度
     **/
    public static int getDisplayLength(String text){
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            char tmp = text.charAt(i);
            // For example, "ab中" counts 1 + 1 + 2 = 4.
            if (isHalfWidthChar(tmp)) {
                length++;
            } else {
                length += 2;
            }
        }
        return length;
    }

    //Ascll码的第32个字符到第127个字符属于半角字符；
    //Unicode编码的第65377个到第65439个字符属于半角；
    public static boolean isHalfWidthChar(char tmp) {
        return (tmp >= 0x0020 && tmp <= 0x007f) || (tmp >= 0x0ff61 && tmp <= 0x0ff9f);
    }

    /**
     * 标题检验
     * 范围: 中英文标点符号、数字、大小写
     * 限制: 16个字以内，中文算两个字
     **/
    public static boolean isValidTitle(String title) {
        // The trailing * accepts the empty string, which then passes with width 0.
        String pattern = "[\\u0020\\u0028\\u0029\\uff08\\uff09\\u002d\\u005f\\u2014\\uff01\\u2019\\u4e00-\\u9fa5() A-Za-z0-9]*";
        if (!Pattern.matches(pattern, title)) return false;
        int length = getDisplayLength(title);
        // Eight CJK ideographs reach exactly 16 and pass; nine give 18 and fail.
        return length <= 16;
    }
}
