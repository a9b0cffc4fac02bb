/* Stand-in for the JPush client (not served; a push service): a tag or alias result. */
package cn.jpush.android.api;

public class JPushMessage {
    public String alias;
    public int errorCode;
    public int sequence;
}
