/*
 * Shows a debug overlay over a running work, with a handle that turns debugging on and off and
 * three tabs for a scene grid, plain "any" variables, and up to two list variables side by side.
 * The int field mode controls every panel: -1 is closed, 0 is opened with no tab, and 1, 2 and 3
 * are the scene, variable and list tabs, with refreshPanels deriving visibility from it. Callers
 * run init first, which inflates the layout, builds the lists and registers on EventBus, then
 * setBackgroundSources, then show, which binds a ScanController and requests runtime variables,
 * and finally unregister. Runtime data arrives on the main thread through getList or getVariable,
 * which split variables with putVariables and then let updateListLayout and refreshSelectedLists
 * decide what fills list1 and list2. The list objects given to the adapters in init are later
 * cleared and refilled in place, never reassigned, and the adapters are then notified.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.util.GsonHelper;
import app.nemo.core.adapter.ScanController;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adpater.CreateDebugListAdapter;
import com.melberix.creativecenter.adpater.CreateDebugListChooseAdapter;
import com.melberix.creativecenter.adpater.CreateDebugSceneAdapter;
import com.melberix.creativecenter.adpater.CreateDebugVariableAdapter;
import com.melberix.creativecenter.event.RuntimeListEvent;
import com.melberix.creativecenter.event.RuntimeVariableEvent;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.BlurUtils;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.host.PopHost;
import com.melberix.creativestore.bean.GetRuntimeVaribleMsg;
import com.melberix.creativestore.bean.VariableVO;
import com.melberix.creativestore.dsbridge.DWebView;
import com.google.gson.reflect.TypeToken;
import com.lanreza.commonui.util.LiteMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 调试界面自定义View
 */
public class CreateDebugView extends RelativeLayout {

    /**
     * View captured for the blurred background when the callback reports half screen; its width
     * and height also bound the crop in captureBackground even when webView is the capture source.
     */
    private View                         screenView;
    private View                         rootView;
    /**
     * Capture source used instead of screenView when callback.isFullScreen() is true.
     */
    private DWebView                     webView;
    /**
     * Supplies isFullScreen for background capture and onPageOpen after each handle tap, and is
     * passed to the scene adapter; it is dereferenced without checks, so setBackgroundSources must
     * run before show or any handle tap.
     */
    private PopHost callback;

    /**
     * Set by show; the event handlers compare incoming event keys with its getWorksName(), and the
     * tab, handle and chooser code drive debugging and scene moves through it.
     */
    private ScanController          sceneController;
    private RecyclerView                 sceneRecycler;
    private RecyclerView                 variableRecycler;
    private RecyclerView                 firstListRecycler;
    private RecyclerView                 secondListRecycler;
    private RecyclerView                 chooseRecycler;
    /**
     * Shown by updateHeaderText when the active tab (2 or 3) has no variables to display.
     */
    private LinearLayout                 emptyHint;
    private LinearLayout                 panelContainer;
    private RelativeLayout               listPanel;
    private TextView firstNameText;
    private TextView                     headerText;
    /**
     * In portrait, shown when more than two list variables exist; in landscape, when more than one
     * exists, meaning the picker has more choices than are on screen.
     */
    private ImageView leftArrow;
    private ImageView leftArrowPlaceholder;
    private TextView firstEntityText;
    private ImageView                    previewImage;
    private FrameLayout variableContainer;
    private View toolbarView;
    private ImageView                    sceneTabIcon;
    private ImageView                    variableTabIcon;
    private ImageView                    listTabIcon;
    private TextView titleText;
    private ImageView                    debugToggle;
    private ImageView                    backgroundImage;
    private TextView secondEntityText;
    private TextView secondNameText;
    /**
     * Tapping a picker row opens chooseRecycler over that column to pick which list variable it
     * shows.
     */
    private RelativeLayout firstPickerRow;
    private RelativeLayout secondPickerRow;

    private CreateDebugVariableAdapter   variableAdapter;
    private CreateDebugListAdapter       firstListAdapter;
    private CreateDebugListAdapter       secondListAdapter;
    private CreateDebugListChooseAdapter chooseAdapter;
    private CreateDebugSceneAdapter sceneAdapter;

    /**
     * Panel state: -1 closed, 0 debug open with no tab, 1 scene, 2 variable, 3 list; every click
     * handler changes it before calling refreshPanels, which reads it.
     */
    private int                          mode               = -1;
    // 是否点击的列表1，true为列表1点击，false为列表2点击
    private boolean                      isList1Listener    = false;
    // 标识是否为横屏
    private boolean                      isLandscape        = true;
    // 数据 List
    private List<VariableVO> anyVariables;
    /**
     * List variables in display order from putVariables; indices match variableIds, and
     * refreshSelectedLists picks entries from here by index.
     */
    private List<VariableVO> listVariables;
    // 运行时数据
    private GetRuntimeVaribleMsg         runtimeMsg;
    // 两个列表 Adapter 展示的数据
    private List<String>                 list1;
    /**
     * String values of the second list column; refreshSelectedLists fills it only in portrait and
     * only when at least two list variables exist.
     */
    private List<String>                 list2;
    // 存储列表变量Id
    private ArrayList<String> variableIds;
    /**
     * Id of the list variable in the first column; set to "" when debugging closes, compared with
     * the chooser's pick to skip redundant refreshes, and preferred again by refreshSelectedLists.
     */
    private String list1SelectId;
    private String list2SelectId;

    /**
     * Neither constructor builds any child views; init must be called before any other method.
     */
    public CreateDebugView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateDebugView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 每个 scene 所占大小（dp）。
     */
    private static final int SCENE_ITEM_SIZE = 56;

    // 大屏适配相关
    private void initSizeIgnoringLargeScreenAdaption() {
        // Only on large-screen settings: enlarges the title and moves it down, widens the list
        // panel margins, and resizes the toolbar, preview, handle and tab icons. It needs the
        // views found in init, which is why init calls it last.
        if (AppSettings.getInstance().enabled) {
            // title
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            // 大屏设备 marginTop 增大
            MarginLayoutParams titleLayoutParams = (MarginLayoutParams) titleText.getLayoutParams();
            titleLayoutParams.topMargin = DensityUtil.dip2px(getContext(), 32f);

            // 列表面板的横向边距偏大
            MarginLayoutParams listLayoutParams = (MarginLayoutParams) listPanel.getLayoutParams();
            listLayoutParams.setMarginStart(DensityUtil.dip2px(getContext(), 27f));
            listLayoutParams.setMarginEnd(DensityUtil.dip2px(getContext(), 27f));

            // 调整默认的宽度
            ViewGroup.LayoutParams toolbarViewGroup = toolbarView.getLayoutParams();
            toolbarViewGroup.width = DensityUtil.dip2px(getContext(), 82f);

            ViewGroup.LayoutParams imageGroup = previewImage.getLayoutParams();
            imageGroup.width = DensityUtil.dip2px(getContext(), 160f);
            imageGroup.height = DensityUtil.dip2px(getContext(), 160f);

            ViewGroup.LayoutParams handleGroup = debugToggle.getLayoutParams();
            handleGroup.width = DensityUtil.dip2px(getContext(), 50f);
            handleGroup.height = DensityUtil.dip2px(getContext(), 50f);

            ViewGroup.LayoutParams sceneGroup = sceneTabIcon.getLayoutParams();
            sceneGroup.width = DensityUtil.dip2px(getContext(), 36f);
            sceneGroup.height = DensityUtil.dip2px(getContext(), 36f);

            ViewGroup.LayoutParams variableGroup = variableTabIcon.getLayoutParams();
            variableGroup.width = DensityUtil.dip2px(getContext(), 36f);
            variableGroup.height = DensityUtil.dip2px(getContext(), 36f);

            ViewGroup.LayoutParams listGroup = listTabIcon.getLayoutParams();
            listGroup.width = DensityUtil.dip2px(getContext(), 36f);
            listGroup.height = DensityUtil.dip2px(getContext(), 36f);

            ViewGroup.LayoutParams emptyGroup = panelContainer.getLayoutParams();
            emptyGroup.width = DensityUtil.dip2px(getContext(), 36f);
        }
    }

    /**
     * 将变量放入数组。
     */
    private void putVariables() {

        // Appends rather than replaces, so both callers clear anyVariables, listVariables and
        // variableIds first. Variables whose type is neither "any" nor "list" are dropped.
        // Example: [L1 global list, a local any, L2 global list, L3 local list] gives anyVariables
        // [a] and listVariables [L2, L1, L3], with globals always ahead of locals.
        List<VariableVO> anyGlobal = new ArrayList<>();
        List<VariableVO> anyLocal = new ArrayList<>();
        List<VariableVO> listGlobal = new ArrayList<>();
        List<VariableVO> listLocal = new ArrayList<>();

        // 循环差分变量
        for (VariableVO variable : runtimeMsg.getVariables()) {
            if ("any".equals(variable.getType())) {
                if (variable.isIs_global()) {
                    anyGlobal.add(variable);
                } else {
                    anyLocal.add(variable);
                }
            } else if ("list".equals(variable.getType())) {
                if (variable.isIs_global()) {
                    listGlobal.add(variable);
                } else {
                    listLocal.add(variable);
                }
            }
        }
        // 变量反转
        Collections.reverse(listGlobal);
        Collections.reverse(listLocal);
        // 填入数据
        anyVariables.addAll(anyGlobal);
        anyVariables.addAll(anyLocal);
        listVariables.addAll(listGlobal);
        listVariables.addAll(listLocal);

        // Keeps variableIds aligned with listVariables index for index.
        for (VariableVO vo : listVariables) {
            variableIds.add(vo.getId());
        }
    }

    /**
     * Resets the panel to 25 px above its rest position and fully transparent, then slides it down
     * and fades it in over 200 ms; called when debugging opens in mode 0.
     */
    private void animatePanelIn() {
        panelContainer.clearAnimation();
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(panelContainer);
        panelContainer.setTranslationY(-25f);
        panelContainer.setAlpha(0f);
        animator.translationY(0).alpha(1).setDuration(200).start();
    }

    /**
     * Rebuilds the whole panel state from mode: title, tab selection, which content pane shows,
     * and the list columns. Every call closes the chooser and shows both columns again before the
     * list count and orientation hide what is not needed.
     */
    private void refreshPanels(int lastType) {
        // 标题栏
        updateHeaderText();
        // The title is hidden both when closed and when debug is open with no tab chosen.
        titleText.setVisibility(mode == 0 || mode == -1 ? GONE : VISIBLE);
        // 屏幕
        variableContainer.setVisibility(mode == 1 ? VISIBLE : GONE);
        // 变量
        variableRecycler.setVisibility(mode == 2 ? VISIBLE : GONE);
        // Hides the container at once for -1; the debug toggle then calls animatePanelOut, which
        // makes it visible again so the fade can play.
        panelContainer.setVisibility(mode == -1 ? GONE : VISIBLE);
        listPanel.setVisibility(mode == 3 ? VISIBLE : GONE);
        sceneTabIcon.setSelected(mode == 1);
        variableTabIcon.setSelected(mode == 2);
        listTabIcon.setSelected(mode == 3);
        debugToggle.setSelected(mode != -1);
        chooseRecycler.setVisibility(GONE);
        firstListRecycler.setVisibility(VISIBLE);
        secondListRecycler.setVisibility(VISIBLE);
        firstPickerRow.setVisibility(VISIBLE);
        secondPickerRow.setVisibility(VISIBLE);

        // With no list variables both picker rows go; with exactly one, only the second does.
        if (listVariables.size() == 0) {
            firstPickerRow.setVisibility(GONE);
            secondPickerRow.setVisibility(GONE);
        }
        if (listVariables.size() == 1) {
            secondPickerRow.setVisibility(GONE);
        }

        // 当前窗口为横屏适配
        if (isLandscape) {
            ((RelativeLayout.LayoutParams) firstListRecycler.getLayoutParams())
                .removeRule(RelativeLayout.START_OF);
            ((RelativeLayout.LayoutParams) firstPickerRow.getLayoutParams())
                .removeRule(RelativeLayout.START_OF);
            // Landscape shows a single column: START_OF is dropped from the first column's rules
            // so it is not pinned left of the middle, and the second column is hidden whatever the
            // list count.
            secondListRecycler.setVisibility(GONE);
            secondPickerRow.setVisibility(GONE);
        }

        switch (mode) {
            case 0: // 仅打开调试
                animatePanelIn();
                break;
            case 1: // 场景
                titleText.setText(getResources().getString(R.string.creative_debug_title_scene));
                break;
            case 2: // 变量
                titleText.setText(getResources().getString(R.string.creative_debug_title_variable));
                break;
            case 3: // 数组
                titleText.setText(getResources().getString(R.string.creative_debug_title_list));
                break;
            case -1: // 默认状态
                // Closing resets the scene selection and both list columns, and empties the select
                // ids so that the next data event picks columns by the default rules, not by old
                // choices.
                sceneAdapter.setSelectedScene(null);
                // 列表引用刷新
                listVariables.clear();
                list2.clear();
                list1.clear();
                list1SelectId = "";
                list2SelectId = "";
                // 通知对象更新
                sceneAdapter.notifyDataSetChanged();
                firstListAdapter.notifyDataSetChanged();
                secondListAdapter.notifyDataSetChanged();
                chooseAdapter.notifyDataSetChanged();
                variableAdapter.rebuildItems();
                variableAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Fades the panel up by 25 px and hides it when the fade ends, unless debug has reopened. The listener is removed in
     * onAnimationEnd so the next animation on this view does not hide it again.
     */
    private void animatePanelOut() {
        // Set visible first because refreshPanels(-1), run just before in the debug toggle, has
        // already set the container GONE and the fade would not be seen.
        panelContainer.clearAnimation();
        panelContainer.setVisibility(View.VISIBLE);
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(panelContainer);
        animator
            .translationY(-25f)
            .setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationEnd(View view) {
                    animator.setListener(null);
                    if (mode == -1) {
                        panelContainer.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            })
            .alpha(0)
            .setDuration(200)
            .start();
    }

    /**
     * Hides the whole overlay without changing mode, and undoes any chooser state so the columns
     * show normally on the next show; the second column is restored only in portrait, where it
     * exists.
     */
    public void hideDebugPanel() {
        setVisibility(GONE);
        // 异常恢复
        chooseRecycler.setVisibility(GONE);
        firstListRecycler.setVisibility(VISIBLE);
        firstPickerRow.setVisibility(VISIBLE);
        if (!isLandscape) {
            secondListRecycler.setVisibility(VISIBLE);
            secondPickerRow.setVisibility(VISIBLE);
        }
    }

    /**
     * The argument is stored as isLandscape and sets the single-column layout. The EventBus check
     * avoids registering twice, which EventBus rejects with an exception.
     */
    public void init(boolean isGames) {
        this.isLandscape = isGames;

        // 获取初始化数据List
        anyVariables = new ArrayList<>();
        variableIds = new ArrayList<>();
        listVariables = new ArrayList<>();

        list1 = new ArrayList<>();
        list2 = new ArrayList<>();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates the debug layout straight into this view, so the findViewById calls below
        // search its children.
        rootView = inflater.inflate(R.layout.creative_view_debug, this, true);
        this.sceneRecycler = findViewById(R.id.create_debug_recycler);
        this.toolbarView = findViewById(R.id.share_layout);
        this.sceneTabIcon = findViewById(R.id.create_debug_monitor);
        this.variableTabIcon = findViewById(R.id.create_debug_variable);
        this.listTabIcon = findViewById(R.id.create_debug_list);
        this.backgroundImage = findViewById(R.id.create_debug_background_view);
        this.firstListRecycler = findViewById(R.id.access_method_recycler);

        this.emptyHint = findViewById(R.id.empty_view_layout);
        // 数组面板
        this.listPanel = findViewById(R.id.share_edit_layout);
        this.secondListRecycler = findViewById(R.id.access_method_recycler_2);
        this.firstEntityText = findViewById(R.id.txt_entity_1);
        this.secondEntityText = findViewById(R.id.txt_entity_2);
        this.firstNameText = findViewById(R.id.txt_variable_name_1);
        this.secondNameText = findViewById(R.id.txt_variable_name_2);
        this.firstPickerRow = findViewById(R.id.list_row_1);
        this.secondPickerRow = findViewById(R.id.list_row_2);

        this.previewImage = findViewById(R.id.create_debug_image);
        this.variableContainer = findViewById(R.id.create_debug_schema);
        this.panelContainer = findViewById(R.id.share_show_layout);
        this.headerText = findViewById(R.id.txt_entites_variables_name);
        this.leftArrow = findViewById(R.id.btn_left_arrow);
        this.leftArrowPlaceholder = findViewById(R.id.btn_middle_arrow);
        this.chooseRecycler = findViewById(R.id.access_method_recycler_choose);
        this.variableRecycler = findViewById(R.id.main_recycler);
        this.titleText = findViewById(R.id.runtime_title);
        this.debugToggle = findViewById(R.id.create_debug_handle);

        // The adapters receive the same list objects that putVariables, refreshSelectedLists and
        // the -1 reset later clear and refill.
        this.variableAdapter = new CreateDebugVariableAdapter(getContext(), anyVariables);
        this.firstListAdapter = new CreateDebugListAdapter(getContext(), list1);
        this.secondListAdapter = new CreateDebugListAdapter(getContext(), list2);
        // Called when a list variable is picked; type 0 comes from the first picker
        // (setSelectedIndex(0)), any other value from the second.
        this.chooseAdapter = new CreateDebugListChooseAdapter(getContext(),
            listVariables, new CreateDebugListChooseAdapter.OnChooseListener() {
                @Override
                public void onChoose(String variables, int type) {
                    // Closing the chooser restores both columns, the second only in portrait,
                    // before the selection is checked.
                    if (!isLandscape) {
                        secondListRecycler.setVisibility(VISIBLE);
                        secondPickerRow.setVisibility(VISIBLE);
                    }
                    chooseRecycler.setVisibility(GONE);
                    firstListRecycler.setVisibility(VISIBLE);
                    firstPickerRow.setVisibility(VISIBLE);
                    // 如果引用没有改变，直接退出
                    if (type == 0) {
                        // Picking the list already shown changes nothing, so no refresh or request
                        // follows.
                        if (variables.equals(list1SelectId)) {
                            return;
                        }
                        list1SelectId = variables;
                    } else {
                        if (variables.equals(list2SelectId)) {
                            return;
                        }
                        list2SelectId = variables;
                    }
                    // 优先判断运行时数据是否为空，为空时重新请求
                    if (runtimeMsg == null) {
                        sceneController.requestRuntimeVariables();
                    } else { // 不为空不请求
                        getVariable(new RuntimeVariableEvent(sceneController.getWorksName(), runtimeMsg));
                    }
                }
            });

        this.firstListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        this.secondListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        this.variableRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        this.chooseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        this.firstListRecycler.setAdapter(firstListAdapter);
        this.chooseRecycler.setAdapter(chooseAdapter);
        this.secondListRecycler.setAdapter(secondListAdapter);
        this.variableRecycler.setAdapter(variableAdapter);

        
        // Tab clicks ignore a tap on the tab already selected, and set mode before refreshPanels
        // because that method reads the field.
        this.sceneTabIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    return;
                }
                CreativeCenterUtils.getInstance().reportWithWorkId("运行状态", "调试-屏幕", null);
                int lastType = mode;
                mode = 1;
                refreshPanels(lastType);
            }
        });

        
        this.variableTabIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 2) {
                    return;
                }
                int lastType = mode;
                CreativeCenterUtils.getInstance().reportWithWorkId("运行状态", "调试-变量", null);
                mode = 2;
                refreshPanels(lastType);
            }
        });

        
        this.listTabIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 3) {
                    return;
                }
                int lastType = mode;
                CreativeCenterUtils.getInstance().reportWithWorkId("运行状态", "调试-列表", null);
                mode = 3;
                refreshPanels(lastType);
            }
        });

        
        // From closed (-1) this opens debugging in mode 0: debug is enabled, the panel animates in
        // through refreshPanels, and variables are requested. From any other mode it closes: the
        // controller moves the scene and stops debugging, mode becomes -1 to reset panels, and the
        // panel fades out. onPageOpen is called in both cases.
        this.debugToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int lastType = mode;
                if (mode == -1) {
                    CreativeCenterUtils.getInstance().reportWithWorkId("运行状态", "运行-调试开", null);
                    mode = 0;
                    sceneController.enableDebug();
                    refreshPanels(lastType); // 需要在此之前 mode 变化
                    sceneController.requestRuntimeVariables();
                } else {
                    CreativeCenterUtils.getInstance().reportWithWorkId("运行状态", "运行-调试关", null);
                    sceneController.moveScene(-999, 0, false, false);
                    sceneController.stopDebug();
                    mode = -1;
                    refreshPanels(lastType);
                    animatePanelOut();
                }
                callback.onPageOpen();
            }
        });

        
        // Opens the chooser over the first column. It is aligned to the first column's bounds,
        // told which id the other column holds (current value) and which id this column holds
        // (highlight). The column is set INVISIBLE, not GONE, so it keeps its space and the
        // chooser aligned to it does not move.
        this.firstPickerRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In portrait, restores the second column in case the chooser was last opened from
                // it.
                if (!isLandscape) {
                    secondListRecycler.setVisibility(VISIBLE);
                    secondPickerRow.setVisibility(VISIBLE);
                }
                // 标记当前选择的是第一个列表
                isList1Listener = true;
                // Rules are added to the existing params and then set again so the layout is
                // redone with the new alignment.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chooseRecycler.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.access_method_recycler);
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.access_method_recycler);
                chooseRecycler.setLayoutParams(layoutParams);
                chooseAdapter.setSelectedIndex(0);
                chooseAdapter.setCurrentValue(list2SelectId);
                chooseAdapter.setHighlightValue(list1SelectId);
                chooseAdapter.notifyDataSetChanged();
                chooseRecycler.setVisibility(VISIBLE);
                firstListRecycler.setVisibility(INVISIBLE);
                firstPickerRow.setVisibility(INVISIBLE);
            }
        });

        
        // Mirror of the first picker: index 1, aligned to the second column, and with the first
        // column restored in case the chooser last covered it.
        this.secondPickerRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 标记当前选择的是第二个列表
                isList1Listener = false;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chooseRecycler.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.access_method_recycler_2);
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.access_method_recycler_2);
                chooseRecycler.setLayoutParams(layoutParams);
                chooseAdapter.setSelectedIndex(1);
                chooseAdapter.setCurrentValue(list1SelectId);
                chooseAdapter.setHighlightValue(list2SelectId);
                chooseAdapter.notifyDataSetChanged();
                chooseRecycler.setVisibility(VISIBLE);
                firstListRecycler.setVisibility(VISIBLE);
                secondListRecycler.setVisibility(INVISIBLE);
                firstPickerRow.setVisibility(VISIBLE);
                secondPickerRow.setVisibility(INVISIBLE);
            }
        });

        initSizeIgnoringLargeScreenAdaption();
    }

    /** 显示调试界面。
     * isOpen 是否为打开调试时的快照。true，其余为 false。
     * **/
    public void show(ScanController controller, boolean isOpen) {
        // The controller is stored first because everything below, including the scene adapter,
        // uses it. calculateSceneSpan reads this view's width, so a view never laid out reports 0
        // and gets 2 columns.
        sceneController = controller;
        sceneController.requestRuntimeVariables();
        // 设置列数量
        adjustSceneGrid();
        // 截图
        captureBackground(true, isOpen);
        // 显示窗口
        setVisibility(VISIBLE);
        // 重置当前场景
        if (sceneAdapter == null) {
            sceneAdapter = new CreateDebugSceneAdapter(
                getContext(), sceneController.getScenes(), sceneController, callback, this);
            sceneAdapter.setSelectedScene(null);
            sceneRecycler.setAdapter(sceneAdapter);
        } else {
            // indexOf gives -1 when no scene was selected or the selected one is no longer in the
            // list, and the selection is then cleared; otherwise the controller moves from its
            // current scene to the previously selected one.
            int newSelectedIndex = sceneController.getScenes().indexOf(sceneAdapter.getSelectedScene());
            if (newSelectedIndex >= 0) {
                sceneController.moveScene(sceneController.getCurrentSceneIndex(), newSelectedIndex, true, false);
            } else {
                sceneAdapter.setSelectedScene(null);
            }

            sceneAdapter.notifyDataSetChanged();
        }

        // Refreshes panels for the current mode; the argument only fills refreshPanels' lastType
        // parameter.
        refreshPanels(-1);

        chooseAdapter.buildEntries();
        chooseAdapter.notifyDataSetChanged();
    }

    /**
     * 取消 EventBus 实例内保存的对象引用
     */
    public void unregister() {
        // Pairs with the registration in init; after this getList and getVariable receive no
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a blurred snapshot behind the overlay. Lite mode sets a solid color instead. Full
     * screen captures webView, otherwise screenView. Full screen with isOpen true, or without
     * animation, keeps the existing background. Example: half screen always captures screenView;
     * full screen captures webView only when addAnimation is true and isOpen is false.
     */
    public void captureBackground(boolean addAnimation, boolean isOpen) {
        if (LiteMode.isEnabled()) {
            backgroundImage.setBackgroundColor(Color.parseColor("#FF221D4E"));
            return;
        }
        boolean fullScreen = callback.isFullScreen();
        final View target;

        // 判断 WEBVIEW 是全屏还是半屏。
        if (fullScreen) {
            target = webView;
        } else {
            target = screenView;
        }

        // 如果是全屏模式且只截取一次，或不需要动画方式的背景图片。
        if (fullScreen && isOpen) {
            return;
        }
        if (fullScreen && !addAnimation) {
            return;
        }
        if (addAnimation) {
            // When animating, the old blur is cleared at once; without animation it is cleared
            // only once a new bitmap exists, so the old image stays until it is replaced.
            BlurUtils.reset(backgroundImage);
        }

        // Runs 50 ms later on the target's message queue, giving the views a chance to lay out and
        // draw first.
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                // screenView is checked even when webView is the target because the crop size
                // below comes from screenView.
                if (screenView == null || screenView.getWidth() == 0 || screenView.getHeight() == 0) {
                    backgroundImage.setBackgroundColor(Color.parseColor("#FF221D4E"));
                    return;
                }
                target.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                target.setDrawingCacheEnabled(true);
                target.buildDrawingCache();
                Bitmap drawingCache = target.getDrawingCache();
                if (drawingCache == null || drawingCache.isRecycled()) {
                    return;
                }
                if (!addAnimation) {
                    BlurUtils.reset(backgroundImage);
                }
                try {
                    // Crops the top-left area the size of screenView. createBitmap may return the
                    // source itself when the area covers it all, hence the identity check before
                    // recycling. If screenView is larger than the cache, createBitmap throws
                    // IllegalArgumentException, which the catch logs before the cache is disabled.
                    Bitmap cropped = Bitmap.createBitmap(drawingCache, 0, 0, screenView.getWidth(), screenView.getHeight());

                    if (cropped != drawingCache) {
                        drawingCache.recycle();
                    }

                    target.destroyDrawingCache();

                    // Starts the new image transparent so the fade below brings it in.
                    if (addAnimation) {
                        backgroundImage.setAlpha(0f);
                    }
                    if (cropped.isRecycled()) {
                        return;
                    }
                    BlurUtils.blur(cropped, 25, backgroundImage, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                target.setDrawingCacheEnabled(false);

                if (!addAnimation) {
                    return;
                }
                final ViewPropertyAnimatorCompat compat = ViewCompat.animate(backgroundImage);
                // At the end the listener removes itself and sets alpha to 1 so the image stays
                // fully opaque after the fade.
                ViewPropertyAnimatorListenerAdapter listener = new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        compat.setListener(null);
                        view.clearAnimation();
                        view.setAlpha(1f);
                    }
                };
                compat.alpha(1f).setDuration(150).setListener(listener).start();
            }
        }, 50);
    }

    /**
     * Sizes the scene grid to its content: the column count from calculateSceneSpan is capped by
     * the scene count, and the width is spanCount times (item + space) plus one more space.
     * Example on a small screen with 3 columns: 56×3 + 20×3 + 20 = 248 dp, each part converted to
     * px. With no scenes the width is one space, and the span passed to the layout manager is
     * raised to 1, since a grid needs at least one column.
     */
    private void adjustSceneGrid() {
        int spanCount = calculateSceneSpan();
        if (sceneController.getScenes().size() < spanCount) {
            spanCount = sceneController.getScenes().size();
        }
        // 留出屏幕四边的空隙，大屏 28dp, 小屏 20dp.
        int space = DensityUtil.dip2px(getContext(), 20f);
        if (AppSettings.getInstance().enabled) {
            space = DensityUtil.dip2px(getContext(), 28f);
        }
        // 整个控件所占空间。
        int sceneWrapWidth = DensityUtil.dip2px(getContext(), SCENE_ITEM_SIZE) * spanCount + space * spanCount + space;
        sceneRecycler.setLayoutManager(new CreativeWrapGridLayoutmanager(getContext(), Math.max(spanCount,1)));
        sceneRecycler.setPadding(space, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sceneRecycler.getLayoutParams();
        layoutParams.width = sceneWrapWidth;
        sceneRecycler.setLayoutParams(layoutParams);
    }

    /**
     * 动态计算布局。
     */
    private int calculateSceneSpan() {
        int screenWidth;
        if (AppSettings.getInstance().enabled) { // 大屏。
            screenWidth = DensityUtil.dip2pxBySystem(358f);
        } else { // 小屏。
            screenWidth = DensityUtil.dip2pxBySystem(294f);
        }
        if (getWidth() > screenWidth) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Only the variable and list tabs set the header text and may show the empty hint; every other
     * mode hides the hint and leaves the header text as it was.
     */
    private void updateHeaderText() {
        if (mode == 2) { // 变量。
            headerText.setText(getResources().getString(R.string.creative_debug_header_variable));
            emptyHint.setVisibility(anyVariables.size() == 0 ? VISIBLE : GONE);
        } else if (mode == 3) { // 列表。
            headerText.setText(getResources().getString(R.string.creative_debug_header_list));
            emptyHint.setVisibility(listVariables.size() == 0 ? VISIBLE : GONE);
        } else {
            emptyHint.setVisibility(GONE);
        }
    }

    /**
     * Accepts only events whose key matches the controller's works name, ignoring case. The list
     * payload is wrapped in a new message and cached in runtimeMsg so that chooser picks can
     * replay it without a new request. Unlike getVariable, this method also rebuilds the chooser
     * entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getList(RuntimeListEvent runtimeListEvent) {
        if (runtimeListEvent == null) {
            return;
        }

        // 接收的返回结果中不包含当前要处理的 workName
        if (runtimeListEvent.listMsg == null || TextUtils.isEmpty(runtimeListEvent.key) || !runtimeListEvent.key
            .equalsIgnoreCase(sceneController.getWorksName())) {
            return;
        }
        runtimeMsg = new GetRuntimeVaribleMsg();
        runtimeMsg.setVariables(runtimeListEvent.listMsg.getVariable_dict());
        // 列表引用刷新
        listVariables.clear();
        anyVariables.clear();
        variableIds.clear();
        putVariables();
        // 通知对象更新
        if (variableRecycler != null && variableAdapter != null) {
            variableAdapter.rebuildItems();
            variableAdapter.notifyDataSetChanged();
        }

        // 自动选择列表
        updateListLayout();
        updateHeaderText();
        // refreshSelectedLists reads variableIds.get(0), so it must not run when there are no list
        // variables.
        if (listVariables.size() == 0) {
            return;
        }
        refreshSelectedLists();
        chooseAdapter.buildEntries();
        chooseAdapter.notifyDataSetChanged();
    }

    public int getType() {
        return mode;
    }

    /**
     * 自动选中数组
     **/
    private void refreshSelectedLists() {
        int index1 = -1;
        int index2 = -1;

        // 自动选择数组
        if (listVariables.size() == 1) {
            index1 = 0;
        } else {
            // 索引1优先选中已被选择的数组，否则选择第一项，与索引2冲突时选择第二项
            if (variableIds.contains(list1SelectId)) {
                index1 = variableIds.indexOf(list1SelectId);
            } else {
                // Only reached with two or more lists, since the single-list case is handled above
                // and callers return on an empty list, so index 1 exists.
                if (variableIds.get(0).equals(list2SelectId)) {
                    index1 = 1;
                } else {
                    index1 = 0;
                }
            }
            // 横屏，不进行索引2的刷新
            if (!isLandscape) {
                // 索引2优先选中已被选择的数组，如果不存在，选择数组表中的第一或者第二项
                if (variableIds.contains(list2SelectId)) {
                    index2 = variableIds.indexOf(list2SelectId);
                    // On a collision, column 2 falls back to index 0, or to 1 when column 1 is
                    // already on 0, so the two columns always show different lists.
                    if (index2 == index1) {
                        if (index1 != 0) {
                            index2 = 0;
                        } else {
                            index2 = 1;
                        }
                    }
                } else {
                    if (index1 != 0) {
                        index2 = 0;
                    } else {
                        index2 = 1;
                    }
                }
            }
        }

        // 刷新数组值
        if (index1 >= 0) {
            list1.clear();
            // The debug value is written to JSON and read back as a list of strings for the
            // adapter; if parsing gives null, the column stays empty.
            String jsonArrayString = GsonHelper.getInstance().toJson2(listVariables.get(index1).getValueForDebug());
            // Storing the chosen id keeps this choice preferred on the next refresh.
            list1SelectId = listVariables.get(index1).getId();
            if (listVariables.get(index1).isIs_global()) {
                firstEntityText.setVisibility(GONE);
            } else {
                // Local variables are labelled with their entity name and a "·" separator; global
                // ones show only the variable name.
                firstEntityText.setText(listVariables.get(index1).getEntity_name() + "·");
                firstEntityText.setVisibility(VISIBLE);
            }
            firstNameText.setText(listVariables.get(index1).getName());
            List<String> listValues = (List<String>) GsonHelper.getInstance().fromJsonType(jsonArrayString,
                new TypeToken<List<String>>() {
                }.getType());
            if (listValues != null) {
                list1.addAll(listValues);
            }
            firstListAdapter.notifyDataSetChanged();
        }

        if (index2 >= 0) {
            list2.clear();
            String jsonArrayString = GsonHelper.getInstance().toJson2(listVariables.get(index2).getValueForDebug());
            list2SelectId = listVariables.get(index2).getId();
            if (listVariables.get(index2).isIs_global()) {
                secondEntityText.setVisibility(GONE);
            } else {
                secondEntityText.setText(listVariables.get(index2).getEntity_name() + "·");
                secondEntityText.setVisibility(VISIBLE);
            }
            secondNameText.setText(listVariables.get(index2).getName());
            List<String> listValues = (List<String>) GsonHelper.getInstance().fromJsonType(jsonArrayString,
                new TypeToken<List<String>>() {
                }.getType());
            if (listValues != null) {
                list2.addAll(listValues);
            }
            secondListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数组UI布局
     **/
    private void updateListLayout() {
        if (!isLandscape) {
            leftArrow.setVisibility(listVariables.size() > 2 ? VISIBLE : GONE);
            leftArrowPlaceholder.setVisibility(listVariables.size() > 2 ? VISIBLE : GONE);

            firstListRecycler.setVisibility(listVariables.size() == 0 ? INVISIBLE : VISIBLE);
            firstPickerRow.setEnabled(listVariables.size() > 2);
            firstPickerRow.setVisibility(listVariables.size() == 0 ? GONE : VISIBLE);
            secondListRecycler.setVisibility(listVariables.size() < 2 ? INVISIBLE : VISIBLE);
            secondPickerRow.setEnabled(listVariables.size() > 2);
            secondPickerRow.setVisibility(listVariables.size() < 2 ? GONE : VISIBLE);
        } else {
            leftArrow.setVisibility(listVariables.size() > 1 ? VISIBLE : GONE);
            leftArrowPlaceholder.setVisibility(GONE);

            firstListRecycler.setVisibility(listVariables.size() == 0 ? INVISIBLE : VISIBLE);
            firstPickerRow.setEnabled(listVariables.size() > 1);
            firstPickerRow.setVisibility(listVariables.size() == 0 ? GONE : VISIBLE);
            secondListRecycler.setVisibility(INVISIBLE);
            secondPickerRow.setEnabled(false);
            secondPickerRow.setVisibility(GONE);
        }

        // The layout rules below are changed only in portrait; refreshPanels handles the landscape
        // rules.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) firstListRecycler.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) firstPickerRow.getLayoutParams();
        // 竖屏设备单独处理
        if (!isLandscape) {
            // 只有一个数组,自适应居中
            if (listVariables.size() < 2) {
                layoutParams1.removeRule(RelativeLayout.START_OF);
                layoutParams1.setMargins(DensityUtil.dip2px(getContext(), 56f),
                    0,
                    DensityUtil.dip2px(getContext(), 56f),
                    0);
                layoutParams2.setMargins(DensityUtil.dip2px(getContext(), 56f),
                    0,
                    DensityUtil.dip2px(getContext(), 56f),
                    0);
                layoutParams2.removeRule(RelativeLayout.START_OF);
                layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                firstListAdapter.setCentered(true);
            } else {
                layoutParams1.setMargins(DensityUtil.dip2px(getContext(), 1f),
                    0,
                    DensityUtil.dip2px(getContext(), 1f),
                    0);
                layoutParams2.setMargins(DensityUtil.dip2px(getContext(), 1f),
                    0,
                    DensityUtil.dip2px(getContext(), 1f),
                    0);
                // 有两个及以上数组时,将 firstListRecycler 居于中线左侧
                layoutParams1.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams2.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                // With two or more lists the first column and its picker row are placed to the
                // start of the view with id middle, with 1 dp side margins.
                layoutParams1.addRule(RelativeLayout.START_OF, androidx.constraintlayout.widget.R.id.middle);
                layoutParams2.addRule(RelativeLayout.START_OF, androidx.constraintlayout.widget.R.id.middle);
                firstListAdapter.setCentered(false);
            }
            // 刷新布局
            firstListRecycler.setLayoutParams(layoutParams1);
            firstPickerRow.setLayoutParams(layoutParams2);
        }
        // 解决数组切换布局 View 重叠的问题
        if (chooseRecycler.getVisibility() == VISIBLE) {
            if (isList1Listener) {
                firstListRecycler.setVisibility(INVISIBLE);
                firstPickerRow.setVisibility(GONE);
            } else {
                if (!isLandscape) {
                    secondListRecycler.setVisibility(INVISIBLE);
                    secondPickerRow.setVisibility(GONE);
                }
            }
        }
    }

    /** 其它地方获取运行时数组后，同步设置
     * @param variableEvent 变量运行时数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVariable(RuntimeVariableEvent variableEvent) {
        if (variableEvent == null) {
            return;
        }

        // 接收的返回结果中不包含当前要处理的 workName
        if (variableEvent.variableMsg == null || TextUtils.isEmpty(variableEvent.key) || !variableEvent.key
            .equalsIgnoreCase(sceneController.getWorksName())) {
            return;
        }

        // Cached even before its variables are checked, so a later chooser pick replays this
        // message.
        runtimeMsg = variableEvent.variableMsg;
        if (runtimeMsg == null || runtimeMsg.getVariables() == null) {
            return;
        }
        // 列表引用刷新
        anyVariables.clear();
        listVariables.clear();
        variableIds.clear();
        putVariables();
        // 通知对象更新
        if (variableRecycler != null && variableAdapter != null) {
            variableAdapter.rebuildItems();
            variableAdapter.notifyDataSetChanged();
        }
        updateHeaderText();
        // 自动选择列表
        updateListLayout();
        if (listVariables.size() == 0) {
            return;
        }
        refreshSelectedLists();
    }

    /**
     * Must be called before show, and before any handle tap, because captureBackground and the
     * debug toggle use the callback without checks.
     */
    public void setBackgroundSources(View screen, DWebView web, PopHost callback) {
        this.screenView = screen;
        this.webView = web;
        this.callback = callback;
    }

    /**
     * Changes the panel mode from outside, doing nothing when it is unchanged. Unlike the tab and
     * handle clicks it does not report the change or call the controller, and setting -1 resets
     * the panels without running the fade-out animation.
     */
    public void setType(int type) {
        if (this.mode == type) {
            return;
        }
        int lastType = mode;
        this.mode = type;
        refreshPanels(lastType);
    }
}
