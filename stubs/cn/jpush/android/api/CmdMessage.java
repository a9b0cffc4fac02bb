/* Stand-in for the JPush client (not served; a push service): a command result. */
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
}
