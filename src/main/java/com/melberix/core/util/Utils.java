/*
 * Keeps the Application and a list of weak references to activities, with the most recent last,
 * kept current by lifecycle callbacks that init registers. Creation and resume move an activity to
 * the end, destruction drops it, and getTopActivity scans from the end. getApp runs init itself
 * through ActivityThread when nobody has.
 */
package com.melberix.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/** The application and its topmost live activity, for code that has no context at hand. */
public final class Utils {
    private static Application app;
    private static final LinkedList<WeakReference<Activity>> activities = new LinkedList<>();

    private Utils() {
    }

    public static void init(Application application) {
        // A repeated init with the same application registers no second set of callbacks.
        if (app == application) return;
        app = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                remove(activity);
            }
        });
    }

    /** The application; found through the process's ActivityThread when nobody called init. */
    @SuppressLint("PrivateApi")
    public static Application getApp() {
        if (app == null) {
            try {
                // Static reflective call to ActivityThread.currentApplication; any reflection
                // failure becomes an IllegalStateException.
                Object current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                init((Application) current);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Utils: no application", e);
            }
        }
        return app;
    }

    /** The most recently created or resumed activity that is not finishing, or null. */
    public static Activity getTopActivity() {
        // Makes sure the callbacks are registered; an activity is only tracked from its next
        // creation or resume after that.
        getApp();
        synchronized (activities) {
            // Scans newest first; collected references and finishing or destroyed activities are
            // skipped, not removed.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i).get();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) return activity;
            }
        }
        return null;
    }

    private static void moveToTop(Activity activity) {
        synchronized (activities) {
            // Removing first keeps each activity in the list at most once, and also sweeps out
            // references whose activity was collected.
            remove(activity);
            activities.add(new WeakReference<>(activity));
        }
    }

    private static void remove(Activity activity) {
        synchronized (activities) {
            activities.removeIf(ref -> ref.get() == null || ref.get() == activity);
        }
    }
}
