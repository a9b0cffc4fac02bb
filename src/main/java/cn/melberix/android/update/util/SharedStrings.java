/*
 * Holds one static, mutable String that any code can read or replace.
 */
package cn.melberix.android.update.util;

public class SharedStrings {

    public static String sharedValue;
}
