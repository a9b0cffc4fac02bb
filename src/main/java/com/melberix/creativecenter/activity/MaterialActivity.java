/*
 * Lets the user pick actor, style, background or sound materials for a work and hands the chosen
 * beans back to the caller. The static jump methods start it with an action string plus extras,
 * and onCreate turns the action into materialType (1 actor, 2 style, 3 background, 7 sound).
 * Everything on the right is one flat displayItems list of headers, loading rows, title strings
 * and MaterialActorBean cells, and the left adapter shows leftItems. headerPositions and
 * categoryPositions link grid rows and left indices in both directions, so scrolling the grid
 * highlights a category and tapping a category scrolls the grid. EventBus events, the
 * ActorUploader listener and a network fetch of collected items later patch these lists in place.
 * Selections live in selectedActors and are returned under "actorBeans"; the sketch, recorder,
 * MIDI and audio-import flows also end with a result or an event.
 */
package com.melberix.creativecenter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import audio.KeyboardInsetConfig;
import app.util.NemoUtils;
import app.nemo.util.MaterialCache;
import app.nemo.util.MaterialIndexCache;
import app.nemo.core.adapter.ScanController;

import cn.melberix.android.sketch.SketchLauncher;
import cn.melberix.android.sketch.model.ResultInfo;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adpater.MaterialActorAdapter;
import com.melberix.creativecenter.adpater.MaterialLeftAdapter;
import com.melberix.creativecenter.base.BaseCreativeActivity;
import com.melberix.creativecenter.bean.MaterialCollectHeaderBean;
import com.melberix.creativecenter.bean.MaterialDetailLoadingInfo;
import com.melberix.creativecenter.bean.MaterialHeaderInfo;
import com.melberix.creativecenter.bean.MaterialLeftBean;
import com.melberix.creativecenter.bean.MediaUploadInfo;
import com.melberix.creativecenter.bean.SketchResult;
import com.melberix.creativecenter.customview.CreativeWrapGridLayoutmanager;
import com.melberix.creativecenter.customview.GridItemDecoration;
import com.melberix.creativecenter.databinding.CreativeActivityMaterialBinding;
import com.melberix.creativecenter.event.ActorSubListEvent;
import com.melberix.creativecenter.event.ActorSubListUpdateEvent;
import com.melberix.creativecenter.event.BaseMaterialDownloadErrorEvent;
import com.melberix.creativecenter.event.BaseMaterialDownloadSuccessEvent;
import com.melberix.creativecenter.event.ItemStatus;
import com.melberix.creativecenter.event.MaterialEntryEvent;
import com.melberix.creativecenter.event.RefreshEvent;
import com.melberix.creativecenter.event.ThemeMaterialDownloadStartEvent;
import com.melberix.creativecenter.event.UploadImageResultEvent;
import com.melberix.creativecenter.event.UploadImgEvent;
import com.melberix.creativecenter.http.AccountManager;
import com.melberix.creativecenter.http.HttpTransformers;
import com.melberix.creativecenter.http.ResponseObserver;
import com.melberix.creativecenter.material.MaterialApi;
import com.melberix.creativecenter.pop.MaterialDrawerPop;
import com.melberix.creativecenter.pop.ThemeListPop;
import com.melberix.creativecenter.ui.AudioImportCallback;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.AudioStore;
import com.melberix.creativecenter.util.CutoutHelper;
import com.melberix.creativecenter.util.CutoutStrategy;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.ImagePickerBuilder;
import com.melberix.creativecenter.util.PermissionHelper;
import com.melberix.creativecenter.util.SpUtils;
import com.melberix.creativecenter.util.StorageUtils;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativecenter.util.WindowUtils;
import com.melberix.creativecenter.file.ActorUploadRequest;
import com.melberix.creativecenter.file.ActorUploader;
import com.melberix.creativecenter.file.ImageResolver;
import com.melberix.creativecenter.file.StyleUploadItem;
import com.melberix.creativecenter.network.api.CollectionMaterialApi;
import com.melberix.creativecenter.download.BaseMaterialDownloadManager;
import com.melberix.creativecenter.download.MaterialDownloadQueue;
import com.melberix.creativecenter.utils.bcm.bean.CollectionMaterialItem;
import com.melberix.creativecenter.utils.bcm.bean.Material;
import com.melberix.creativecenter.utils.bcm.bean.MaterialsItemInfo;
import com.melberix.creativecenter.utils.bcm.bean.NameUrlMap;
import com.melberix.creativestore.bean.HelpParamsBuilder;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.melberix.creativestore.bean.MaterialActorListBean;
import com.melberix.creativestore.bean.MaterialActorSubListBean;
import com.melberix.creativestore.bean.MaterialSoundBean;
import com.melberix.creativestore.bean.MaterialSoundSubListBean;
import com.melberix.creativestore.bean.ThemeMaterialVersionInfo;
import com.melberix.creativestore.config.ConfigPageLoad;
import com.melberix.midi.MidiPlayerManager;
import com.melberix.midi.bean.MidiMaterialBean;
import com.lanreza.commonui.xpopup.XPopup;
import com.lanreza.commonui.xpopup.core.BasePopupView;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lanreza.commonui.xpopup.enums.PopupPosition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 素材选择界面
 */
public class MaterialActivity extends BaseCreativeActivity implements
        MaterialActorAdapter.MaterialClickListener, View.OnClickListener, AudioImportCallback {

    /**
     * Compared with the number of colon-separated names in exitRecordName. For example, "a:b:c"
     * splits into 3 entries, 3 < 30, so recording stays allowed; with 30 or more entries
     * canRecordSound becomes false and recording, upload and import are refused.
     */
    public static final int MAX_RECORD_COUNT = 30;//录音限制文件数量
    /**
     * Starts as the locally saved version and is replaced by the server value in
     * loadMaterialVersion. When it is larger than the saved value, both theme headers show the
     * new-version flag; clickTheme writes it back, which clears the flag on the next comparison.
     */
    private int materialVersion;
    /**
     * Assigned only in clickTheme. showNewThemeHint reads it to decide whether to start the hint
     * timer now or leave that to the popup's dismiss listener.
     */
    private ThemeListPop themePop;
    private String materialsUrl;
    /**
     * Both header objects are created in onCreate, one with true and one with false. The first is
     * placed at the top of the list by resetHeaderAndLoading and the second is appended at the
     * very end once collected items finish loading. updateThemeNewVersionFlag and clickTheme
     * always change their flags together.
     */
    private MaterialHeaderInfo themeHeaderShown;
    private MaterialHeaderInfo themeHeaderHidden;

    /**
     * Request codes exposed to callers. Inside this class, onActivityResult handles
     * REQUEST_SOUND_RECORD and REQUEST_SOUND_UPLOAD the same way, reading a MaterialActorBean from
     * the "record_data" extra.
     */
    public static final int REQUEST_ACTOR_CODE = 6543;  //角色
    public static final int REQUEST_BACKG_STYLE_CODE = 6546;//背景（样式）
    public static final int REQUEST_ACTOR_STYLE_CODE = 6542;//角色（样式）
    public static final int REQUEST_SOUND_CODE = 6549;  //音效
    public static final int REQUEST_ACTOR_EDIT_STYLE_CODE = 6547;//编辑角色（样式）
    public static final int REQUEST_BACKG_EDIT_STYLE_CODE = 6548;//编辑背景（样式）
    public static final int REQUEST_SOUND_RECORD = 6550;//录制声音
    public static final int REQUEST_SOUND_MIDI = 6551;//MIDI输入
    public static final int REQUEST_SOUND_UPLOAD = 6552;//上传声音
    public static final int REQUEST_IMPORT_SOUND = 6553; // 音频导入
    /**
     * Read once when the activity is constructed. It picks the grid column count (sound uses 4
     * columns on phones and 5 elsewhere), the item decoration spacing, and the background of the
     * selected-count button.
     */
    private final boolean isTablet = AppSettings.getInstance().enabled;
    /**
     * Storage permissions checked by clickAlubm before the album picker opens. onCreate replaces
     * them with READ_MEDIA_IMAGES on API 33 and above, so the album check always uses the set that
     * matches the running platform.
     */
    public String[] permissions = {// 需要的权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Beans built from the server collection list. The same objects also sit in displayItems, so
     * download updates applied through displayItems are seen here by countPendingDownloads. Used
     * for the manage/delete mode and bulk downloads; populateBgCategories reserves one extra left
     * index while it is non-empty.
     */
    List<MaterialActorBean> collectedActors = new ArrayList<>();
    private CreativeActivityMaterialBinding binding;
    /**
     * Stays 0 when the action is missing or unrecognised. In that case initData builds nothing and
     * the grid uses 5 columns.
     */
    private int materialType;//0为默认，1为角色，2为样式，3为背景，7为声音
    private String materialName;
    private String workId;
    private String workUid;
    private MaterialActorAdapter actorAdapter;
    /**
     * Sound folder received from the caller and forwarded to the recorder and the upload screen.
     * clickMidi writes its new file under parentPath + "/record/".
     */
    private String parentPath;
    /**
     * Colon-joined names of existing voices, prepended to the name list sent to the recorder and
     * the MIDI player.
     */
    private String exitVoiceName;
    /**
     * Colon-joined recorded names; only its entry count is read, against MAX_RECORD_COUNT.
     */
    private String exitRecordName;
    private MaterialLeftAdapter leftAdapter;
    /**
     * Category caches, each loaded on first use and then reused whenever the list is rebuilt.
     */
    private List<MaterialActorListBean> actorListBeans;
    private List<MaterialActorSubListBean> actorSubLists;
    /**
     * Base background sub-lists; actorSubLists holds the cached downloaded sub-lists that are
     * appended after them.
     */
    private List<MaterialActorSubListBean> bgSubLists;
    private List<MaterialActorSubListBean> defaultActorSubLists, defaultBgSubLists;
    /**
     * Five-second timer that hides tipLayout. It is cancelled in onDestroy so its onFinish cannot
     * touch the binding after the activity is gone.
     */
    private CountDownTimer hintTimer; // 提示显示定时器
    /**
     * Parsed from the JSON config under materialsUrl, using the file for the current type. When
     * its material list is non-empty, it becomes the first "collection" section with category id
     * -2.
     */
    private MaterialsItemInfo collectionBean;
    /**
     * Request codes passed to PermissionHelper and matched again in onRequestPermissionsResult;
     * the album flow uses 111.
     */
    private int recordAudioRequestCode = 55; //PermissionHelper 对权限唯一标识
    private int readAudioRequestCode = 56; //PermissionHelper 对权限唯一标识

    // 统一数据结构：包含头部、内容和加载状态
    private List<Object> displayItems = new ArrayList<>();
    /**
     * Maps a grid position to a 1-based left category index. Depending on the builder, the key is
     * a title string, the first bean of a section, or the MaterialCollectHeaderBean. onScrolled
     * only looks up String rows here.
     */
    private SparseIntArray headerPositions = new SparseIntArray(); // 记录头部位置
    /**
     * Reverse map from a 1-based left index to the grid position to scroll to. SparseIntArray.get
     * returns 0 for a missing key, so an unknown category scrolls to the top.
     */
    private SparseIntArray categoryPositions = new SparseIntArray(); // 类型索引到item位置的映射
    private List<MaterialLeftBean> leftItems = new ArrayList<>();
    /**
     * Maps a bean's category_id to its left index. Special ids: -1 is the default/newest section,
     * -2 the collection from the config file, and -3 the collection fetched from the server.
     * bgIndexMap and soundIndexMap follow the same scheme.
     */
    private HashMap<Integer, Integer> actorIndexMap = new HashMap<>();
    private HashMap<Integer, Integer> bgIndexMap = new HashMap<>();
    private HashMap<Integer, Integer> soundIndexMap = new HashMap<>();
    /**
     * The same field is given to the adapter and to MaterialDrawerPop. The count label updates
     * only when ObservableField fires, that is on set or notifyChange, which is why
     * clickCollectDelete calls notifyChange after removing beans in place.
     */
    private ObservableField<List<MaterialActorBean>> selectedActors = new ObservableField<>(new ArrayList<>());
    /**
     * canRecordSound and hasSpace gate the recorder, upload and import actions. setupGridList also
     * passes their conjunction to the adapter.
     */
    private boolean canRecordSound = true;
    private boolean hasSpace = true;
    private boolean isLandscapeStage = false;
    /**
     * Set just before a left-item click scrolls the grid, so the next onScrolled returns early.
     * This stops the first visible row from overriding the category the user tapped; the flag is
     * consumed by that one callback.
     */
    private boolean skipNextScroll = false;
    /**
     * Starts the picker with action "actor" (materialType 1). The bgPath extra is read later by
     * openImagePicker for both the album and the sketch flows.
     */
    public static void jumpActorMaterial(Activity activity, String name, int requestCode, String workUid, String workId,
                                         String bgMap, String materialsUrl, boolean isLandscapeStage) {
        Intent intent = new Intent(activity, MaterialActivity.class);
        intent.setAction("actor");
        intent.putExtra("name", name);
        intent.putExtra("workId", workId);
        intent.putExtra("workUid", workUid);
        intent.putExtra("bgPath", bgMap);
        intent.putExtra("materialsUrl", materialsUrl);
        intent.putExtra("isLandscapeStage", isLandscapeStage);
        activity.startActivityForResult(intent,
                requestCode);
        // Applied right after the launch so this transition replaces the default one.
        activity.overridePendingTransition(2130772002, 2130772004);
    }

    /**
     * Background variant. It sends no bgPath extra, so openImagePicker passes null to the picker
     * and sketch builders.
     */
    public static void jumpBackgroundMaterial(Activity activity, String name, int requestCode, String workUid, String workId, String materialsUrl, boolean isLandscapeStage) {
        Intent intent = new Intent(activity, MaterialActivity.class);
        intent.setAction("background");
        intent.putExtra("workId", workId);
        intent.putExtra("workUid", workUid);
        intent.putExtra("name", name);
        intent.putExtra("materialsUrl", materialsUrl);
        intent.putExtra("isLandscapeStage", isLandscapeStage);
        activity.startActivityForResult(intent,
                requestCode);
        activity.overridePendingTransition(2130772002, 2130772004);
    }

    /**
     * Style variant (materialType 2). It carries the same extras as the actor launcher and is
     * handled like actors everywhere except the action string.
     */
    public static void jumpStyleMaterial(Activity activity, String name, int requestCode, String workUid, String workId,
                                         String bgMap, String materialsUrl, boolean isLandscapeStage) {
        Intent intent = new Intent(activity, MaterialActivity.class);
        intent.setAction("style");
        intent.putExtra("name", name);
        intent.putExtra("workId", workId);
        intent.putExtra("workUid", workUid);
        intent.putExtra("bgPath", bgMap);
        intent.putExtra("materialsUrl", materialsUrl);
        intent.putExtra("isLandscapeStage", isLandscapeStage);
        activity.startActivityForResult(intent,
                requestCode);
        activity.overridePendingTransition(2130772002, 2130772004);
    }

    /**
     * Sound variant (materialType 7). It has no "name" extra, so materialName stays null and the
     * title comes from a string resource. The sound-specific extras are read only in the "sound"
     * branch of onCreate.
     */
    public static void jumpSoundMaterial(Activity activity, int requestCode, String parentPath, String exitVoiceName,
                                         String exitRecordName, String workUid, String workId, String materialsUrl, boolean isLandscapeStage) {
        Intent intent = new Intent(activity, MaterialActivity.class);
        intent.setAction("sound");
        intent.putExtra("workUid", workUid);
        intent.putExtra("workId", workId);
        intent.putExtra("parentPath", parentPath);
        intent.putExtra("exitVoiceName", exitVoiceName);
        intent.putExtra("exitRecordName", exitRecordName);
        intent.putExtra("materialsUrl", materialsUrl);
        intent.putExtra("isLandscapeStage", isLandscapeStage);
        activity.startActivityForResult(intent,
                requestCode);
        activity.overridePendingTransition(2130772002, 2130772004);
    }

    /**
     * Every exit path goes through here, so every close uses the same exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 2130772001);
    }

    /**
     * Name used for reporting. Types 0, 1 and 2 all fall back to the actor page name.
     */
    public String getViewName() {
        String s = "角色素材页";
        switch (materialType) {
            case 3:
                s = ("背景素材页");
                break;
            case 7:
                s = ("声音素材页");
                break;

        }
        return s;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Each branch reports an analytics event before acting, and the
        // click tracker runs at the end of the method.
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            if (materialType == 7) {
                CreativeCenterUtils.getInstance().reportWithWorkId("声音素材页",
                        "声音素材-取消", null);
            }
            finish();
        } else if (id == R.id.btn_select) {
            switch (materialType) {
                case 1:
                case 2:
                    CreativeCenterUtils.getInstance().reportWithWorkId("角色素材库", "角色-添加", null);
                    break;
                case 3:
                    CreativeCenterUtils.getInstance().reportWithWorkId("背景素材库", "背景-添加", null);
                    break;
                case 7:
                    CreativeCenterUtils.getInstance().reportWithWorkId("声音素材页",
                            "声音素材-添加", HelpParamsBuilder.create()
                                    .setLimitedNumber("" + selectedActors.get().size()).getParams());
                    break;
            }
            // 获取选择的内容
            List<MaterialActorBean> beans = selectedActors.get();
            // Copied into an ArrayList because Intent.putExtra needs a Serializable value and the
            // List interface is not one.
            ArrayList<MaterialActorBean> actorBeans = new ArrayList<>();
            // With nothing selected the activity closes without setResult, so the caller gets
            // RESULT_CANCELED. The tracker is called here because the early return skips the one
            // at the end.
            if (beans == null || beans.size() == 0) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            for (int i = 0; i < beans.size(); i++) {
                actorBeans.add(beans.get(i));
            }
            Intent intent = new Intent();
            intent.putExtra("actorBeans", actorBeans);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.btn_selected) {
            switch (materialType) {
                case 1:
                case 2:
                    CreativeCenterUtils.getInstance().reportWithWorkId("角色素材库", "角色-选择背包",
                            null);
                    break;
                case 3:
                    CreativeCenterUtils.getInstance().reportWithWorkId("背景素材库", "背景-选择背包",
                            null);
                    break;
            }
            // The drawer receives the live selectedActors field, so changes made inside it are
            // what the confirm button later returns; the boolean tells it whether the page is the
            // background one.
            MaterialDrawerPop textDrawerPop = new MaterialDrawerPop(this, selectedActors,
                    materialType == 3);
            new XPopup.Builder(this)
                    .popupPosition(PopupPosition.Right)
                    .hasShadowBg(false)
                    .asCustom(textDrawerPop).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here: extras are read first, the binding must exist before the adapters
        // are set up, and materialType must be final before setupGridList because the column count
        // and adapter type depend on it. initData runs after both adapters exist, because the
        // collection callback notifies them.
        super.onCreate(savedInstanceState);
        // 初始化基本状态
        Intent intent = getIntent();
        isLandscapeStage =
                intent.getBooleanExtra("isLandscapeStage",
                        false);
        themeHeaderShown = new MaterialHeaderInfo(true);
        themeHeaderHidden = new MaterialHeaderInfo(false);
        WindowUtils.setStatusBarColor(this, true, 0);
        materialVersion = SpUtils.getSavedMaterialVersion();
        WindowUtils.hideSystemUi(this);
        materialsUrl = getIntent().getStringExtra("materialsUrl");
        workId = getIntent().getStringExtra("workId");
        workUid = getIntent().getStringExtra("workUid");
        // The cutout result can arrive later; applyWindowInsets pads the window only when a notch
        // is reported.
        CutoutHelper.getInstance().requestCutouts(this, result -> {
            applyWindowInsets(result); // 统一处理结果
        });
        binding = DataBindingUtil.setContentView(this, R.layout.creative_activity_material);
        binding.setEnabled(isTablet);

        String action = getIntent().getAction();
        materialName = getIntent().getStringExtra("name");
        // Tapping the tip anywhere, or its close view, hides it; the hint timer hides it on its
        // own otherwise.
        binding.panelLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                binding.panelLayout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        binding.imageRight.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                binding.panelLayout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        // 根据传入的action确定素材类型
        if (!TextUtils.isEmpty(action)) {
            // An unknown action leaves materialType at 0 and the title unset.
            switch (action) {
                case "actor":
                    materialType = 1;
                    binding.textTitle.setText(getResources().getString(R.string.creative_material_title_actor));

                    break;
                case "background":
                    materialType = 3;
                    binding.textTitle.setText(getResources().getString(R.string.creative_material_title_background));

                    break;
                case "style":
                    materialType = 2;
                    binding.textTitle.setText(getResources().getString(R.string.creative_material_title_actor));

                    break;
                case "sound":
                    parentPath = getIntent().getStringExtra("parentPath");
                    exitVoiceName = getIntent().getStringExtra("exitVoiceName");
                    exitRecordName = getIntent().getStringExtra("exitRecordName");
                    if (!TextUtils.isEmpty(exitRecordName)) {
                        // Split on ':' counts the recorded names, for example "r1:r2" gives 2,
                        // which is below the limit. An empty exitRecordName skips the check and
                        // keeps recording allowed.
                        canRecordSound = exitRecordName.split(":").length < MAX_RECORD_COUNT;
                    }
                    binding.textType.setBackgroundResource(R.drawable.creative_bg_confirm_sound);
                    // Integer division turns the available storage into whole units of 1024*1024.
                    // Anything below one unit gives 0, so hasSpace becomes false and recording,
                    // upload, MIDI and import are refused.
                    hasSpace = StorageUtils.getAvailableStorage() / (1024 * 1024) >= 1;
                    materialType = 7;
                    binding.textTitle.setText(getResources().getString(R.string.creative_material_title_sound));
                    break;

            }
        }
        // Set after the switch so the layout binding sees the final type.
        binding.setType(materialType);
        // 初始化UI
        setupLeftList();
        setupGridList();
        initData();
        // Registered after initData, so only later changes update the count label.
        selectedActors.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.textTitleDetail.setText(selectedActors.get().size() + "");
            }
        });

        binding.textTitleDetail.setOnClickListener(this);
        binding.imageLeft.setOnClickListener(this);
        binding.textType.setOnClickListener(this);
        binding.textTitleDetail.setBackgroundResource(isTablet ?
                R.drawable.creative_bg_selected_count_pad :
                R.drawable.creative_bg_selected_count);
        // Registered before any download or upload event can be handled and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        loadMaterialVersion();
        // When imageSourcesInput is off, the activity goes straight into the sketch flow.
        // onActivityResult then closes the picker on any non-OK result, because there is no list
        // for the user to return to.
        if (!ConfigPageLoad.imageSourcesInput) {
            clickCanves();
        }

        // Replaces the storage pair with READ_MEDIA_IMAGES on API 33 and above before clickAlubm
        // can read the field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//13
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        // Paired with the same id posted with false in onDestroy, so subscribers see the open and
        // close of this screen as a matching pair.
        EventBus.getDefault().post(new ItemStatus(952785, true));
    }
    /**
     * 处理刘海屏信息获取结果
     */
    private void applyWindowInsets(CutoutStrategy.CutoutResult result) {
        // Only the first cutout rect is used, and its right edge becomes both the left and right
        // window padding. For example, right = 80 pads 80 px on each side and stores 80 in
        // KeyboardInsetConfig.loadCount.
        boolean isNotch = result.notched && result.rects != null;
        if (isNotch && result.rects.size() > 0) {
            // 缓存刘海宽度
            int notCh = result.rects.get(0).right;
            KeyboardInsetConfig.loadCount = notCh;
            // 设置窗口内边距
            getWindow().getDecorView().setPadding(notCh, 0, notCh, 0);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the open event posted at the end of onCreate.
        EventBus.getDefault().post(new ItemStatus(952785, false));
        // Cancelled so a pending onFinish cannot hide a view on a destroyed activity.
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }
        // 移除下载监听器
        ActorUploader.INSTANCE.setListener(null);
        EventBus.getDefault().unregister(this);  // 注销 EventBus 监听
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetImagePathResult(UploadImageResultEvent event) {
        // Finishes only when the event's key matches workUid ignoring case and it carries at least
        // one bean. The result code -1 equals RESULT_OK, so the caller handles it like a confirmed
        // selection.
        if (event == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.key) && event.key.equalsIgnoreCase(workUid)) {//说明是同一个uid
            UploadImgEvent bean = event.image;
            if (bean != null && bean.getActorBeans() != null && bean.getActorBeans().size() != 0) {
                Intent intent = new Intent();
                intent.putExtra("actorBeans", (Serializable) bean.getActorBeans());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 主题下载开始事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeDownloadStart(ThemeMaterialDownloadStartEvent event) {
        // All download-status events funnel into refreshLoadingStatus, which recomputes the single
        // loading row from the two managers.
        refreshLoadingStatus();
    }

    /**
     * 主题下载失败事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeMaterialDownloadError(RefreshEvent event) {
        refreshLoadingStatus();
    }

    /**
     * 基础素材下载失败事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseMaterialDownloadError(BaseMaterialDownloadErrorEvent event) {
        refreshLoadingStatus();
    }

    /**
     * 基础素材下载成功事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseMaterialDownloadSuccess(BaseMaterialDownloadSuccessEvent event) {
        // The status is refreshed first, then refreshAfterDownload adds the newly cached
        // background categories or rebuilds the sound list.
        refreshLoadingStatus();
        refreshAfterDownload();
    }

    /**
     * 刷新加载状态显示
     */
    private void refreshLoadingStatus() {
        // Only the first loading row is updated. Pending tasks or an error take priority and give
        // 2, an active download gives 1, and otherwise the status is 0; resetHeaderAndLoading uses
        // the same mapping.
        for (Object item : displayItems) {
            if (item instanceof MaterialDetailLoadingInfo) {
                if (MaterialDownloadQueue.getInstance().hasPendingTasks() ||
                        BaseMaterialDownloadManager.getInstance().hasError()) {
                    ((MaterialDetailLoadingInfo) item).setDownlaodStatus(2);

                } else if (MaterialDownloadQueue.getInstance().isRunning() ||
                        BaseMaterialDownloadManager.getInstance().isDownloading()) {
                    ((MaterialDetailLoadingInfo) item).setDownlaodStatus(1);
                } else {
                    ((MaterialDetailLoadingInfo) item).setDownlaodStatus(0);
                }
                break;
            }
        }
    }

    /**
     * 下载成功后，插入新的主题背景项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewThemeBgAdd(ActorSubListUpdateEvent event) {//背景
        refreshLoadingStatus();
        // Only the background page takes these sub-lists; on other pages the event just refreshes
        // the loading row.
        if (materialType == 3) {
            insertNewThemeItems(event.subList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewThemeActorAdd(ActorSubListEvent event) {//角色
        refreshLoadingStatus();
        // Actor and style pages share the actor theme sub-lists.
        if (materialType == 1 || materialType == 2) {
            insertNewThemeItems(event.subList);
        }
    }

    /**
     * 设置左侧分类列表
     */
    private void setupLeftList() {
        binding.recyclerScenes.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));
        // The adapter holds leftItems itself, so later add/insert calls only need a notify to
        // show.
        leftAdapter = new MaterialLeftAdapter(leftItems);
        binding.recyclerScenes.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new MaterialLeftAdapter.OnLeftItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 设置标志位，表示这是点击引起的滚动
                skipNextScroll = true;
                // Left positions are 0-based, while category indices start at 1. Tapping the third
                // left item (position 2) selects index 3 and scrolls the grid to
                // categoryPositions.get(3). The first item gets a 100 dp offset.
                leftAdapter.selectPosition(position + 1);
                int offset = 0;
                if (position == 0) {
                    offset = DensityUtil.dpToPx(MaterialActivity.this, 100.0F);
                }
                GridLayoutManager layoutManager = (GridLayoutManager) binding.recyclerAssets.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(categoryPositions.get(position + 1), offset);
            }
        });
        // Starts with the first category highlighted before any data is loaded.
        leftAdapter.selectPosition(1);
    }

    /**
     * 设置右侧九宫格列表
     */
    private void setupGridList() {
        // Sound on phones uses 4 columns and everything else 5; the span lookup below must return
        // the same number for full-width rows.
        CreativeWrapGridLayoutmanager gridLayoutManager = new CreativeWrapGridLayoutmanager(this,
                materialType == 7 && !isTablet ? 4 : 5);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 判断是否为素材项(ActorBean)，如果是则占1列
                if (displayItems.get(position) instanceof MaterialActorBean) {
                    return 1;
                }
                return materialType == 7 && !isTablet ? 4 : 5;
            }
        });
        // 添加滚动监听
        binding.recyclerAssets.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 如果是由于点击导致的滚动，跳过此次滚动事件处理
                if (skipNextScroll) {
                    // Consumes the flag set by a left click so that click's scroll leaves the left
                    // selection alone.
                    skipNextScroll = false;
                    return;
                }
                // 获取当前第一个可见项的位置
                GridLayoutManager layoutManager = (GridLayoutManager) binding.recyclerAssets.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // 确保索引有效
                if (firstVisiblePosition < 0 || firstVisiblePosition >= displayItems.size()) {
                    return;
                }

                // 获取当前可见项
                Object currentItem = displayItems.get(firstVisiblePosition);
                int categoryIndex = 0;

                // 如果当前是标题项，直接获取对应的分类索引
                if (currentItem instanceof String) {
                    if (headerPositions.indexOfKey(firstVisiblePosition) != -1) {
                        categoryIndex = headerPositions.get(firstVisiblePosition);
                    }
                }
                // 如果当前是素材项，获取其所属分类的索引
                else if (currentItem instanceof MaterialActorBean) {
                    MaterialActorBean actor = (MaterialActorBean) currentItem;
                    int categoryId = actor.getCategory_id();

                    // 根据素材类型和分类ID获取分类索引
                    if (materialType == 1 || materialType == 2) {
                        categoryIndex = actorIndexMap.get(categoryId);
                    } else if (materialType == 3) {
                        categoryIndex = bgIndexMap.get(categoryId);
                    } else {
                        categoryIndex = soundIndexMap.get(categoryId);
                    }
                }

                // 更新左侧选中状态 - 只在索引有效时更新
                if (categoryIndex > 0) {
                    // 更新左侧分类选中状态
                    leftAdapter.selectPosition(categoryIndex);
                    // 确保选中的分类在左侧列表中可见
                    binding.recyclerScenes.scrollToPosition(categoryIndex - 1);
                }
            }
        });
        binding.recyclerAssets.setLayoutManager(gridLayoutManager);
        binding.recyclerAssets.setNestedScrollingEnabled(true);
        binding.recyclerAssets.setHasFixedSize(true);
        binding.recyclerAssets.addItemDecoration(new GridItemDecoration(this, isTablet ? 3 : 2));
        // Change animations are off, so the frequent notifyItemChanged calls from download
        // progress redraw cells in place without a cross-fade.
        binding.recyclerAssets.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) binding.recyclerAssets.getItemAnimator()).setSupportsChangeAnimations(false);
        // 创建适配器
        actorAdapter = new MaterialActorAdapter(this, displayItems, selectedActors,
                this, materialType, binding.recyclerAssets, workId);
        // The adapter receives displayItems and selectedActors themselves, not copies, so every
        // list change here must be followed by a notify call. The flag passed in is true only when
        // both recording is allowed and storage remains.
        actorAdapter.setNightMode(canRecordSound && hasSpace);
        binding.recyclerAssets.setAdapter(actorAdapter);
    }

    /**
     * 初始化素材数据
     */
    private void initData() {
        // With no materialsUrl, collectionBean stays null and no config-collection section is
        // built.
        if (!TextUtils.isEmpty(materialsUrl)) {
            switch (materialType) {
                case 1:
                case 2:
                    collectionBean = ImageResolver.MaterialPathHelper.parseConfig(ImageResolver.MaterialPathHelper.getActorJsonPath(materialsUrl));
                    break;
                case 3:
                    collectionBean = ImageResolver.MaterialPathHelper.parseConfig(ImageResolver.MaterialPathHelper.getSceneJsonPath(materialsUrl));
                    break;
                case 7:
                    collectionBean = ImageResolver.MaterialPathHelper.parseConfig(ImageResolver.MaterialPathHelper.getAudioJsonPath(materialsUrl));
                    break;
            }
        }
        // 根据类型初始化对应素材列表
        switch (materialType) {
            case 1:
            case 2:
                // A load failure shows a toast and closes the page, because the actor and
                // background pages have nothing to show without the index.
                try {
                    if (actorListBeans == null) {
                        actorListBeans = MaterialIndexCache.getInstance().loadActorLists(this);
                    }
                    populateActorCategories(actorListBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastBottom(this, getString(R.string.creative_material_load_failed));
                    finish();
                }
                break;
            case 3:
                try {
                    if (bgSubLists == null) {
                        bgSubLists = MaterialIndexCache.getInstance().loadActorSubLists(this);
                    }
                    populateBgCategories(bgSubLists);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastBottom(this, getString(R.string.creative_material_load_failed));
                    finish();
                }
                break;
            case 7:
                // Sound uses the downloaded cache directly and has no failure handling here.
                populateSoundCategories();
                break;

        }
    }

    private void resetHeaderAndLoading() {
        // 清空现有数据
        displayItems.clear();
        headerPositions.clear();
        categoryPositions.clear();
        if (ConfigPageLoad.midiInput || materialType != 7) {// 添加头部
            displayItems.add(themeHeaderShown);
        }
        // 根据下载状态添加Loading项
        if (MaterialDownloadQueue.getInstance().hasPendingTasks() ||
                BaseMaterialDownloadManager.getInstance().hasError()) {
            displayItems.add(new MaterialDetailLoadingInfo(2));

        } else if (MaterialDownloadQueue.getInstance().isRunning() ||
                BaseMaterialDownloadManager.getInstance().isDownloading()) {
            displayItems.add(new MaterialDetailLoadingInfo(1));
        } else {
            displayItems.add(new MaterialDetailLoadingInfo(0));
        }
    }

    /**
     * 填充角色分类数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private void populateActorCategories(List<MaterialActorListBean> actorBeans) {
        // With no categories the list is left as it is and loadCollectedItems is never called, so
        // no trailing header is added and nothing is notified.
        if (actorBeans == null || actorBeans.size() == 0) {
            return;
        }
        displayItems.clear();
        headerPositions.clear();
        categoryPositions.clear();
        leftItems.clear();// 清除左侧项目
        resetHeaderAndLoading();
        // Indices are assigned in display order. With a config collection and a default cache, the
        // collection gets 1, the default section 2, and the first server category 3.
        int startCategoryIndex = 1; // 起始分类索引
        if (collectionBean != null && collectionBean.getMaterialList() != null && collectionBean.getMaterialList().size() > 0) {
            addActorCollectionSection(startCategoryIndex);
            startCategoryIndex++;
        }//插入收藏界面   ；之后插入默认内容

        if (MaterialCache.getInstance().actors.size() > 0) {
            addDefaultActorSection(startCategoryIndex);
            startCategoryIndex++;
        }
        for (int i = 0; i < actorBeans.size(); i++) {
            MaterialActorListBean list = actorBeans.get(i);
            int categoryItemIndex = i + startCategoryIndex;
            // 创建分类标题
            int id = list.getId();
            MaterialLeftBean bean =
                    new MaterialLeftBean(list.getName(), getCategoryIcon(list.getName()));
            leftItems.add(bean);
            // Server category ids map to their left index so onScrolled can resolve any bean in
            // this category.
            actorIndexMap.put(id, categoryItemIndex);
            // 记录头部位置
            headerPositions.put(displayItems.size(), categoryItemIndex);
            categoryPositions.put(categoryItemIndex, displayItems.size());
            // 添加子列表项目
            List<MaterialActorSubListBean> subListActors = list.getItems();
            for (int j = 0; j < list.getItems().size(); j++) {
                MaterialActorSubListBean subListBean = subListActors.get(j);
                // 添加子列表标题
                displayItems.add(subListBean.getName());
                // 添加子列表中的素材项
                List<MaterialActorBean> items = subListBean.getItems();
                for (int k = 0; k < items.size(); k++) {
                    MaterialActorBean actorBean = items.get(k);
                    // Cached beans are stamped with the category id so scroll syncing and
                    // rebuildHeaderPositions can group them.
                    actorBean.setCategory_id(id);
                    displayItems.add(actorBean);
                }
            }
        }
        // 添加"我的收藏"分类
        startCategoryIndex = startCategoryIndex + actorBeans.size();
        loadCollectedItems(startCategoryIndex, this::addThemeHeaderForCallback);
    }

    /**
     * 填充背景分类数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private void populateBgCategories(List<MaterialActorSubListBean> lists) {
        if (lists == null || lists.size() == 0) {
            return;
        }
        displayItems.clear();
        headerPositions.clear();
        categoryPositions.clear();
        leftItems.clear();// 清除左侧项目
        resetHeaderAndLoading();
        int startCategoryIndex = 1; // 起始分类索引
        // Leaves room for the server collection index when collectedActors is already filled from
        // an earlier fetch.
        if (collectedActors.size() > 0) {
            startCategoryIndex++;
        } // 已有收藏项目时预留一个分类索引
        if (collectionBean != null && collectionBean.getMaterialList() != null && collectionBean.getMaterialList().size() > 0) {
            addBgCollectionSection(startCategoryIndex);
            startCategoryIndex++;
        }//插入收藏界面   ；之后插入默认内容
        if (MaterialCache.getInstance().backgrounds.size() > 0) {
            addDefaultBgSection(startCategoryIndex);
            startCategoryIndex++;
        }
        // The base background lists come first and the cached downloaded sub-lists are appended
        // behind them in one copied list, so the cache list itself is not modified.
        List<MaterialActorSubListBean> bgLists = new ArrayList<>(lists);
        // 如果有下载的背景数据，添加到分类中
        if (actorSubLists == null) {
            actorSubLists = MaterialIndexCache.getInstance().copyCachedActorSubLists();
        }
        if (actorSubLists.size() > 0) {
            bgLists.addAll(actorSubLists);
        }

        // 添加每个子分类及其内容
        for (int i = 0; i < bgLists.size(); i++) {
            MaterialActorSubListBean subList = bgLists.get(i);
            // 创建分类标题
            MaterialLeftBean newLeftBean =
                    new MaterialLeftBean(subList.getName(), getCategoryIcon(subList.getName()));
            leftItems.add(newLeftBean);
            int categoryId = subList.getId();
            int categoryItemIndex = i + startCategoryIndex;
            bgIndexMap.put(categoryId, categoryItemIndex);
            // 添加类型标题项
            displayItems.add(" ");
            // 记录头部位置
            headerPositions.put(displayItems.size(), categoryItemIndex);
            categoryPositions.put(categoryItemIndex, displayItems.size());
            // 添加分类下的素材项 - 只添加图片，不添加子类型标题
            List<MaterialActorBean> items = subList.getItems();
            for (int j = 0; j < items.size(); j++) {
                MaterialActorBean actorBean = items.get(j);
                actorBean.setCategory_id(categoryId);
                displayItems.add(actorBean);
            }
        }
        // 添加"我的收藏"分类
        startCategoryIndex = startCategoryIndex + bgLists.size();
        loadCollectedItems(startCategoryIndex, this::addThemeHeaderForCollect);

    }

    /**
     * 添加默认角色分类
     */
    private void addDefaultActorSection(int index) {
        // 添加默认分类
        MaterialLeftBean newLeftBean =
                new MaterialLeftBean(getString(R.string.creative_category_default),
                        getCategoryIcon(getString(R.string.creative_category_default)));
        // The default section always uses category id -1. Its header key is the first sub-list
        // title added below.
        leftItems.add(newLeftBean);
        int collectionId = -1;//默认分类
        actorIndexMap.put(collectionId, index);
        int categoryItemIndex = index;
        headerPositions.put(displayItems.size(), categoryItemIndex);
        categoryPositions.put(categoryItemIndex, displayItems.size());
        // 添加默认分类的项目
        if (defaultActorSubLists == null) {
            // Loaded once from MaterialCache and reused on rebuilds.
            defaultActorSubLists = MaterialCache.getInstance().getActors();
        }
        for (int i = 0; i < defaultActorSubLists.size(); i++) {
            MaterialActorSubListBean subListBean = defaultActorSubLists.get(i);
            // 添加子列表标题
            displayItems.add(subListBean.getName());
            // 添加子列表中的素材项
            List<MaterialActorBean> items = subListBean.getItems();
            for (int k = 0; k < items.size(); k++) {
                MaterialActorBean actorBean = items.get(k);
                actorBean.setCategory_id(collectionId);
                // Selection flags are reset because these cached beans may keep state from an
                // earlier visit.
                actorBean.setSelected(false);
                displayItems.add(actorBean);
            }
        }

    }

    /**
     * 添加默认背景分类
     */
    private void addDefaultBgSection(int index) {
        // 添加默认分类
        MaterialLeftBean newLeftBean =
                new MaterialLeftBean(getString(R.string.creative_category_default),
                        getCategoryIcon(getString(R.string.creative_category_default)));
        // Same layout as the actor default section, but registered in bgIndexMap.
        leftItems.add(newLeftBean);

        int collectionId = -1;//默认分类
        bgIndexMap.put(collectionId, index);
        int categoryItemIndex = index;
        headerPositions.put(displayItems.size(), categoryItemIndex);
        categoryPositions.put(categoryItemIndex, displayItems.size());
        // 添加默认分类的项目
        if (defaultBgSubLists == null) {
            defaultBgSubLists = MaterialCache.getInstance().getBackgrounds();
        }
        for (int i = 0; i < defaultBgSubLists.size(); i++) {
            MaterialActorSubListBean subListBean = defaultBgSubLists.get(i);
            // 添加子列表标题
            displayItems.add(subListBean.getName());
            // 添加子列表中的素材项
            List<MaterialActorBean> items = subListBean.getItems();
            for (int k = 0; k < items.size(); k++) {
                MaterialActorBean actorBean = items.get(k);
                // Every default background is stamped -1 so all its sub-lists merge into one left
                // category.
                actorBean.setCategory_id(collectionId);
                actorBean.setSelected(false);
                displayItems.add(actorBean);
            }
        }
    }

    /**
     * 添加角色收藏部分
     */
    private void addActorCollectionSection(int index) {
        // 添加"我的收藏"分类
        MaterialLeftBean newLeftBean =
                new MaterialLeftBean(getString(R.string.creative_category_collection),
                        getCategoryIcon(getString(R.string.creative_category_collection)));
        // The left entry and header key are recorded before the null checks, so the category
        // exists even if no items follow.
        leftItems.add(newLeftBean);

        int collectionId = -2;//收藏
        actorIndexMap.put(collectionId, index);
        int categoryItemIndex = index;
        headerPositions.put(displayItems.size(), categoryItemIndex);
        categoryPositions.put(categoryItemIndex, displayItems.size());
        if (collectionBean == null) {
            return;
        }
        List<Material> materialList = collectionBean.getMaterialList();
        if (materialList == null) {
            return;
        }
        // 添加收藏的项目（使用自定义标题）
        String collectionTitle = getString(R.string.creative_collection_title);
        // The collection title string sits at the header key position, so onScrolled resolves it
        // directly.
        displayItems.add(collectionTitle);
        // 添加每个收藏项目
        for (Material material : materialList) {
            if (material.getNameUrlMap() == null) {
                continue;
            }
            // 创建唯一ID
            int itemId = UUID.randomUUID().hashCode();
            List<String> list = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            // 创建角色项
            MaterialActorBean actorBean = new MaterialActorBean();
            actorBean.setId(itemId);
            actorBean.setName(material.getName());
            actorBean.setUrl(list);
            actorBean.setResourcePathList(urlList);
            for (NameUrlMap nameUrlMap : material.getNameUrlMap()) {
                String path = "file://" +
                        ImageResolver.MaterialPathHelper.buildItemFilePath(nameUrlMap,
                                ImageResolver.MaterialPathHelper.getActorDir(materialsUrl));
                urlList.add(path);
                list.add(nameUrlMap.getUrl());
            }
            actorBean.setCategory_id(collectionId);
            actorBean.setSelected(false);
            displayItems.add(actorBean);
        }
    }


    /**
     * 添加背景收藏部分
     */
    private void addBgCollectionSection(int index) {
        // 添加"我的收藏"分类
        MaterialLeftBean newLeftBean =
                new MaterialLeftBean(getString(R.string.creative_category_collection),
                        getCategoryIcon(getString(R.string.creative_category_collection)));
        // Background twin of the actor collection section; here the blank title lands on the
        // header key position.
        leftItems.add(newLeftBean);

        int collectionId = -2;//收藏
        bgIndexMap.put(collectionId, index);
        int categoryItemIndex = index;
        headerPositions.put(displayItems.size(), categoryItemIndex);
        categoryPositions.put(categoryItemIndex, displayItems.size());
        if (collectionBean == null) {
            return;
        }
        List<Material> materialList = collectionBean.getMaterialList();
        if (materialList == null) {
            return;
        }
        // 添加收藏的标题占位
        displayItems.add(" ");
        // 添加每个收藏项目
        for (Material material : materialList) {
            if (material.getNameUrlMap() == null) {
                continue;
            }
            // 创建唯一ID
            int itemId = UUID.randomUUID().hashCode();
            List<String> list = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            // 创建背景项
            MaterialActorBean actorBean = new MaterialActorBean();
            actorBean.setId(itemId);
            actorBean.setName(material.getName());
            actorBean.setUrl(list);
            actorBean.setResourcePathList(urlList);
            for (NameUrlMap nameUrlMap : material.getNameUrlMap()) {
                // Paths are resolved under the scene folder, not the actor folder.
                String path = "file://" +
                        ImageResolver.MaterialPathHelper.buildItemFilePath(nameUrlMap,
                                ImageResolver.MaterialPathHelper.getSceneDir(materialsUrl));
                urlList.add(path);
                list.add(nameUrlMap.getUrl());
            }
            actorBean.setCategory_id(collectionId);
            actorBean.setSelected(false);
            displayItems.add(actorBean);
        }
    }

    /**
     * 添加声音收藏部分
     */
    private void addSoundCollectionSection(int index) {
        // 添加"我的收藏"分类
        MaterialLeftBean newLeftBean =
                new MaterialLeftBean(getString(R.string.creative_category_collection),
                        getCategoryIcon(getString(R.string.creative_category_collection)));
        leftItems.add(newLeftBean);

        // The sound collection adds no title row, so the header key is the position of the first
        // bean.
        int collectionId = -2;//收藏
        soundIndexMap.put(collectionId, index);
        int categoryItemIndex = index;
        headerPositions.put(displayItems.size(), categoryItemIndex);
        categoryPositions.put(categoryItemIndex, displayItems.size());
        if (collectionBean == null) {
            return;
        }
        List<Material> materialList = collectionBean.getMaterialList();
        if (materialList == null) {
            return;
        }
        // 添加每个收藏项目
        for (Material material : materialList) {
            if (material.getNameUrlMap() == null) {
                continue;
            }
            // 创建唯一ID
            int itemId = UUID.randomUUID().hashCode();
            List<String> list = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            // 创建声音项
            MaterialActorBean actorBean = new MaterialActorBean();
            actorBean.setId(itemId);
            actorBean.setName(material.getName());
            actorBean.setUrl(list);
            actorBean.setResourcePathList(urlList);
            for (NameUrlMap nameUrlMap : material.getNameUrlMap()) {
                String path = "file://" +
                        ImageResolver.MaterialPathHelper.buildItemFilePath(nameUrlMap,
                                ImageResolver.MaterialPathHelper.getAudioDir(materialsUrl));
                urlList.add(path);
                list.add(nameUrlMap.getUrl());
                // 从地址中取出文件扩展名
                if (nameUrlMap.getUrl() != null) {
                    int dotIndex = nameUrlMap.getUrl().lastIndexOf(".");
                    if (dotIndex > 0 && nameUrlMap.getUrl().length() > dotIndex + 1) {
                        actorBean.setExt(nameUrlMap.getUrl().substring(dotIndex + 1));
                    }
                }
            }
            // Unlike the image sections, the selected flag is not reset here.
            actorBean.setCategory_id(collectionId);
            displayItems.add(actorBean);
        }
    }

    /**
     * 填充音频分类数据
     */
    private void populateSoundCategories() {

        displayItems.clear();
        headerPositions.clear();
        categoryPositions.clear();
        leftItems.clear();// 清除左侧项目
        // Sound rebuilds never fetch server collections and never append the trailing theme
        // header.
        resetHeaderAndLoading();
        int startCategoryIndex = 1; // 起始分类索引
        if (collectionBean != null && collectionBean.getMaterialList() != null && collectionBean.getMaterialList().size() > 0) {
            addSoundCollectionSection(startCategoryIndex);// 插入收藏界面
            startCategoryIndex++;
        }//插入收藏界面   ；之后插入默认内容
        // 获取已下载的音频列表
        List<MaterialSoundSubListBean> soundSubLists = MaterialIndexCache.getInstance().copyCachedSoundSubLists();
        // With no downloaded sounds the method stops after the optional collection section.
        if (soundSubLists.size() <= 0) {
            return;
        }
        // 添加每个子分类及其内容
        for (int i = 0; i < soundSubLists.size(); i++) {
            MaterialSoundSubListBean subList = soundSubLists.get(i);
            // 创建分类标题
            MaterialLeftBean newLeftBean =
                    new MaterialLeftBean(subList.getName(), getCategoryIcon(subList.getName()));
            leftItems.add(newLeftBean);

            int categoryId = subList.getId();
            int categoryItemIndex = i + startCategoryIndex;
            soundIndexMap.put(categoryId, categoryItemIndex);
            // 记录头部位置
            headerPositions.put(displayItems.size(), categoryItemIndex);
            categoryPositions.put(categoryItemIndex, displayItems.size());
            // 添加类型标题项
            displayItems.add("");
            // 添加分类下的素材项 - 只添加图片，不添加子类型标题
            List<MaterialSoundBean> items = subList.getItems();
            for (int j = 0; j < items.size(); j++) {
                MaterialSoundBean materialSoundBean = items.get(j);
                // Each sound bean is wrapped in a new MaterialActorBean, so selection state does
                // not carry over between rebuilds.
                MaterialActorBean actorBean = new MaterialActorBean(materialSoundBean);
                actorBean.setCategory_id(categoryId);
                displayItems.add(actorBean);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshAfterDownload() {
        try {
            MaterialLeftBean bean;
            switch (materialType) {
                case 1:
                case 2:
                    // Actor and style pages get their new items through insertNewThemeItems
                    // instead.
                    break;
                case 3:
                    // 计算插入的起始分类索引：有"最新"分类时为3，否则为2
                    int startIndex = 2;

                    // 找到"最新"分类
                    for (int i = 0; i < leftItems.size(); i++) {
                        bean = leftItems.get(i);
                        if (getString(R.string.creative_category_default).equals(
                                bean.name)) {
                            startIndex++;
                            break;
                        }
                    }
                    List<Object> newItems = new ArrayList<>();
                    List<MaterialLeftBean> leftBeans = new ArrayList<>();

                    // Only sub-lists that were not in the cache shown so far are new.
                    List<MaterialActorSubListBean> shownLists = actorSubLists != null ? actorSubLists : new ArrayList<>();
                    actorSubLists = MaterialIndexCache.getInstance().copyCachedActorSubLists();
                    List<MaterialActorSubListBean> bgLists = new ArrayList<>();
                    for (MaterialActorSubListBean cached : actorSubLists) {
                        int cachedId = cached.getId();
                        boolean shown = false;
                        for (MaterialActorSubListBean old : shownLists) {
                            int oldId = old.getId();
                            if (oldId == cachedId) {
                                shown = true;
                                break;
                            }
                        }
                        if (!shown) {
                            bgLists.add(cached);
                        }
                    }
                    // Nothing to add when no new sub-list was downloaded.
                    if (bgLists.size() <= 0) {
                        return;
                    }
                    // 添加每个子分类及其内容
                    for (int i = 0; i < bgLists.size(); i++) {
                        MaterialActorSubListBean subList = bgLists.get(i);
                        // 创建分类标题
                        MaterialLeftBean newLeftBean =
                                new MaterialLeftBean(subList.getName(), getCategoryIcon(subList.getName()));
                        leftBeans.add(newLeftBean);
                        int categoryId = subList.getId();
                        int categoryItemIndex = i + startIndex;
                        bgIndexMap.put(categoryId, categoryItemIndex);
                        // 添加类型标题项
                        newItems.add("");
                        // 添加分类下的素材项 - 只添加图片，不添加子类型标题
                        List<MaterialActorBean> items = subList.getItems();
                        for (int j = 0; j < items.size(); j++) {
                            MaterialActorBean actorBean = items.get(j);
                            actorBean.setCategory_id(categoryId);
                            newItems.add(actorBean);
                        }
                    }
                    // The last row is the trailing theme header appended after collections load,
                    // so new categories go just before it. With 40 rows the insert happens at 39.
                    int insertPosition = displayItems.size() - 1; // 插入到最后一项之前
                    displayItems.addAll(insertPosition, newItems);
                    leftItems.addAll(leftBeans);
                    // The positions shift after the insert, so both maps are rebuilt from
                    // category_id runs instead of being patched.
                    rebuildHeaderPositions();
                    // 通知适配器数据已更新
                    leftAdapter.findSelectedPosition();
                    leftAdapter.notifyDataSetChanged();
                    actorAdapter.notifyDataSetChanged();
                    break;
                case 7:
                    // Sound simply rebuilds from the cache and reselects the first category.
                    populateSoundCategories();
                    // 通知适配器数据已更新
                    leftAdapter.notifyDataSetChanged();
                    actorAdapter.notifyDataSetChanged();
                    leftAdapter.selectPosition(1);
                    break;

            }
        } catch (Exception e) {

        }

    }

    @SuppressLint("NotifyDataSetChanged")
    private void insertNewThemeItems(List<MaterialActorSubListBean> subList) {
        try {
            // "最新"分类的索引（有收藏时排在收藏之后）
            int startIndex = 2;
            // 新项目在右侧列表中的插入位置
            int insertPosition = collectionBean != null ? categoryPositions.get(2) : 2;

            List<Object> newItems = new ArrayList<>();

            // 如果需要添加"最新"分类，添加到左侧列表
            boolean needAddNewCategory = true;
            // The newest category is added only once; later downloads append into the existing
            // section.
            for (MaterialLeftBean bean : leftItems) {
                if (getString(R.string.creative_category_default).equals(
                        bean.name)) {
                    needAddNewCategory = false;
                    break;
                }
            }
            if (needAddNewCategory) {
                MaterialLeftBean newLeftBean =
                        new MaterialLeftBean(getString(R.string.creative_category_default),
                                getCategoryIcon(getString(R.string.creative_category_default)));
                // With a config collection the new entry goes second; otherwise it goes first and
                // its index drops to 1.
                if (collectionBean != null) {
                    leftItems.add(1, newLeftBean);//排在收藏之后
                } else {
                    leftItems.add(0, newLeftBean);
                    startIndex--;
                }
                // 通知适配器数据已更新
                leftAdapter.findSelectedPosition();
                leftAdapter.notifyDataSetChanged();
                // 更新所有现有分类的索引（后移一位）
                if (materialType == 3) {
                    // Every existing category moves down one index to make room, and -1 is then
                    // pointed at the new section.
                    for (Map.Entry<Integer, Integer> entry : bgIndexMap.entrySet()) {
                        if (entry.getKey() == -1 ||
                                entry.getKey() == -2) {
                            continue; // 跳过值为-1、-2的项
                        }
                        entry.setValue(entry.getValue() + 1);
                    }
                    bgIndexMap.put(-1, startIndex);
                } else {
                    for (Map.Entry<Integer, Integer> entry : actorIndexMap.entrySet()) {
                        if (entry.getKey() == -1 || entry.getKey() == -2) {
                            continue; // 跳过值为-1、-2的项
                        }
                        entry.setValue(entry.getValue() + 1);
                    }
                    actorIndexMap.put(-1, startIndex);
                }

            }

            // 按照displayItems的结构添加新项目：分类标题 + 分类下的素材
            int collectId = -1;
            for (int i = 0; i < subList.size(); i++) {
                MaterialActorSubListBean subListBean = subList.get(i);
                // 添加分类标题
                newItems.add(subListBean.getName());

                // 添加分类下的素材
                List<MaterialActorBean> items = subListBean.getItems();
                for (int j = 0; j < items.size(); j++) {
                    MaterialActorBean actorBean = items.get(j);
                    // New theme beans join the -1 section, so rebuildHeaderPositions groups them
                    // with the newest category.
                    actorBean.setCategory_id(collectId);
                    actorBean.setSelected(false);
                    newItems.add(actorBean);
                }
            }

            displayItems.addAll(insertPosition, newItems);
            // 重建头部位置映射和item位置映射
            rebuildHeaderPositions();
            // 通知适配器数据已更新
            actorAdapter.notifyDataSetChanged();
            // Both lists jump to the top and the first category is selected so the new items are
            // in view.
            binding.recyclerAssets.scrollToPosition(0);
            binding.recyclerScenes.scrollToPosition(0);
            leftAdapter.selectPosition(1);
            // 显示提示
            showNewThemeHint();
        } catch (Exception e) {

        }
    }

    /**
     * 重建头部位置映射和分类位置映射
     */
    private void rebuildHeaderPositions() {
        try {
            headerPositions.clear();
            categoryPositions.clear();

            // 记录每个分类第一个项目的位置
            int lastCategoryId = -999; // 使用一个不可能的ID值作为初始值

            // 遍历所有项目，找出每个分类的第一个项目位置
            for (int i = 0; i < displayItems.size(); i++) {
                Object item = displayItems.get(i);
                if (item instanceof MaterialActorBean) {
                    int categoryId = ((MaterialActorBean) item).getCategory_id();

                    // 如果是新分类
                    if (lastCategoryId != categoryId) {
                        // 找到该项目的位置（前面是分类标题）
                        int headerPos = i - 1; // 分类标题应该在该项目的前一个位置

                        // 确保位置有效且是分类标题
                        if (headerPos < 0 || headerPos >= displayItems.size() ||
                                !(displayItems.get(headerPos) instanceof String)) {
                            // 如果找不到有效的分类标题，则使用项目本身的位置
                            headerPos = i;
                        }

                        // 根据素材类型和分类ID获取分类索引
                        if (materialType == 1 || materialType == 2) {
                            headerPositions.put(headerPos, actorIndexMap.get(categoryId));
                            categoryPositions.put(actorIndexMap.get(categoryId), headerPos);
                        } else if (materialType == 3) {
                            headerPositions.put(headerPos, bgIndexMap.get(categoryId));
                            categoryPositions.put(bgIndexMap.get(categoryId), headerPos);
                        }
                        lastCategoryId = categoryId;
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * 统计未下载完成的收藏项目数量
     */
    private int countPendingDownloads() {
        int failed = 0;
        for (MaterialActorBean bean : collectedActors) {
            // A bean counts as pending while it has fewer local paths than urls.
            // loadCollectedItems clears the paths of partly downloaded items so they always count.
            if (bean.getResourcePathList().size() < bean.getUrl().size()) {
                failed++;
            }
        }
        return failed;
    }

    /**
     * 根据分类名称获取对应图标资源ID
     */
    private int getCategoryIcon(String categoryName) {
        // Matches the name against string resources. Two pairs of names share an icon, and an
        // unmatched name falls back to the same drawable as the third entry.
        if (categoryName.equals(getString(R.string.creative_category_collected))) {
            return R.drawable.creative_ic_category_people;
        } else if (categoryName.equals(getString(R.string.creative_category_collection))) {
            return R.drawable.creative_ic_category_collection;
        } else if (categoryName.equals(getString(R.string.creative_category_default))) {
            return R.drawable.creative_ic_category_default;
        } else if (categoryName.equals(getString(R.string.creative_category_plant))) {
            return R.drawable.creative_ic_category_plant;
        } else if (categoryName.equals(getString(R.string.creative_category_sport))) {
            return R.drawable.creative_ic_category_sport;
        } else if (categoryName.equals(getString(R.string.creative_category_space))) {
            return R.drawable.creative_ic_category_space;
        } else if (categoryName.equals(getString(R.string.creative_category_scenery))) {
            return R.drawable.creative_ic_category_scenery;
        } else if (categoryName.equals(getString(R.string.creative_category_animal))
                || categoryName.equals(getString(R.string.creative_category_pet))) {
            return R.drawable.creative_ic_category_animal;
        } else if (categoryName.equals(getString(R.string.creative_category_building))) {
            return R.drawable.creative_ic_category_building;
        } else if (categoryName.equals(getString(R.string.creative_category_fantasy))) {
            return R.drawable.creative_ic_category_fantasy;
        } else if (categoryName.equals(getString(R.string.creative_category_vehicle))) {
            return R.drawable.creative_ic_category_vehicle;
        } else if (categoryName.equals(getString(R.string.creative_category_daily))
                || categoryName.equals(getString(R.string.creative_category_food))) {
            return R.drawable.creative_ic_category_daily;
        } else if (categoryName.equals(getString(R.string.creative_category_symbol))) {
            return R.drawable.creative_ic_category_symbol;
        }
        // 默认图标
        return R.drawable.creative_ic_category_default;
    }

    /**
     * 加载完成后添加到引用中
     */
    private void loadCollectedItems(int collectIndex, Function1<Boolean, Object> callback) {
        // When not logged in, the callback still runs with false, so the trailing theme header is
        // appended and the adapters are notified either way.
        if (!CreativeCenterUtils.getInstance().isTokenValid()) {
            callback.invoke(false);
            return;
        }//未授权 不显示收藏内容
        //注册下载监听器
        registerDownloadListener();
        // 查找加载状态项
        MaterialDetailLoadingInfo loadingItem = null;
        for (int i = 0; i < displayItems.size(); i++) {
            Object item = displayItems.get(i);
            if (item instanceof MaterialDetailLoadingInfo) {
                loadingItem = (MaterialDetailLoadingInfo) item;
                break;
            }
        }
        // The first loading row is captured for the async callbacks; it is null only when the list
        // has no such row.
        MaterialDetailLoadingInfo finalLoadingItem = loadingItem;
        AccountManager.getInstance().getApiService(CollectionMaterialApi.class)
                .listCollectionMaterials()
                .compose(HttpTransformers.applyTransformer())
                .subscribe(new ResponseObserver<List<CollectionMaterialItem>>() {
                    @Override
                    protected void onSuccess(List<CollectionMaterialItem> collectionMaterialList) {
                        // 只保留符合当前 materialType 的数据（1/2=角色，3=背景）
                        List<CollectionMaterialItem> filtered = new ArrayList<>();
                        // Type 2 items belong to the background page and type 1 to the actor and
                        // style pages; other types are dropped.
                        for (CollectionMaterialItem item : collectionMaterialList) {
                            if (item.getType() == 2 && materialType == 3) {
                                filtered.add(item);
                            } else if (item.getType() == 1 &&
                                    (materialType == 1 || materialType == 2)) {
                                filtered.add(item);
                            }
                        }
                        if (filtered.size() > 0) {
                            // The collect header bean becomes the header key of the -3 category,
                            // at position size - 1 right after the add.
                            displayItems.add(new MaterialCollectHeaderBean());
                            // 添加"我的收藏"分类
                            collectedActors.clear();
                            MaterialLeftBean leftBean =
                                    new MaterialLeftBean(getString(R.string.creative_category_collected),
                                            getCategoryIcon(getString(R.string.creative_category_collected)));
                            leftItems.add(leftBean);
                            int collectionId = -3;
                            if (materialType == 3) {
                                bgIndexMap.put(collectionId, collectIndex);
                            } else if (materialType == 1 || materialType == 2) {
                                actorIndexMap.put(collectionId, collectIndex);
                            }

                            int categoryItemIndex = collectIndex;
                            headerPositions.put(displayItems.size() - 1, categoryItemIndex);
                            categoryPositions.put(categoryItemIndex, displayItems.size() - 1);
                            for (CollectionMaterialItem item : filtered) {
                                // 创建角色项或者背景
                                MaterialActorBean collectedActorBean = new MaterialActorBean();
                                collectedActorBean.setId(item.getId());
                                collectedActorBean.setName(item.getResource_name());
                                List<String> urlList = new ArrayList<>();
                                List<String> url = new ArrayList<>();
                                boolean allDownload = true;
                                // Empty urls are skipped. If any remaining url is not yet local,
                                // the item becomes type 2 with an empty path list, so
                                // countPendingDownloads counts it. An item with no urls counts as
                                // downloaded.
                                for (String resource : item.getResource_url()) {
                                    if (!TextUtils.isEmpty(resource)) {
                                        url.add(resource);
                                        if (ActorUploader.INSTANCE.isDownloaded(resource)) {
                                            urlList.add("file://" + ActorUploader.INSTANCE.getLocalPath(resource));
                                        } else {
                                            allDownload = false;
                                        }
                                    }
                                }
                                if (allDownload) {//已下载
                                    collectedActorBean.setItemType(1);//已下载
                                } else {
                                    collectedActorBean.setItemType(2);//未下载
                                    urlList.clear();//有未下载的资源时清空本地路径
                                }

                                collectedActorBean.setResourcePathList(urlList);
                                collectedActorBean.setUrl(url);
                                collectedActorBean.setCategory_id(collectionId);
                                collectedActorBean.setSelected(false);
                                collectedActorBean.setDeleteSelect(false);
                                // 添加到收藏列表
                                displayItems.add(collectedActorBean);
                                collectedActors.add(collectedActorBean);
                            }
                        }
                        // 更新加载项状态
                        int notDownloaded = countPendingDownloads();
                        if (finalLoadingItem != null) {
                            if (notDownloaded > 0) {
                                finalLoadingItem.setDownloadItemNum(notDownloaded);
                                finalLoadingItem.setDownlaodStatus(4);
                            } else {
                                finalLoadingItem.setDownlaodStatus(0);
                            }
                        }
                        // The callback appends the trailing header and notifies both adapters,
                        // which makes the new collection rows visible.
                        callback.invoke(true);
                    }

                    @Override
                    protected void onFailure(String message, String errorCode) {
                        // 更新加载项状态
                        if (finalLoadingItem != null) {
                            // Both failure paths mark the loading row as failed and still run the
                            // callback so the list is finalised.
                            finalLoadingItem.setDownlaodStatus(2);//加载失败
                        }
                        callback.invoke(false);
                    }

                    @Override
                    protected void onHttpError(String message, String errorCode) {
                        // 更新加载项状态
                        if (finalLoadingItem != null) {
                            finalLoadingItem.setDownlaodStatus(2);//加载失败
                        }
                        callback.invoke(false);
                    }
                });
    }

    /**
     * 注册下载监听器
     */
    private void registerDownloadListener() {
        ActorUploader.INSTANCE.setListener(new ActorUploader.DownloadListener() {

            @Override
            public void onItemStarted(@NonNull ActorUploadRequest request) {
                // Upload callbacks are posted to the UI thread because they change displayItems
                // and notify the adapter.
                runOnUiThread(() -> updateItemState(request));
            }

            @Override
            public void onItemFailed(@NonNull ActorUploadRequest request) {
                runOnUiThread(() -> updateItemState(request));
            }

            @Override
            public void onItemCompleted(@NonNull ActorUploadRequest request) {
                runOnUiThread(() -> {
                    updateItemState(request);
                    // After each completion the loading row recomputes its pending count.
                    updateLoadingStatus(4);
                });
            }

            @Override
            public void onAllSucceeded() {
                runOnUiThread(() -> {
                    // The toast appears only when no collected item is still pending; status 0 is
                    // passed even so, and updateLoadingStatus turns it into 4 while items remain.
                    if (countPendingDownloads() <= 0) {
                        ToastUtils.showToastBottom(MaterialActivity.this,
                                getString(R.string.creative_material_download_done));
                    }
                    updateLoadingStatus(0);
                });
            }

            @Override
            public void onBatchFailed() {
                runOnUiThread(() -> {
                    ToastUtils.showToastBottom(MaterialActivity.this,
                            getString(R.string.creative_material_download_failed));
                    updateLoadingStatus(0);
                });
            }

            private void updateItemState(ActorUploadRequest request) {
                for (int i = 0; i < displayItems.size(); i++) {
                    Object displayItem = displayItems.get(i);
                    if (!(displayItem instanceof MaterialActorBean)) {
                        continue;
                    }
                    MaterialActorBean actor = (MaterialActorBean) displayItem;
                    // Matched by comparing the bean id as a string with the request id; only the
                    // first match is updated. State 2 marks the bean downloaded and rebuilds its
                    // local paths from the request images, 3 sets type 2, and 1 sets type 3.
                    if (!String.valueOf(actor.getId()).equals(request.getId())) {
                        continue;
                    }
                    if (request.getState() == 2) {
                        actor.setItemType(1);
                        List<String> resourcePathList = new ArrayList<>();
                        for (StyleUploadItem item : request.getList()) {
                            resourcePathList.add("file://" + item.getFilePath());
                        }
                        actor.setResourcePathList(resourcePathList);
                        actorAdapter.notifyItemChanged(i);
                    } else if (request.getState() == 3) {
                        actor.setItemType(2);
                        actorAdapter.notifyItemChanged(i);
                    } else if (request.getState() == 1) {
                        actor.setItemType(3);
                        actorAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        });
    }

    /**
     * 提示消失定时器
     */
    private void startHintTimer() {
        // A running timer is cancelled and restarted, so the tip always gets a full five seconds
        // from the latest call.
        if (hintTimer == null) {
            hintTimer = new CountDownTimer(5000, 5000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Cleared first so the next startHintTimer builds a new timer.
                    hintTimer = null;
                    binding.panelLayout.setVisibility(View.GONE);
                }
            };
        } else {
            hintTimer.cancel();
        }
        hintTimer.start();
    }

    /**
     * 显示新主题提示（只显示一次）
     */
    private void showNewThemeHint() {
        // The shown flag is persisted before display, so the hint never shows twice even if the
        // page closes at once.
        if (SpUtils.isNewThemeHintShown()) {
            return;
        }
        SpUtils.setNewThemeHintShown();
        binding.panelLayout.setVisibility(View.VISIBLE);
        BasePopupView popupView = themePop;
        // The timer starts when no theme popup exists or the check on it returns false. Otherwise
        // the popup's dismiss listener in clickTheme starts it.
        if (popupView == null || !popupView.isShow()) {
            startHintTimer();
        }
    }

    /**
     * 更新加载状态
     */
    private void updateLoadingStatus(int status) {
        for (int i = 0; i < displayItems.size(); i++) {
            Object item = displayItems.get(i);
            if (item instanceof MaterialDetailLoadingInfo) {
                MaterialDetailLoadingInfo loadingItem = (MaterialDetailLoadingInfo) item;
                // 检查是否还有未下载的项目
                if (status == 4) {
                    int notDownloaded = countPendingDownloads();
                    if (notDownloaded > 0) {
                        loadingItem.setDownloadItemNum(notDownloaded);
                        //列表正在加载
                        if (loadingItem.getDownlaodStatus() == 3) {
                            status = 3;
                        }
                    } else {
                        status = 0; // 完成
                    }
                } else if (status == 0) {
                    int notDownloaded = countPendingDownloads();
                    if (notDownloaded > 0) {
                        loadingItem.setDownloadItemNum(notDownloaded);
                        status = 4;
                    }
                }
                // The setter is called only on a real change.
                if (status != loadingItem.getDownlaodStatus()) {
                    loadingItem.setDownlaodStatus(status);
                }
                break;
            }
        }
    }

    @Override
    public void clickCanves() {
        // Any open collection manage mode is left before switching to the sketch flow.
        actorAdapter.exitCollectManagerMode();
        switch (materialType) {
            case 1:
            case 2:
                CreativeCenterUtils.getInstance().reportWithWorkId("角色素材库", "角色-画板",
                        null);
                break;
            case 3:
                CreativeCenterUtils.getInstance().reportWithWorkId("背景素材库", "背景-画板",
                        null);
                break;
        }
        openImagePicker(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Picker and sketch results are not returned through setResult. The ResultInfo goes
            // out on EventBus as a MaterialEntryEvent keyed by workUid, then the page closes.
            if (requestCode == 20001 || requestCode == 7777) {
                if (data != null) {
                    ResultInfo resultInfo = (ResultInfo) data.getExtras().getSerializable("resultInfo");
                    if (resultInfo != null) {
                        EventBus.getDefault().post(new MaterialEntryEvent(workUid, new SketchResult(resultInfo, materialType)));
                        finish();
                    }
                }
            }

            // Record and upload screens return one bean under "record_data"; it is wrapped in a
            // single-item list to match the "actorBeans" format.
            if (requestCode == REQUEST_SOUND_RECORD || requestCode == REQUEST_SOUND_UPLOAD) {
                MaterialActorBean resultData = (MaterialActorBean) data.getSerializableExtra("record_data");
                Intent intent = new Intent();
                intent.putExtra("actorBeans", (Serializable) Collections.singletonList(resultData));
                setResult(RESULT_OK, intent);
                finish();
            }
            // A MIDI result stores the chosen mode for the next session and converts name, id and
            // extension into a bean.
            if (requestCode == 396) {
                MidiMaterialBean midiBean = (MidiMaterialBean) data.getSerializableExtra("midi_data");
                SpUtils.setMidiMode(midiBean.getMode());
                Intent intent = new Intent();
                intent.putExtra("actorBeans",
                        (Serializable) Collections.singletonList(MaterialActorBean.parseFromMidiBean(midiBean.getName(), midiBean.getId(), midiBean.getExt())));
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // A cancelled MIDI session with result 123 still saves its mode.
            if (requestCode == 396 && resultCode == 123) {
                int mode = data.getIntExtra("mode", 1);
                SpUtils.setMidiMode(mode);
            }
            // When imageSourcesInput is off the page opened straight into the sketch, so any
            // cancel closes it too.
            if (!ConfigPageLoad.imageSourcesInput) {
                finish();
            }
        }
    }

    private void openImagePicker(boolean photo) {
        String bgPath = getIntent().getStringExtra("bgPath");
        String dirPath = "";
        String path = "";
        if (materialType == 3) {
            // A fresh file name per call; backgrounds get a .jpg path and other types .webp.
            path = ScanController.getUserMaterialDir() + NemoUtils.generateId() + ".jpg";
        } else {
            path = ScanController.getUserMaterialDir() + NemoUtils.generateId() + ".webp";
        }


        if (photo) {
            // The target folder is created before the picker opens.
            dirPath = ScanController.getUserMaterialDir();
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }

            // Backgrounds allow several images at once; actors and styles allow one. Both report
            // back with request 20001.
            if (materialType == 3) {
                ImagePickerBuilder.getInstance()
                        .setShowCamera(false)
                        .setMultiMode()
                        .setBgPath(bgPath)//路径添加
                        .setPath(dirPath)//路径添加
                        .setTitle(materialName)
                        .setType(materialType)
                        .setWorkUid(workUid)
                        .setLandscape(isLandscapeStage)
                        .start(this, 20001);
            } else {
                ImagePickerBuilder.getInstance()
                        .setShowCamera(false)
                        .setSingleMode()
                        .setBgPath(bgPath)//路径添加
                        .setPath(dirPath)//路径添加
                        .setTitle(materialName)
                        .setType(materialType)
                        .setWorkUid(workUid)
                        .setLandscape(isLandscapeStage)
                        .start(this, 20001);
            }
        } else {
            // Actors and styles open the sketch with the background path; backgrounds open an
            // empty edit. Sound opens nothing.
            switch (materialType) {
                case 1:
                case 2:
                    SketchLauncher.getInstance().startBackgroundSelect(this, bgPath, path, materialName, isLandscapeStage);
                    break;
                case 3:
                    SketchLauncher.getInstance().startSavedEdit(this, path, isLandscapeStage);
                    break;

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles results when the system dialog reports directly; each granted code runs the same
        // action as the matching PermissionHelper callback.
        if (requestCode == 111) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                openImagePicker(true);
            } else {
                ToastUtils.showToastResId(this,
                        R.string.creative_permission_storage_denied);
            }
        } else if (requestCode == recordAudioRequestCode) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startRecordSound();
            } else {
                ToastUtils.showToastResId(this, R.string.creative_permission_record_denied);
            }
        } else if (requestCode == readAudioRequestCode) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                UploadAudioActivity.goUploadSound(this, parentPath);
            } else {
                ToastUtils.showToastResId(this, R.string.creative_permission_audio_denied);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WindowUtils.setStatusBarColor(this, true, 0);
        // The window state is reapplied because it may have been reset while another screen was on
        // top.
        WindowUtils.hideSystemUi(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sound downloads started by the adapter are cancelled when the page leaves the screen.
        if (materialType == 7) {//停止下载声音资源
            actorAdapter.cancelDownloads();
        }
    }

    @Override
    public void clickAlubm() {
        actorAdapter.exitCollectManagerMode();
        switch (materialType) {
            case 1:
            case 2:
                CreativeCenterUtils.getInstance().reportWithWorkId("角色素材库", "角色-上传",
                        null);
                break;
            case 3:
                CreativeCenterUtils.getInstance().reportWithWorkId("背景素材库", "背景-上传",
                        null);
                break;
        }
        // Asks for permission first if any item in the current set is missing; a grant opens the
        // album picker.
        if (!PermissionHelper.INSTANCE.hasPermissions(this, permissions)) {
            PermissionHelper.INSTANCE.requestPermissions(this,
                    111,
                    getString(R.string.creative_permission_storage_denied),
                    "CREATE_TYPE_OPEN_XIANGCE",
                    permissions, new PermissionHelper.PermissionCallBack() {
                        @Override
                        public void onGranted() {
                            openImagePicker(true);
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.showToastResId(MaterialActivity.this,
                                    R.string.creative_permission_storage_denied);
                        }

                        @Override
                        public void onShowRationale() {
                        }
                    });
        } else {
            openImagePicker(true);
        }

    }

    @Override
    public void clickUpload() {//上传音频
        // Checks run in order: record limit, storage, then permission. A missing permission
        // returns here, and the grant callback opens the upload screen later.
        if (!canRecordSound) {
            ToastUtils.showToastResId(this, R.string.creative_record_limit_import);
            return;
        }
        if (!hasSpace) {
            ToastUtils.showToastResId(this, R.string.creative_storage_full);
            return;
        }
        // 先检查权限
        if (!checkReadAudioPermission()) {
            return;
        }
        // 权限检查通过，打开导入音频界面
        UploadAudioActivity.goUploadSound(this, parentPath);
    }

    @Override
    public void clickRecorder() {
        // The reported flag is "1" when the record limit is reached and "0" otherwise.
        CreativeCenterUtils.getInstance().reportWithWorkId("声音素材页",
                "声音素材-录音", HelpParamsBuilder.create()
                        .setLimitedNumber(canRecordSound ? "0" : "1").getParams());
        if (!canRecordSound) {
            ToastUtils.showToastResId(this, R.string.creative_record_limit);
            return;
        }
        if (!hasSpace) {
            ToastUtils.showToastResId(this, R.string.creative_storage_full);
            return;
        }
        // 先检查权限
        if (!checkRecordPermission()) {
            return;
        }
        startRecordSound();
    }

    @Override
    public void clickMidi() {
        CreativeCenterUtils.getInstance().reportWithWorkId("声音素材页",
                "声音素材-MIDI", HelpParamsBuilder.create()
                        .setLimitedNumber(canRecordSound ? "0" : "1").getParams());
        // MIDI checks only storage, not the record limit.
        if (!hasSpace) {
            ToastUtils.showToastResId(this, R.string.creative_storage_full);
            return;
        }
        StringBuilder names = new StringBuilder();
        if (!TextUtils.isEmpty(exitVoiceName)) {
            names.append(exitVoiceName);
        }
        // Names are colon-joined after any existing voice names, for example exitVoiceName "a:b"
        // and one bean "c" give "a:b:c".
        for (Object item : displayItems) {
            if (item instanceof MaterialActorBean) {
                MaterialActorBean bean = (MaterialActorBean) item;
                if (names.length() > 0) {
                    names.append(":");
                }
                names.append(bean.getName());
            }
        }
        String uid = NemoUtils.generateId();
        // The new file is a .mid file under the record folder, named by the same id passed to the
        // player.
        MidiPlayerManager.startPlayer(this, parentPath + "/record/" + uid + ".mid", names.toString(), SpUtils.getMidiMode(), uid);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void clickCollectManager(boolean show) {
        // 设置所有收藏项目的管理状态
        for (MaterialActorBean bean : collectedActors) {
            // Every collected bean toggles its deletable state; leaving the mode also clears the
            // pending delete marks.
            bean.setCollectDeleteAble(show);
        }

        // 如果退出管理模式，清除所有删除选择
        if (!show) {
            clearDeleteSelection();
        }

        // 刷新适配器显示管理状态
        actorAdapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void clickCollectDelete() {
        // 获取所有标记为删除的项目
        List<MaterialActorBean> collectToDelete = new ArrayList<>();
        // 使用副本遍历，避免并发修改异常
        for (MaterialActorBean bean : new ArrayList<>(collectedActors)) {
            if (bean.isDeleteSelect()) {
                collectToDelete.add(bean);
            }
        }

        if (collectToDelete.size() == 0) {
            return;
        }

        // 获取项目ID列表
        List<Long> ids = new ArrayList<>();
        for (MaterialActorBean bean : collectToDelete) {
            ids.add(Long.valueOf(bean.getId()));
        }

        // 执行删除
        ActorUploader.INSTANCE.removeCollection(ids);

        // 更新UI
        collectedActors.removeAll(collectToDelete);
        displayItems.removeAll(collectToDelete);
        // 更新选中状态
        List<MaterialActorBean> selected = selectedActors.get();
        if (selected != null) {
            selected.removeAll(collectToDelete);
            // The list was changed in place, so notifyChange is needed to fire the count-label
            // callback.
            selectedActors.notifyChange();
        }
        // 如果收藏列表为空，显示空提示
        if (collectedActors.isEmpty()) {
            // 查找MaterialCollectHeaderBean并设置空状态
            for (Object item : displayItems) {
                if (item instanceof MaterialCollectHeaderBean) {
                    ((MaterialCollectHeaderBean) item).setShowEmpty(true);
                    break;
                }
            }
        }
        actorAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickToDownloadCollection(MaterialActorBean collectBean) {
        // A null bean means download everything: each pending item is queued and the loading row
        // shows the bulk state 3. If nothing is pending the row goes straight back to 0.
        if (collectBean == null) {
            // 检查未下载的收藏项目
            boolean allDownloaded = true;
            for (MaterialActorBean bean : collectedActors) {
                if (bean.getResourcePathList().size() < bean.getUrl().size()) {
                    updateLoadingStatus(3);
                    allDownloaded = false;
                    ArrayList<StyleUploadItem> images = new ArrayList<>();
                    for (String url : bean.getUrl()) {
                        images.add(new StyleUploadItem(url, null, null));
                    }
                    ActorUploadRequest request = new ActorUploadRequest(
                            String.valueOf(bean.getId()),
                            bean.getName(),
                            materialType == 3 ? 2 : 1, images);
                    ActorUploader.INSTANCE.enqueue(request);
                }
            }
            if (allDownloaded) {
                updateLoadingStatus(0);
            }
            return;//全部下载
        } else {
            ArrayList<StyleUploadItem> images = new ArrayList<>();
            for (String url : collectBean.getUrl()) {
                images.add(new StyleUploadItem(url, null, null));
            }
            ActorUploadRequest request =
                    new ActorUploadRequest(String.valueOf(collectBean.getId()), collectBean.getName(), materialType == 3 ? 2 : 1, images);
            ActorUploader.INSTANCE.enqueue(request);
        }
    }

    /**
     * 清除所有项目的删除选择
     */
    private void clearDeleteSelection() {
        for (MaterialActorBean bean : collectedActors) {
            bean.setDeleteSelect(false);
        }
    }

    private boolean checkRecordPermission() {
        // Returns true only when already granted. Otherwise it requests and returns false, and the
        // grant callback starts recording itself.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        PermissionHelper.INSTANCE.requestPermissions(this,
                recordAudioRequestCode,
                getString(R.string.creative_permission_record_denied),
                "CREATE_TYPE_RECORD_MUSIC",
                new String[] { Manifest.permission.RECORD_AUDIO },
                new PermissionHelper.PermissionCallBack() {
                    @Override
                    public void onShowRationale() {
                    }

                    @Override
                    public void onGranted() {
                        startRecordSound();
                    }

                    @Override
                    public void onDenied() {
                        // 权限被拒绝，显示提示
                        ToastUtils.showToastResId(MaterialActivity.this, R.string.creative_permission_record_denied);
                    }
                });
        return false;
    }

    /**
     * 开始录音
     */
    private void startRecordSound() {
        StringBuilder names = new StringBuilder();
        if (!TextUtils.isEmpty(exitVoiceName)) {
            names.append(exitVoiceName);
        }
        // Builds the same colon-joined list of existing voice names and visible bean names as
        // clickMidi.
        for (Object item : displayItems) {
            if (item instanceof MaterialActorBean) {
                MaterialActorBean bean = (MaterialActorBean) item;
                if (names.length() > 0) {
                    names.append(":");
                }
                names.append(bean.getName());
            }
        }
        RecordSoundActivity.goRecordSound(this, parentPath, names.toString(), workUid, workId);
    }

    @Override
    public void clickTheme() {
        actorAdapter.exitCollectManagerMode();
        // 保存当前素材版本
        SpUtils.setSavedMaterialVersion(materialVersion);
        themeHeaderShown.setShowThemeNewVersion(false);
        themeHeaderHidden.setShowThemeNewVersion(false);
        // When the popup closes and the tip is still visible, the hint timer starts, because
        // showNewThemeHint skipped it while the popup was open.
        themePop = new ThemeListPop(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
               if (binding.panelLayout.getVisibility() == View.VISIBLE) {
                   startHintTimer();
               }
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(Boolean.TRUE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(themePop)
                .show();

    }

    @Override
    public void copyAndImportAudio(MediaUploadInfo uploadInfo) {
        // Checks run in order: a local path, the record limit, storage, then the sound page type;
        // each failure shows its own toast.
        if (TextUtils.isEmpty(uploadInfo.localPath)) {
            ToastUtils.showToastBottom(this,
                    getString(R.string.creative_sound_file_missing));
            return;
        }
        if (!canRecordSound) {
            ToastUtils.showToastBottom(this, getString(R.string.creative_record_limit_upload));
            return;
        }
        if (!hasSpace) {
            ToastUtils.showToastBottom(this, getString(R.string.creative_storage_full));
            return;
        }
        // 声音专用接口
        if (materialType != 7) {
            ToastUtils.showToastBottom(this, getString(R.string.creative_sound_only));
            return;
        }
        // 保存音频文件并通过回调结束
        AudioStore.saveAudioAsync(uploadInfo, parentPath,
                getApplicationContext(), (file) -> finishWithUploadedBean(uploadInfo, file));

    }

    /**
     * 保存上传的音频文件,返回给素材
     */
    private void finishWithUploadedBean(MediaUploadInfo uploadInfo, boolean file) {
        if (!file) {
            return;
        }
        // The result is built from the upload info's local path, session id and name and returned
        // as a single-item "actorBeans" list.
        MaterialActorBean actorBean = MaterialActorBean.createUploadBean(uploadInfo.localPath, uploadInfo.sessionId, uploadInfo.name);
        Intent intent = new Intent();
        intent.putExtra("actorBeans", (Serializable) Collections.singletonList(actorBean));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 检查音频读取权限
     */
    private boolean checkReadAudioPermission() {
        // Android 13 及以上使用 READ_MEDIA_AUDIO
        String readPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO
                : Manifest.permission.READ_EXTERNAL_STORAGE;

        // Same pattern as checkRecordPermission: true when granted, otherwise a request whose
        // grant callback opens the upload screen.
        if (ContextCompat.checkSelfPermission(this, readPermission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        PermissionHelper.INSTANCE.requestPermissions(this,
                readAudioRequestCode,
                getString(R.string.creative_permission_audio_denied),
                "CREATE_TYPE_OPEN_LOCAL_MUSICE",
                new String[]{readPermission},
                new PermissionHelper.PermissionCallBack() {
                    @Override
                    public void onShowRationale() {
                    }

                    @Override
                    public void onGranted() {
                        // 权限已获取，打开导入音频界面
                        UploadAudioActivity.goUploadSound(MaterialActivity.this, parentPath);
                    }

                    @Override
                    public void onDenied() {
                        // 权限被拒绝，显示提示
                        ToastUtils.showToastResId(MaterialActivity.this, R.string.creative_permission_audio_denied);
                    }
                });
        return false;
    }

    public Object addThemeHeaderForCallback(Boolean aBoolean) {
        // Runs when loadCollectedItems ends on any path, so the hidden header is always the last
        // row. refreshAfterDownload relies on this by inserting before the last item.
        addThemeHeader(aBoolean);
        return null;
    }
    private Object addThemeHeader(Boolean success) {
        // Appending this row and notifying both adapters is the step that shows the actor list
        // after a rebuild.
        displayItems.add(themeHeaderHidden);
        // 刷新适配器
        leftAdapter.notifyDataSetChanged();
        actorAdapter.notifyDataSetChanged();
        leftAdapter.selectPosition(1);
        return null;
    }


    public Object addThemeHeaderForCollect(Boolean aBoolean) {
        // Background page counterpart, passed to loadCollectedItems by populateBgCategories.
        addThemeHeaderForDownload(aBoolean);
        return null;
    }


    private Object addThemeHeaderForDownload(Boolean aBoolean) {
        // Same tail step as addThemeHeader, keeping the trailing-header rule for backgrounds.
        displayItems.add(themeHeaderHidden);
        // 刷新适配器
        leftAdapter.notifyDataSetChanged();
        actorAdapter.notifyDataSetChanged();
        leftAdapter.selectPosition(1);
        return null;
    }

    private void updateThemeNewVersionFlag() {
        // Both headers always get the same flag; it is true only when the server version is
        // strictly newer than the saved one.
        if (materialVersion > SpUtils.getSavedMaterialVersion()) {
            themeHeaderShown.setShowThemeNewVersion(true);
            themeHeaderHidden.setShowThemeNewVersion(true);
        } else {
            themeHeaderShown.setShowThemeNewVersion(false);
            themeHeaderHidden.setShowThemeNewVersion(false);
        }
    }
    private void loadMaterialVersion() {
        // Bound to the activity lifecycle so a late reply is dropped after destruction. Failures
        // leave the flags as they were.
        AccountManager.getInstance().getCreationService(MaterialApi.class)
                .getThemeMaterialVersion()
                .compose(bindRxLifeCycle())
                .compose(HttpTransformers.applyTransformer())
                .subscribe(new ResponseObserver<ThemeMaterialVersionInfo>() {
                               @Override
                               protected void onSuccess(ThemeMaterialVersionInfo themeMaterialVersionInfo) {
                                   if (themeMaterialVersionInfo != null) {
                                       materialVersion = themeMaterialVersionInfo.getMaterial_version();
                                       updateThemeNewVersionFlag();

                                   }
                               }

                               @Override
                               protected void onFailure(String errorMsg, String code) {
                               }

                               @Override
                               protected void onHttpError(String errorMsg, String code) {

                               }
                           }
                );
    }

}
