/*
 * Integer environment codes, the only values MelberixUpdate's endpoint setup accepts.
 */
package cn.melberix.android.stat.pojo;

public class ENV {
    public static final int DEV = 0;
    public static final int RELEASE = 1;
}
