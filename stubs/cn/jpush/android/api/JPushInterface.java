/*
 * Stand-in for the JPush client (cn.jiguang.sdk:jpush, not served on Maven Central; a push
 * service): init gives the device a registration id, kept in the app's preferences, and hands it
 * to the app's JPushMessageReceiver the way the push service does; the alias is kept beside it.
 * No messages arrive from outside.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    /** Action of the broadcast that reaches the app's JPushMessageReceiver. */
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    private static boolean debug;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString("registration_id", id).apply();
        }
        if (debug) Log.d("JPush", "registered: " + id);
        context.sendBroadcast(new Intent(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName())
                .putExtra("type", "register").putExtra("registration_id", id));
    }

    public static String getRegistrationID(Context context) {
        return context == null ? "" : prefs(context).getString("registration_id", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }
}
