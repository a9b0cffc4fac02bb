/*
 * Hosts the image-picker grid fragment and turns its selection into the next editing step.
 * onCreate reads the launch extras and passes the count, mode, camera flag, preselected list and
 * workUid to the fragment in a Bundle. The fragment then reports picks through the callback
 * methods, which keep selectedImages in step and refresh the confirm button. Confirm either opens
 * the sketch editor with the first image (single mode) or opens UploadImgPreviewActivity with the
 * whole list (multi mode). The page closes when an editor result comes back with request code 7777
 * or 20001, or when an UploadImageResultEvent whose key matches workUid arrives over EventBus; it
 * registers for that event in onCreate and unregisters in onDestroy.
 */
package com.melberix.creativecenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LifecycleOwner;

import app.util.NemoUtils;
import app.nemo.util.FileUtils;

import audio.KeyboardInsetConfig;

import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.utils.UiUtils;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.bean.SketchResult;
import com.melberix.creativecenter.event.MaterialEntryEvent;
import com.melberix.creativecenter.event.UploadImageResultEvent;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.WindowUtils;
import com.melberix.creativecenter.pop.CreativeLoadingDialog;
import com.lanreza.commonui.BaseNemoUIActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片选择主页面
 * 此页面采用Fragment方式实现
 * 可选是角色或是背景模式
 */
public class MultiImageSelectorActivityV2 extends BaseNemoUIActivity implements MultiImageSelectorFragmentV2.SelectionCallback, LifecycleOwner {

    /**
     * 图片最大可选项数
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /**
     * 选择单选还是多选模式
     */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /**
     * 是否显示相机
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /**
     * 默认选中的图片列表
     */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /**
     * 当前选择的模式  角色 or 背景
     */
    public static final String EXTRA_TYPE = "select_type";
    /**
     * 如果当前是角色选择，那么对应的背景就是bgPath。 如果是编辑图片选择 bgPath 为空。
     */
    public static final String EXTRA_BG_PATH = "select_bgpath";
    /**
     * 选择结果
     */
    public static final String EXTRA_RESULT = "select_result";
    /**
     * 选择完图片后，需要编辑图片的存放路径。 至于图片的名称和格式等，由选择模块负责。
     */
    public static final String EXTRA_PATH = "select_path";
    /**
     * 工程标题
     */
    public static final String EXTRA_TITLE = "select_title";
    /**
     * workUid
     */
    public static final String EXTRA_WORK_UID = "extra_work_uid";
    /**
     * Boolean extra, read in onCreate with a default of false and passed on unchanged to the
     * sketch editor and the preview activity.
     */
    public static final String EXTRA_IS_LANDSCAPE_STAGE = "extra_is_landscape_stage";
    /**
     * 单选
     */
    public static final int MODE_SINGLE = 0;
    /**
     * 多选
     */
    public static final int MODE_MULTI = 1;
    /**
     * Read only in onActivityResult for request code 100: a successful shot hands it to
     * onCameraShot, and a cancelled one deletes it.
     */
    private File cameraFile;
    /**
     * 确认按钮
     */
    private TextView confirmButton;
    /**
     * 选中图片
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * 图片最大可选择个数
     */
    private int maxSelectCount = 9;
    /**
     * 选择模式，是否是多选
     */
    private int selectMode;
    /**
     * 底部栏
     */
    private View bottomBar;
    /**
     * 文件夹名称
     */
    private TextView folderText;


    private Map<String, Boolean> selectionMap = new HashMap<>();

    /**
     * Set only on first creation, when savedInstanceState is null; after a recreation this field
     * stays null, which is why the folder-label click checks it before use.
     */
    private MultiImageSelectorFragmentV2 selectorFragment;

    private String bgPath;
    /**
     * Joined directly to a generated id and an extension to build the edited image's output path,
     * so any directory separator must already be in this value.
     */
    private String selectPath;
    /**
     * 1 or 2 means role editing and 3 means image editing; 3 also picks the .jpg extension over
     * .webp and turns onToEdit into a no-op. The extra defaults to 0.
     */
    private int selectType;
    private String selectTitle;
    private String workUid;
    /**
     * Dismissed, when present, by the delayed close in onCommit.
     */
    private CreativeLoadingDialog loadingDialog;
    /**
     * Also serves as the view whose postDelayed schedules the delayed close in onCommit.
     */
    private ImageView backButton;
    private boolean isLandscapeStage;

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Clicks within 1000 ms of the previous one are ignored; each early return still
            // records the click for analytics first.
            if (UiUtils.isFastClickWithin(1000L)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            //这种情况是没有选中任何图片，直接返回
            if (selectedImages.size() == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Single mode uses only the first selected image. Example: selectType 3 starts image
            // editing with output selectPath + id + ".jpg"; selectType 1 starts role editing with
            // bgPath and the title and a ".webp" output; any other type, such as the default 0,
            // launches no editor.
            if (selectMode == MODE_SINGLE) {
                String extString = selectType == 3 ? ".jpg" : ".webp";
                if (selectType == 1 || selectType == 2) {
                    SketchLauncher.getInstance().startRoleEdit(MultiImageSelectorActivityV2.this,
                            selectedImages.get(0), bgPath, selectTitle,
                            selectPath + NemoUtils.generateId() + extString, isLandscapeStage);
                    overridePendingTransition(R.anim.activity_animation_right_to_left, R.anim.activity_nonanimation);

                } else if (selectType == 3) {
                    SketchLauncher.getInstance().startImageEdit(MultiImageSelectorActivityV2.this,
                            selectedImages.get(0),
                            selectPath + NemoUtils.generateId() + extString, isLandscapeStage);
                    overridePendingTransition(R.anim.activity_animation_right_to_left, R.anim.activity_nonanimation);
                }
                overridePendingTransition(R.anim.activity_animation_right_to_left, R.anim.activity_nonanimation);
            } else {
                // Multi mode passes the whole list under "imgs" and the first image under
                // "chooseImg", along with every launch setting the editor path needs.
                Intent intent = new Intent(MultiImageSelectorActivityV2.this, UploadImgPreviewActivity.class);
                intent.putExtra("imgs", selectedImages);
                intent.putExtra(MultiImageSelectorActivityV2.EXTRA_BG_PATH, bgPath);
                intent.putExtra(MultiImageSelectorActivityV2.EXTRA_PATH, selectPath);
                intent.putExtra(MultiImageSelectorActivityV2.EXTRA_TYPE, selectType);
                intent.putExtra(MultiImageSelectorActivityV2.EXTRA_TITLE, selectTitle);
                intent.putExtra(MultiImageSelectorActivityV2.EXTRA_WORK_UID, workUid);
                intent.putExtra("chooseImg", selectedImages.get(0));
                intent.putExtra(MultiImageSelectorActivityV2.EXTRA_IS_LANDSCAPE_STAGE, isLandscapeStage);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_animation_right_to_left, R.anim.activity_nonanimation);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 返回结果并关闭页面
     */
    private void postResultAndFinish() {
        // Posts a MaterialEntryEvent keyed by workUid whose SketchResult carries a null first
        // argument and the current selectType, then closes the page.
        EventBus.getDefault().post(new MaterialEntryEvent(workUid, new SketchResult(null, selectType)));
        finish();
    }

    /**
     * 更新按钮状态
     *
     * @param resultList
     */
    private void updateConfirmButton(ArrayList<String> resultList) {
        // The button is enabled only for a non-empty list. Example: multi mode with 3 images shows
        // csdk_ok_count formatted with 3, while single mode with 1 image shows plain csdk_ok.
        int selectCount = 0;
        if (resultList != null && resultList.size() > 0) {
            confirmButton.setEnabled(true);
            selectCount = resultList.size();
        } else {
            confirmButton.setEnabled(false);
        }
        if (selectMode == MODE_MULTI && selectCount > 0) {
            confirmButton.setText(getResources().getString(R.string.csdk_ok_count, selectCount));
        } else {
            confirmButton.setText(getResources().getString(R.string.csdk_ok));
        }
    }

    /**
     * Applies the slide transition after every close, including those from the back button,
     * onCommit and onActivityResult.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_animation_right_to_left, R.anim.activity_nonanimation);
    }

    /**
     * Returning without calling super keeps the system back key from closing the page; it is left
     * through the back button, the home item or a result.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the camera return.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // 照相成功的Callback
                if (cameraFile != null) {
                    onCameraShot(cameraFile);
                }
            } else {
                // On a cancelled capture, the pending camera file is deleted and the field is
                // cleared once deletion succeeds; the loop exits when the file no longer exists or
                // the field is null.
                while (true) {
                    if (cameraFile != null && cameraFile.exists()) {
                        boolean success = cameraFile.delete();
                        if (success) {
                            cameraFile = null;
                        }
                    } else {
                        break;
                    }
                }
            }
        }

        //接收绘制页面的图片返回处理
        if ((requestCode == 7777 || requestCode == 20001) && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCameraShot(File imageFile) {
        // Copies the photo into the gallery, then adds the file to the fragment's grid so it
        // appears there.
        if (imageFile != null) {
            String path = imageFile.getAbsolutePath();
            FileUtils.saveImageToGallery(this, new File(path), "");
            selectorFragment.addScannedFile(imageFile);
        }
    }

    /**
     * Delivered on the main thread. Only events whose non-empty key matches workUid, ignoring
     * case, close the page; events for other works are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommit(UploadImageResultEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.key) && event.key.equalsIgnoreCase(workUid)) {
            //延迟200ms关闭loading并关闭页面
            backButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    finish();
                }
            }, 200L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is picked by AppSettings' enabled flag.
        this.setContentView(AppSettings.getInstance().enabled ? R.layout.creative_activity_default_s7 : R.layout.creative_activity_default);
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        //横屏状态栏及导航栏的填充
        if (KeyboardInsetConfig.horizontalPadding != 0) {
            getWindow().getDecorView().setPadding(KeyboardInsetConfig.horizontalPadding, 0, KeyboardInsetConfig.horizontalPadding, 0);
        }
        WindowUtils.hideSystemUi(this);

        //初始化 actionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.creative_ic_arrow_back_24_black);
        }

        // Defaults when extras are absent: at most 9 images, multi mode, camera shown, type 0, not
        // landscape.
        Intent intent = getIntent();
        workUid = intent.getStringExtra(EXTRA_WORK_UID);
        isLandscapeStage = intent.getBooleanExtra(EXTRA_IS_LANDSCAPE_STAGE, false);
        // 默认最大张数为9张
        maxSelectCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        // 默认为多选模式
        selectMode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        // 默认显示相机拍照
        boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // 选择结果的文件夹路径，按模式分为角色和背景。
        bgPath = intent.getStringExtra(EXTRA_BG_PATH);
        selectPath = intent.getStringExtra(EXTRA_PATH);
        selectType = intent.getIntExtra(EXTRA_TYPE, 0);
        selectTitle = intent.getStringExtra(EXTRA_TITLE);

        // A preselected list is honoured only in multi mode. It replaces the list object, and that
        // same object then goes to the fragment's Bundle.
        if (selectMode == MODE_MULTI && intent.hasExtra(EXTRA_DEFAULT_SELECTED_LIST)) {
            selectedImages = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        }
        // 初始化控件
        confirmButton = findViewById(R.id.confirm_button);
        bottomBar = findViewById(R.id.bottom_bar);
        folderText = findViewById(R.id.folder_name);
        backButton = findViewById(R.id.iv_menu_list);

        // 确认按钮
        confirmButton.setVisibility(View.VISIBLE);

        // Sets the button state before the fragment exists, so any preselected images are already
        // counted.
        updateConfirmButton(selectedImages);

        confirmButton.setOnClickListener(confirmClickListener);

        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_SELECT_COUNT, maxSelectCount);
            bundle.putInt(EXTRA_SELECT_MODE, selectMode);
            bundle.putBoolean(EXTRA_SHOW_CAMERA, isShow);
            bundle.putStringArrayList(EXTRA_DEFAULT_SELECTED_LIST, selectedImages);
            bundle.putString(EXTRA_WORK_UID, workUid);
            selectorFragment = new MultiImageSelectorFragmentV2();
            selectorFragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.image_grid, selectorFragment)
                    .commit();
        }

        // Opens the fragment's folder popup; the chosen folder's name later comes back through
        // onFolderSelect.
        folderText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectorFragment != null) {
                    selectorFragment.showFolderPopup();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Closes directly without posting a MaterialEntryEvent, unlike the home action item.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed page.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 文件选择回掉
     *
     * @param folder
     */
    @Override
    public void onFolderSelect(String folder) {
        // Called by the fragment when a folder is chosen; the label shows that folder's name.
        if (folderText != null) {
            folderText.setText(folder);
        }
    }

    @Override
    public void onImageSelected(String path) {
        // 单选模式先清空已选
        if (selectMode == MODE_SINGLE) {
            // Clearing first keeps single mode to at most one image.
            selectedImages.clear();
        }
        // Duplicates are ignored. Example: in multi mode with [a], selecting a again leaves [a].
        if (!selectedImages.contains(path)) {
            selectedImages.add(path);
        }
        updateConfirmButton(selectedImages);

    }

    @Override
    public void showCarmera() {

    }

    @Override
    public void onImageSelectedChange(ArrayList<String> imgs) {
        // A null list is ignored and the current selection is kept; otherwise the contents are
        // replaced in place, so the list object shared with the fragment's Bundle stays the same.
        if (imgs != null) {
            selectedImages.clear();
            selectedImages.addAll(imgs);
            updateConfirmButton(selectedImages);
        }
    }

    @Override
    public void onImageUnselected(String path) {
        // Removes the first matching path; the button is refreshed even when the path was not in
        // the list.
        if (selectedImages.contains(path)) {
            selectedImages.remove(path);
        }
        updateConfirmButton(selectedImages);
    }


    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item posts a MaterialEntryEvent before closing; other items go to the
        // superclass. Both branches record the menu click before returning.
        switch (item.getItemId()) {
            case android.R.id.home:
                postResultAndFinish();
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            default:
                boolean handled = super.onOptionsItemSelected(item);
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return handled;
        }
    }


    @Override
    public void onToEdit(String imagePath) {
        // Opens the preview at the tapped image instead of the first selected one; for selectType
        // 3 nothing happens.
        if (selectType != 3) {
            Intent intent = new Intent(MultiImageSelectorActivityV2.this, UploadImgPreviewActivity.class);
            intent.putExtra("imgs", selectedImages);
            intent.putExtra(MultiImageSelectorActivityV2.EXTRA_BG_PATH, bgPath);
            intent.putExtra(MultiImageSelectorActivityV2.EXTRA_PATH, selectPath);
            intent.putExtra(MultiImageSelectorActivityV2.EXTRA_TYPE, selectType);
            intent.putExtra(MultiImageSelectorActivityV2.EXTRA_TITLE, selectTitle);
            intent.putExtra("chooseImg", imagePath);
            intent.putExtra(MultiImageSelectorActivityV2.EXTRA_WORK_UID, workUid);
            intent.putExtra(MultiImageSelectorActivityV2.EXTRA_IS_LANDSCAPE_STAGE, isLandscapeStage);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_animation_right_to_left, R.anim.activity_nonanimation);
        }
    }

    /**
     * Returns a constant page name that does not depend on mode or state.
     */
    public String getViewName() {
        return "创作页本地相册";
    }
}
