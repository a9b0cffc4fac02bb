/*
 * Application-wide activity lifecycle callback that keeps ActivityStack in step with created,
 * resumed, paused and destroyed activities. It also turns the count of started activities into
 * foreground and background notices. Finally, it times how long each SketchActivity2 variant stays
 * open: start times are stored through SpUtils on create, keyed by type 0 to 3, then read back and
 * reset on destroy to report the stay in seconds.
 */
package com.melberix.creativecenter.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import cn.melberix.android.sketch.SketchActivity2;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.util.ActivityStack;
import com.melberix.creativecenter.util.SpUtils;

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onStart and onStop. A change from 0 to 1 means foreground and
     * from 1 to 0 means background; because Android starts the next activity before stopping the
     * previous one, switching between this app's activities does not flip it.
     */
    private int startedCount = 0;
    private ForegroundListener listener;

    public AppForegroundTracker(ForegroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().addActivity(activity);
        try {
            // uptimeMillis excludes deep sleep, so the measured stay leaves out time the device
            // slept; types outside 0 to 3 store nothing.
            if (activity instanceof SketchActivity2) {
                int type = ((SketchActivity2) activity).getType();
                switch (type) {
                    case 0:
                        SpUtils.setRoleSketchStart(SystemClock.uptimeMillis());
                        break;
                    case 1:
                        SpUtils.setRoleMaterialEditStart(SystemClock.uptimeMillis());
                        break;
                    case 2:
                        SpUtils.setBgSketchStart(SystemClock.uptimeMillis());
                        break;
                    case 3:
                        SpUtils.setBgMaterialEditStart(SystemClock.uptimeMillis());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            if (listener != null) {
                listener.onForegroundChanged(true);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStack.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        //获取前台Activity
        if (ActivityStack.getInstance().getCurrentActivity() == activity) {
            ActivityStack.getInstance().setCurrentActivity(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            if (listener != null) {
                listener.onForegroundChanged(false);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
        try {
            if (activity instanceof SketchActivity2) {
                String pageName = "";
                String pageEventName = "";
                long duration = 0;
                int type = ((SketchActivity2) activity).getType();
                switch (type) {
                    case 0:
                        pageName = "角色画板";
                        pageEventName = "角色画板停留";
                        // Duration is uptime since the stored start; the start is then reset to 0
                        // so it is not reused.
                        duration = SystemClock.uptimeMillis() - SpUtils.getRoleSketchStart();
                        SpUtils.setRoleSketchStart(0);
                        break;
                    case 1:
                        pageName = "上传角色素材编辑页面";
                        pageEventName = "上传角色素材编辑页面停留";
                        duration = SystemClock.uptimeMillis() - SpUtils.getRoleMaterialEditStart();
                        SpUtils.setRoleMaterialEditStart(0);
                        break;
                    case 2:
                        pageName = "背景画板";
                        pageEventName = "背景画板停留";
                        duration = SystemClock.uptimeMillis() - SpUtils.getBgSketchStart();
                        SpUtils.setBgSketchStart(0);
                        break;
                    case 3:
                        pageName = "上传背景素材编辑页面";
                        pageEventName = "上传背景素材编辑页面停留";
                        duration = SystemClock.uptimeMillis() - SpUtils.getBgMaterialEditStart();
                        SpUtils.setBgMaterialEditStart(0);
                        break;
                }
                // Integer division truncates to whole seconds, e.g. 65400 ms reports 65; an
                // unknown type still reports, with empty names and 0.
                CreativeCenterUtils.getInstance().reportPageDuration(pageName, pageEventName, (duration / 1000));
            }
        } catch (Exception e) {

        }

    }

    public interface ForegroundListener {
        void onForegroundChanged(boolean inForeground);
    }
}
