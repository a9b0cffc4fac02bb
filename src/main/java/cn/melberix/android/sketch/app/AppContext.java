package cn.melberix.android.sketch.app;

import android.content.Context;

import java.util.Locale;

/**
 * Holds the application context of the sketch SDK; SketchLauncher.init sets it, and tools read
 * their strings through it. The locale is the one of that context.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Before init the JVM default locale is kept.
     */
    public Locale getLocale() {
        return context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
    }
}
