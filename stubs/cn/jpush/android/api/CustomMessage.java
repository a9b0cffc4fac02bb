/* Stand-in for the JPush client (not served; a push service): a custom message. */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
