/*
 * Opens the sketch editor screen (SketchActivity2) in one of several modes and holds process-wide
 * SDK settings. Callers first call init on the shared instance from getInstance. init stores the
 * application context, the static appKey and the debug flag, and wires up the event callback and
 * logging. Each start method then packs its arguments into Intent extras, with an integer
 * "activity" extra choosing the mode, and launches the editor for a result. Most modes answer
 * under request code 7777, while background and material editing answer under the caller's request
 * code.
 */
package cn.melberix.android.sketch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.utils.EventReporter;
import cn.melberix.android.sketch.utils.LogUtils;

/**
 * Description: 画板SDK的入口类:
 */
public class SketchLauncher {

    /**
     * Set only by init and stays null until init runs.
     */
    private Context appContext;
    /**
     * Filled from the isLocal argument of init, not from isDebug; isDebug only switches LogUtils.
     */
    public boolean     debugEnabled = false;
    /**
     * Static so it can be read without the instance; null until init is called.
     */
    public static String appKey;

    /**
     * The holder class, and so the instance, is created on the first call, and class loading gives
     * one instance per process.
     */
    public static SketchLauncher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Mode 1 sends both the image and background paths plus the role name; the answer arrives in
     * onActivityResult under request code 7777.
     */
    public void startRoleEdit(Activity activity, String path, String bgPath, String roleName,
                              String savePath, boolean isLandscape)
    {
        Intent intent = new Intent(activity, SketchActivity2.class);
        intent.putExtra("activity", 1);
        intent.putExtra("savePath", savePath);
        intent.putExtra("imagePath", path);
        intent.putExtra("bgPath", bgPath);
        intent.putExtra("roleName", roleName);
        intent.putExtra("isLandscapeStage", isLandscape);
        activity.startActivityForResult(intent, 7777);
    }

    public void startImageEdit(Activity activity, String path, String savePath, boolean isLandscape) {
        Intent intent = new Intent(activity, SketchActivity2.class);
        intent.putExtra("activity", 3);
        intent.putExtra("imagePath", path);
        intent.putExtra("savePath", savePath);
        intent.putExtra("isLandscapeStage", isLandscape);
        activity.startActivityForResult(intent, 7777);
    }

    /**
     * Uses the same mode 3 as startImageEdit and differs only by the isBackGroundEdit flag;
     * request sets the result code.
     */
    public void startBackgroundEdit(Activity activity, String path, String savePath,int request, boolean isLandscape) {
        Intent intent = new Intent(activity, SketchActivity2.class);
        intent.putExtra("activity", 3);
        intent.putExtra("isBackGroundEdit",true);
        intent.putExtra("imagePath", path);
        intent.putExtra("savePath", savePath);
        intent.putExtra("isLandscapeStage", isLandscape);
        activity.startActivityForResult(intent,request);
    }

    /**
     * Mode 0, with roleName carrying the motion text; startMaterialEdit uses the same mode and
     * adds materialUrl and a caller-chosen request code.
     */
    public void startBackgroundSelect(Activity activity, String path,String savePath,
                                      String motion,boolean isLandscape)
    {
        Intent intent = new Intent(activity, SketchActivity2.class);
        intent.putExtra("activity", 0);
        intent.putExtra("savePath", savePath);
        intent.putExtra("bgPath", path);
        intent.putExtra("roleName", motion);
        intent.putExtra("isLandscapeStage", isLandscape);
        activity.startActivityForResult(intent, 7777);
    }

    public void startMaterialEdit(Activity activity, String path, String savePath,
                                  String motion,String materialUrl,int request,boolean isLandscape)
    {
        Intent intent = new Intent(activity, SketchActivity2.class);
        intent.putExtra("activity", 0);
        intent.putExtra("savePath", savePath);
        intent.putExtra("bgPath", path);
        intent.putExtra("roleName", motion);
        intent.putExtra("materialUrl",materialUrl);
        intent.putExtra("isLandscapeStage", isLandscape);

        activity.startActivityForResult(intent,request);
    }

    /**
     * Mode 2 reopens saved work; the single path goes out as savePath and no imagePath is sent.
     */
    public void startSavedEdit(Activity activity, String path, boolean isLandscape) {
        Intent intent = new Intent(activity, SketchActivity2.class);
        intent.putExtra("activity", 2);
        intent.putExtra("savePath", path);
        intent.putExtra("isLandscapeStage", isLandscape);
        activity.startActivityForResult(intent, 7777);
    }

    /**
     * Must run before any start method depends on appKey or the event callback; calling it again
     * overwrites every setting.
     */
    public void init(Application ctx, boolean isDebug, String key, boolean isLocal,
                     EventReporter.EventCallback callback) {
        appContext = ctx;
        AppContext.getInstance().init(ctx);
        appKey = key;
        debugEnabled = isLocal;
        EventReporter.getInstance().setCallback(callback);
        LogUtils.setEnabled(isDebug);
    }

    private static class InstanceHolder {
        /**
         * The static instance keeps only the Application context passed to init, not an Activity.
         */
        @SuppressLint("StaticFieldLeak")
        static final SketchLauncher INSTANCE = new SketchLauncher();
    }
}
