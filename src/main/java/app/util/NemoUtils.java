/*
 * Static helpers that make a name unique against a set of taken names in two ways, create random
 * UUID ids, and give the users database directory. They also build a default portrait or landscape
 * background style, open the app's preferences and check for cache files beside a path. Both name
 * helpers add their result to the given set, so reusing one set keeps later names distinct.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import audio.ErrorReporter;

import com.melberix.creativestore.bean.StyleVO;

import java.io.File;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NemoUtils {

    public static String uniqueNumberedName(String name, HashSet<String> then) {
        String fileNamePattern = "^[0-9]*$";
        String numStr = "";
        String beginningStr = "";
        BigInteger integer = new BigInteger("0");
        int end = name.length() - 1;
        String result = name;
        // Walks left while the suffix stays all digits: for "Actor12", numStr becomes "12" and
        // beginningStr becomes "Actor". An all-digit name leaves an empty prefix.
        for (int tmp = name.length() - 1; tmp >= 0; tmp--, end--) {
            boolean isMatch = name.substring(end).matches(fileNamePattern);
            if (isMatch) {
                numStr = name.substring(end);
                beginningStr = name.substring(0, end);
            } else {
                break;
            }
        }
        if (!TextUtils.isEmpty(numStr)) {
            integer = new BigInteger(numStr);
        } else {
            beginningStr = name;
        }
        // The name itself is tried first, then the prefix plus the next number. With "Actor12" and
        // "Actor13" taken it returns "Actor14", and a taken "Sprite" becomes "Sprite1". Leading
        // zeros are lost, so "a007" continues as "a8".
        while (!then.add(result)) {
            integer = integer.add(new BigInteger("1"));
            result = beginningStr + integer.toString();
        }
        return result;
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static String getUsersDbPath(@NonNull Context context) {
        return context.getFilesDir() + "/nemo_users_db/";
    }


    public static StyleVO createDefaultStyle(String name, boolean isLandscape) {
        StyleVO styleVO = new StyleVO();
        styleVO.setId(generateId());
        styleVO.setName(name);
        if (isLandscape) {
            styleVO.setTexture("res/drawable/default_empty_background_landscape.png");
            styleVO.path = "file:///android_asset/webview/res/drawable/default_empty_background_landscape.png";
        } else {
            styleVO.setTexture("res/drawable/default_empty_background.png");
            styleVO.path = "file:///android_asset/webview/res/drawable/default_empty_background.png";
        }
        return styleVO;
    }

    public static String uniqueDashedName(String name, HashSet<String> then) {
        Pattern pattern = Pattern.compile("-(\\d+)?$");
        Matcher matcher = pattern.matcher(name);
        // Only a name ending in a dash and digits takes this branch. The original name is never
        // returned: "Page-3" tries "Page-4" upward, while "Page" yields "Page-1", "Page-2" and so
        // on.
        if (matcher.find() && !name.endsWith("-")) {
            int i = name.lastIndexOf("-");
            String beginWords = name.substring(0, i + 1);
            String endWords = name.substring(i + 1, name.length());
            Long currentNum = Long.valueOf(endWords);
            currentNum++;
            String result;
            while (!then.add((result = beginWords + currentNum))) {
                currentNum++;
            }
            return result;
        } else {
            String beginWords = name + "-";
            long currentNum = 0L;
            String result;
            while (!then.add((result = beginWords + (++currentNum)))) {
                continue;
            }
            return result;
        }
    }

    public static SharedPreferences getPreferences(@NonNull Context context) {
        return ErrorReporter.getInstance().getApplication().getSharedPreferences("nemo", Context.MODE_PRIVATE);
    }


    //判断缓存目录是否存在缓存文件
    public static boolean hasCacheFiles(String path) {
        // Only the directory before the last slash is scanned, so "/data/proj/file" checks
        // "/data/proj".
        int end = path.lastIndexOf("/");
        String dirPath = path.substring(0, end);
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            return false;
        }
        boolean isHasCacheFile = false;
        for (File file : dirFile.listFiles()) {
            // Matches name endings, not extensions, and the first hit ends the scan.
            if (file.getName().endsWith("bcmc")
                    || file.getName().endsWith("metac")
                    || file.getName().endsWith("userimgc")
                    || file.getName().endsWith("coverc")) {
                isHasCacheFile = true;
                break;
            }
        }
        return isHasCacheFile;
    }
}
