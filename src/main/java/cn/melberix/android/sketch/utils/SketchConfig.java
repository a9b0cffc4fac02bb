/*
 * Stores boolean settings in the private shared-preferences file "sketch_config". A key that was
 * never written reads back as true.
 */
package cn.melberix.android.sketch.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SketchConfig {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("sketch_config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, true);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // A null context makes the write a no-op.
        if(context==null){
            return;
        }
        SharedPreferences sp = getPrefs(context);
        // apply() updates the in-memory values at once and writes to disk asynchronously,
        // reporting no result.
        sp.edit().putBoolean(key, value).apply();
    }
}
