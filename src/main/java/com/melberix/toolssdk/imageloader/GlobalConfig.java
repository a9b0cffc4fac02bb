/*
 * A process-wide singleton that holds the pluggable ImageLoader the picker adapters use to draw
 * images, and that launches the picker screen. setImageLoader must be called before any image can
 * appear, because loadImage silently skips when no loader is set. startSelector chooses the
 * ISListActivity entry point from the caller's runtime type.
 */
package com.melberix.toolssdk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.melberix.toolssdk.image_selector.common.ImageLoader;
import com.melberix.toolssdk.image_selector.config.ISListConfig;
import com.melberix.toolssdk.image_selector.ui.ISListActivity;

/**
 * 图片加载器
 */
public class GlobalConfig {

    private static GlobalConfig instance;
    private ImageLoader imageLoader;

    public static GlobalConfig getConfig() {
        return getInstance();
    }

    /**
     * Creates the single instance lazily, rechecking inside the lock so that concurrent first
     * calls build only one.
     */
    public static GlobalConfig getInstance() {
        if (instance == null) {
            synchronized (GlobalConfig.class) {
                if (instance == null) {
                    instance = new GlobalConfig();
                }
            }
        }
        return instance;
    }

    /**
     * With no loader set, the ImageView is left untouched and no error is raised.
     */
    public void loadImage(Context context, String path, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(context, path, imageView);
        }
    }

    public void setImageLoader(@NonNull ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }


    /**
     * Opens the picker from the SDK's context (an Activity); other contexts open nothing.
     */
    public void openImageList(Context context, ISListConfig config, int requestCode) {
        startSelector(context, config, requestCode);
    }

    /**
     * 支持启动三种实例
     *
     * @param instance     Activity、fragment(androidx包下、app包下)
     * @param config       选择器配置
     * @param requestCode  请求码
     */
    public void startSelector(Object instance, ISListConfig config, int requestCode) {
        // The AndroidX Fragment is checked before the framework android.app.Fragment. Any other
        // type, including null, falls through and nothing is started.
        if (instance instanceof Activity) {
            ISListActivity.startForResult((Activity) instance, config, requestCode);
        } else if (instance instanceof Fragment) {
            ISListActivity.startForResult((Fragment) instance, config, requestCode);
        } else if (instance instanceof android.app.Fragment) {
            ISListActivity.startForResult((android.app.Fragment) instance, config, requestCode);
        }
    }
}
