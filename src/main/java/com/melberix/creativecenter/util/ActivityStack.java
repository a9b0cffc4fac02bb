/*
 * Keeps a process-wide list of registered activities in the order they were added, plus a
 * separately set current activity. Callers add and remove activities themselves; nothing here
 * follows lifecycle events. The list answers two questions: which activity sits just below the
 * newest one, and whether any registered activity implements AudioImportCallback.
 */
package com.melberix.creativecenter.util;

import android.app.Activity;

import com.melberix.creativecenter.ui.AudioImportCallback;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity栈帮助类
 */
public class ActivityStack {
    /**
     * Insertion order is the stack order: the last element is the newest activity. Adding an
     * activity that is already present does not move it.
     */
    private List<Activity> activities = new LinkedList<>();
    /**
     * Set only through setCurrentActivity; it is independent of the list and is not cleared when
     * that activity is removed.
     */
    private Activity currentActivity;

    private ActivityStack() {
    }

    /**
     * The enum constant is created once by the class loader, so every getInstance call returns the
     * same ActivityStack.
     */
    private enum StackHolder {
        instance;

        private ActivityStack mCreativeActivityUtils=new ActivityStack();

        private ActivityStack getUtils() {
            return mCreativeActivityUtils;
        }
    }

    public static ActivityStack getInstance() {
        return StackHolder.instance.getUtils();
    }

    public void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Locks on the class object, so add and remove cannot interleave. The contains check keeps
        // each activity in the list at most once.
        synchronized (ActivityStack.class){
            if (!activities.contains(activity)) {
                activities.add(activity);
            }

        }

    }

    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (ActivityStack.class){
            if (activities.contains(activity)) {
                activities.remove(activity);
            }

        }

    }


    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Returns the second-to-last entry. With activities [A, B, C] it returns B; with one or zero
     * entries it returns null.
     */
    public Activity getPreviousActivity() {
        if (activities.size() >= 2) {
            return activities.get(activities.size() - 2);
        } else {
            return null;
        }
    }

    /**
     * True as soon as any registered activity implements AudioImportCallback; false for an empty
     * list.
     */
    public boolean hasCreativeActivity(){
        for (Activity activity : activities) {
            if (activity instanceof AudioImportCallback) {
                return true;
            }
        }
        return false;
    }
}
