/*
 * Validates user-entered account fields: isMatch takes one of the int keys below and applies
 * either a regex or a direct check. Regex keys go through the private overload, which rejects null
 * or empty input and requires the whole string to match, so the ^ and $ anchors change nothing.
 * BIRTHDAY and DESCRIPTION are checked without regexes, and an unknown key yields false.
 */
package cn.melberix.android.account.util;

import java.util.regex.Pattern;

/**
 * 正则规则类
 */
public class RegexUtil {
    /**
     * The key values have no order or meaning beyond selecting a case in isMatch's switch.
     */
    public static final int BIRTHDAY = 7;
    public static final int CAPTCHA = 2;
    private static final String CAPTCHA_REGEX;
    public static final int DESCRIPTION = 9;
    public static final int EMAIL = 8;
    private static final String EMAIL_REGEX;
    public static final int FULLNAME = 5;
    private static final String FULLNAME_REGEX;
    public static final int NICKNAME = 4;
    private static final String NICKNAME_REGEX;
    /**
     * 密码格式: 字母大小写、数字、下划线、连接符及部分附加字符, 6~20位
     */
    public static final int PASSWORD = 0;
    private static final String PASSWORD_REGEX;
    /**
     * 手机号码
     */
    public static final int PHONE_NUMBER = 1;
    private static final String PHONE_REGEX;
    public static final int QQ = 10;
    private static final String QQ_REGEX;
    public static final int SEX = 6;
    private static final String SEX_REGEX;
    public static final int USERNAME = 3;
    private static final String USERNAME_REGEX;

    public static boolean isMatch(int regexKey, String input) {
        boolean isMatch = false;
        switch (regexKey) {
            case BIRTHDAY:
                // Input is epoch seconds and must be above 0 and below the current second. Null or
                // non-numeric input throws NumberFormatException rather than returning false.
                long autoBirthday = Long.parseLong(input);
                return autoBirthday > 0 && autoBirthday < System.currentTimeMillis() / 1000;
            case QQ:
                return RegexUtil.isMatch(QQ_REGEX, input);
            case PASSWORD:
                return RegexUtil.isMatch(PASSWORD_REGEX, input);
            case PHONE_NUMBER:
                return RegexUtil.isMatch(PHONE_REGEX, input);
            case CAPTCHA:
                return RegexUtil.isMatch(CAPTCHA_REGEX, input);
            case USERNAME:
                return RegexUtil.isMatch(USERNAME_REGEX, input);
            case NICKNAME:
                return RegexUtil.isMatch(NICKNAME_REGEX, input);
            case FULLNAME:
                return RegexUtil.isMatch(FULLNAME_REGEX, input);
            case SEX:
                return RegexUtil.isMatch(SEX_REGEX, input);
            case EMAIL:
                return RegexUtil.isMatch(EMAIL_REGEX, input);
            case DESCRIPTION:
                // Accepts 1 to 50 chars inclusive; null input throws NullPointerException here,
                // unlike the regex keys.
                if (!input.isEmpty() && input.length() <= 50) {
                    isMatch = true;
                }
                return isMatch;
            default:
                return isMatch;
        }
    }

    private static boolean isMatch(String regex, CharSequence input) {
        // Pattern.matches compiles the regex again on every call.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    static {
        // 6 to 20 characters, each a letter, digit or one of the listed punctuation marks; spaces
        // are not allowed.
        PASSWORD_REGEX = "^[a-zA-Z0-9\\_\\-@#?!~$^&\\*\\(\\)/%<>,\\.;:\"+=|\\\\{}\\[\\]]{6,20}$";
        // Exactly 11 digits, starting with 1 and a second digit from 3 to 9: "13800000000" passes,
        // "12800000000" fails.
        PHONE_REGEX = "^1[3456789]\\d{9}$";
        // Exactly six digits.
        CAPTCHA_REGEX = "^\\d{6}$";
        // A letter followed by 5 to 29 word characters (letters, digits, underscore), so 6 to 30
        // in total.
        USERNAME_REGEX = "^[a-zA-Z]{1}\\w{5,29}$";
        // 1 to 20 characters, none of them whitespace or any character listed in the class.
        NICKNAME_REGEX =
                "^[^\\s" + "\u2600" + "\u2601" + "\u2602" + "\u03df" + "\u2609" + "\u263c" +
                        "\u263e" + "\u263d" + "\u2641" + "\u2668" + "\u2744" + "\u2745" + "\u2746" +
                        "\u2603" + "\u2601" + "\u2709" + "\u2121" + "\u213b" + "\u260e" + "\u260f" +
                        "\u2702" + "\u2704" + "\u2706" + "\u270e" + "\u270f" + "\u2710" + "\u2711" +
                        "\u2712" + "\u2707" + "\u2117" + "\u00a9" + "\u00ae" + "\ud83c\udd4f" +
                        "\ud83c\udd8f" + "\u2690" + "\u2691" + "\u2686" + "\u2687" + "\u2688" +
                        "\u2689" + "\u269e" + "\u269f" + "\u26a0" + "\u26ac" + "\u26ad" + "\u26ae" +
                        "\u26af" + "\u260a" + "\u32c0" + "\u32c1" + "\u32c2" + "\u32c3" + "\u32c4" +
                        "\u32c5" + "\u32c6" + "\u32c7" + "\u32c8" + "\u32c9" + "\u32ca" + "\u32cb" +
                        "\u33e0" + "\u33e1" + "\u33e2" + "\u33e3" + "\u33e4" + "\u33e5" + "\u33e6" +
                        "\u33e7" + "\u33e8" + "\u33e9" + "\u33ea" + "\u33eb" + "\u33ec" + "\u33ed" +
                        "\u33ee" + "\u33ef" + "\u33f0" + "\u33f1" + "\u33f2" + "\u33f3" + "\u33f4" +
                        "\u33f5" + "\u33f6" + "\u33f7" + "\u33f8" + "\u33f9" + "\u33fa" + "\u33fb" +
                        "\u33fc" + "\u33fd" + "\u33fe" + "\u3358" + "\u3359" + "\u335a" + "\u335b" +
                        "\u335c" + "\u335d" + "\u335e" + "\u335f" + "\u3360" + "\u3361" + "\u3362" +
                        "\u3363" + "\u3364" + "\u3365" + "\u3366" + "\u3367" + "\u3368" + "\u3369" +
                        "\u336a" + "\u336b" + "\u336c" + "\u336d" + "\u336e" + "\u336f" + "\u3370" +
                        "\u33c2" + "\u33d8" + "\u2673" + "\u2674" + "\u2675" + "\u2676" + "\u2677" +
                        "\u2678" + "\u2679" + "\u267a" + "\u2672" + "\u267b" + "\u267c" + "\u267d" +
                        "\u2680" + "\u2681" + "\u2682" + "\u2683" + "\u2684" + "\u2685" + "]{1,20}$";
        // Either 2 to 20 characters from the CJK range U+4E00 to U+9FA5, or 4 to 30 Latin letters,
        // each after the first optionally preceded by one whitespace character. "Li Na" passes;
        // "Ann" fails, having only two letters after the first.
        FULLNAME_REGEX = "^([\\u4e00-\\u9fa5]{2,20}|[a-zA-Z](\\s?[a-zA-Z]){3,29})?$";
        // A character class matching only 0 or 1; Pattern.matches needs the whole input to be
        // one character.
        SEX_REGEX = "[01]";
        // Local part and domain made of letters, digits, underscore, hyphen and dot, then a final
        // dot and an ending of 2 to 4 letters.
        EMAIL_REGEX = "^([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,4})$";
        // 5 to 20 digits.
        QQ_REGEX = "^\\d{5,20}$";
    }
}
