/*
 * Collects options for the image selector screen and launches MultiImageSelectorActivityV2 with
 * them as intent extras, after checking read access to images. Every setter writes to one shared
 * instance and returns it, so calls chain, and values persist between launches: anything not set
 * again carries over from the previous use. maxCount has no setter, so max_select_count is always
 * 9.
 */
package com.melberix.creativecenter.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.melberix.creativecenter.activity.MultiImageSelectorActivityV2;

import java.util.ArrayList;

public class ImagePickerBuilder {
    private static ImagePickerBuilder instance;
    private boolean showCamera = true;
    private int maxCount = 9;
    private int countMode = 1;
    private String path;
    private String bgPath;
    private int type;
    private String title;
    private String workUid;
    private ArrayList<String> defaultList;
    private boolean landscape;

    private ImagePickerBuilder() {

    }

    /**
     * Created on the first call; after that every caller gets the same object along with its
     * earlier settings.
     */
    public static ImagePickerBuilder getInstance() {
        if (null == instance) {
            instance = new ImagePickerBuilder();
        }
        return instance;
    }

    /**
     * setSingleMode and setMultiMode overwrite each other; the initial value 1 in countMode
     * applies until either is called.
     */
    public ImagePickerBuilder setSingleMode() {
        this.countMode = MultiImageSelectorActivityV2.MODE_SINGLE;
        return instance;
    }

    public ImagePickerBuilder setBgPath(String bgPath) {
        this.bgPath = bgPath;
        return instance;
    }

    public ImagePickerBuilder setLandscape(boolean landscape) {
        this.landscape = landscape;
        return instance;
    }

    public ImagePickerBuilder setPath(String path) {
        this.path = path;
        return instance;
    }

    public ImagePickerBuilder setTitle(String title) {
        this.title = title;
        return instance;
    }

    public ImagePickerBuilder setType(int type) {
        this.type = type;
        return instance;
    }


    public ImagePickerBuilder setWorkUid(String workUid) {
        this.workUid = workUid;
        return instance;
    }

    public ImagePickerBuilder setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return instance;
    }

    public ImagePickerBuilder setMultiMode() {
        this.countMode = MultiImageSelectorActivityV2.MODE_MULTI;
        return instance;
    }


    private Intent buildIntent(Context context) {

        Intent intent = new Intent(context, MultiImageSelectorActivityV2.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", showCamera);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxCount);
        intent.putExtra("select_path", path);
        intent.putExtra("select_bgpath", bgPath);
        intent.putExtra("select_type", type);
        intent.putExtra("select_title", title);
        intent.putExtra("extra_work_uid", workUid);
        // default_list is added only when a list exists, so otherwise the extra is absent rather
        // than null.
        if (defaultList != null) {
            intent.putStringArrayListExtra("default_list",
                    defaultList);
        }
        intent.putExtra("select_count_mode", countMode);
        intent.putExtra("extra_is_landscape_stage", landscape);
        return intent;
    }

    public void start(Activity activity, int requestCode) {
        // Without image read permission a toast is shown and nothing is launched, so no result
        // ever arrives for requestCode.
        if (hasPermission(activity)) {
            activity.startActivityForResult(buildIntent(activity), requestCode);
            // 进入/退出动画资源
            activity.overridePendingTransition(2130772000, 2130771999);
        } else {
            ToastUtils.showToastBottom(activity, "无权限");
        }
    }

    private boolean hasPermission(Context context) {
        // From API 33 image access needs READ_MEDIA_IMAGES, below that READ_EXTERNAL_STORAGE;
        // before API 16 no runtime check is made and access is assumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return (ContextCompat.checkSelfPermission(context,
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }
}
