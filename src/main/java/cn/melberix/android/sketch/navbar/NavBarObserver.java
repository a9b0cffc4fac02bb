/*
 * Process-wide singleton that watches a navigation-bar setting and tells listeners whether the bar
 * is visible. register uses NavBarSettingHelper checks to choose which Settings URI to observe.
 * onChange rereads that same key and reports the bar visible unless the value is 1. removeListener
 * unregisters the observer once no listeners remain.
 */
package cn.melberix.android.sketch.navbar;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;

public final class NavBarObserver extends ContentObserver {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class loading makes
     * that initialisation thread-safe.
     */
    private static class SingletonHolder {
        private static final NavBarObserver INSTANCE = new NavBarObserver();
    }

    public static NavBarObserver getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ArrayList<NavBarListener> listeners;
    private Context context;

    private Boolean registered = false;

    private NavBarObserver() {
        // The main-looper handler delivers onChange on the main thread, so listeners may touch
        // views.
        super(new Handler(Looper.getMainLooper()));
    }

    public void addListener(NavBarListener listener) {
        if (null == listener) {
            return;
        }
        if (null == listeners) {
            this.listeners = new ArrayList<>();
        }
        // Duplicates are ignored, so a listener is notified once per change.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void register(Context context) {
        // Keeps the application context so no activity is held; onChange does nothing until this
        // is set.
        this.context = context.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ContentResolver resolver = context.getContentResolver();
            // The registered flag makes repeat calls harmless, so at most one observer
            // registration exists at a time.
            if (resolver != null && !registered) {
                Uri uri = null;
                // The key is chosen in order: force_fsg_nav_bar first, otherwise
                // navigationbar_is_min from System or Global settings. If neither case applies,
                // uri stays null and nothing is registered.
                if (NavBarSettingHelper.usesForceFsgNavBar()) {
                    uri = Settings.Global.getUriFor("force_fsg_nav_bar");
                } else if (NavBarSettingHelper.hasMinNavBarSetting()) {
                    if (NavBarSettingHelper.usesSystemSettings() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        uri = Settings.System.getUriFor("navigationbar_is_min");
                    } else {
                        uri = Settings.Global.getUriFor("navigationbar_is_min");
                    }
                }

                if (null != uri) {
                    resolver.registerContentObserver(uri, true, this);
                    registered = true;
                }
            }
        }
    }

    /**
     * Unregisters and drops the context once no listeners remain.
     */
    public void removeListener(NavBarListener listener) {
        if (null != listener && null != listeners) {
            this.listeners.remove(listener);
        }
        // Returns while other listeners remain. With none left, or with the list never created, it
        // tears everything down.
        if (null != listeners && !listeners.isEmpty()) {
            return;
        }
        if (registered) {
            this.context.getContentResolver().unregisterContentObserver(this);
            registered = false;
        }
        this.context = null;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Skips the update when the context has been dropped after the last removal, or when
        // nobody is listening.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                null != this.context &&
                this.context.getContentResolver() != null &&
                null != this.listeners && !this.listeners.isEmpty()) {
            int functionState = 0;
            if (NavBarSettingHelper.usesForceFsgNavBar()) {
                functionState = Settings.Global.getInt(this.context.getContentResolver(), "force_fsg_nav_bar", 0);
            } else if (NavBarSettingHelper.hasMinNavBarSetting()) {
                if (NavBarSettingHelper.usesSystemSettings() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    functionState = Settings.System.getInt(this.context.getContentResolver(), "navigationbar_is_min", 0);
                } else {
                    functionState = Settings.Global.getInt(this.context.getContentResolver(), "navigationbar_is_min", 0);
                }
            }

            for (NavBarListener listener : this.listeners) {
                // A value of 1 means hidden. Any other value, including the default 0 when the key
                // is missing, reports the bar as visible.
                listener.onVisibilityChanged(functionState != 1);
            }
        }
    }
}
