/*
 * Reports the screen cutout (notch) of the running device to a callback. One detection strategy is
 * picked once, when the singleton is created, from the device model, the API level and the ROM
 * type. requestCutouts always reports through the callback: it asks the strategy for cutout rects
 * when the strategy claims a notch, and otherwise returns a default result at once.
 */
package com.melberix.creativecenter.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import cn.melberix.android.sketch.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 刘海屏兼容
 */
public class CutoutHelper {

    /**
     * Created eagerly at class load, so createStrategy runs exactly once per process.
     */
    private static final CutoutHelper instance = new CutoutHelper();

    public static CutoutHelper getInstance() {
        return instance;
    }

    private final CutoutStrategy strategy = createStrategy();

    private CutoutHelper() {
    }

    private CutoutStrategy createStrategy(){
        // Two device models are matched exactly by name before the API-level checks. The first
        // gets no strategy at all.
        if (Build.MODEL.equals("SM-X900")){
            return null;
        }
        if (Build.MODEL.equals("MRX-W29")){
            return new CutoutStrategy(){

                @Override
                public void getNotchRects(Activity activity, RectsCallback callback) {
                    List<Rect> rects = new ArrayList<>();
                    // A square cutout at the top-left corner whose side equals the status bar
                    // height.
                    rects.add(new Rect(0,0, DisplayUtils.getStatusBarHeight(activity),DisplayUtils.getStatusBarHeight(activity)));
                    callback.onRectsResult(rects);
                }
                @Override
                public boolean hasNotch(Activity activity) {
                    return true;
                }
            };
        }
        CutoutStrategy result = null;
        // API 28 and later use the platform strategy. API 26 and 27 use a ROM-specific one,
        // checked in this order. Below API 26, or on an unrecognised ROM, there is no strategy and
        // requestCutouts reports no notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            result = new CutoutStrategyApi28();
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (RomDetector.isRomA()){
                result = new CutoutStrategyRomA();
            }else if (RomDetector.isOppo()){
                result = new OppoCutoutStrategy();
            }else if (RomDetector.isRomB()){
                result = new CutoutStrategyRomB();
            }else if (RomDetector.isRomC()){
                result = new CutoutStrategyRomC();
            }
        }
        return result;
    }

    public void requestCutouts(Activity activity, CutoutStrategy.CutoutResultCallback callback){
        // Starts as the default result, so any path that finds no rects reports it unchanged.
        final CutoutStrategy.CutoutResult result = new CutoutStrategy.CutoutResult();
        if (strategy != null && strategy.hasNotch(activity)){
            strategy.getNotchRects(activity, rects -> {
                // Only a non-empty rect list reports a cutout: the API 28 strategy says yes to every
                // device and gives null rects for a screen without one.
                if (rects != null && rects.size() > 0) {
                    result.notched = true;
                    result.rects = rects;
                }
                callback.onNotchResult(result);
            });
        }else {
            callback.onNotchResult(result);
        }
    }
}
