/*
 * Holds process-wide counters and screen sizes as mutable static ints, all starting at zero.
 */
package audio;

public class KeyboardInsetConfig {

    public static int sessionCount = 0;
    public static int errorCount = 0;
    public static int loadCount = 0;
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static int horizontalPadding = 0;
}
