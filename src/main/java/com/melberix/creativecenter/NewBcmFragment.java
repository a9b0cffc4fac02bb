/*
 * Hosts the block-coding editor inside a fragment. It builds the layout with a DWebView in the
 * middle panel and creates a ScanController for the bound WorksEvent; once the controller reports
 * ready, it loads the workspace page and the work. Requests from the page arrive through the
 * WebBridge methods, which either forward to the engine or open a popup whose buttons answer the
 * page's CompletionCallback. The side bar sets the mode through EditStateModel's selectedIndex: 1
 * for blocks, 0 for the stage, -1 for running. Undo/redo, saving, run state and isPlaying all read
 * that shared index. Lifecycle steps call empty onM* hooks and other overridable methods that host
 * subclasses fill in.
 */
package com.melberix.creativecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.lanreza.commonui.popup.builder.PopupBuilder;
import com.lanreza.commonui.xpopup.core.BasePopupView;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.melberix.creativecenter.activity.MaterialActivity;
import com.melberix.creativecenter.base.CreativeRxLifeFragment;
import com.melberix.creativecenter.bean.CreationMode;
import com.melberix.creativecenter.databinding.CreativeActivityNewMainForFragmentBinding;
import com.melberix.creativecenter.event.RuntimeListEvent;
import com.melberix.creativecenter.event.RuntimeVariableEvent;
import com.melberix.creativecenter.file.WorkManager;
import com.melberix.creativecenter.host.PopHost;
import com.melberix.creativecenter.network.callback.UploadCallback;
import com.melberix.creativecenter.network.model.Range;
import com.melberix.creativecenter.pop.BlockChangeStylePop;
import com.melberix.creativecenter.pop.CreateCustomDialogPopOne;
import com.melberix.creativecenter.pop.CreativeLoadingDialog;
import com.melberix.creativecenter.pop.FullScreenBlockHelpPop;
import com.melberix.creativecenter.pop.FullScreenEditPop;
import com.melberix.creativecenter.pop.FullScreenEditPopLongText;
import com.melberix.creativecenter.pop.FullScreenHelperCenter;
import com.melberix.creativecenter.pop.SelectSoundPop;
import com.melberix.creativecenter.activity.ExtensionCategoriesActivity;
import com.melberix.creativecenter.util.AudioRecorder;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.PageTracker;
import com.melberix.creativecenter.util.SensorTiltListener;
import com.melberix.creativecenter.util.SpUtils;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativecenter.viewmodel.EditStateModel;
import com.melberix.creativecenter.viewmodel.SidebarViewModel;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.AddBroadcastMsg;
import com.melberix.creativestore.bean.AddVariableMsg;
import com.melberix.creativestore.bean.AnnotateBlockMsg;
import com.melberix.creativestore.bean.BlockErrorMsg;
import com.melberix.creativestore.bean.ConfirmDialogMsg;
import com.melberix.creativestore.bean.CreateEditTextMsg;
import com.melberix.creativestore.bean.FallbackTexts;
import com.melberix.creativestore.bean.GetRuntimeListMsg;
import com.melberix.creativestore.bean.GetRuntimeVaribleMsg;
import com.melberix.creativestore.bean.ItemInfo;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.melberix.creativestore.bean.MetaVO;
import com.melberix.creativestore.bean.ProjectConfig;
import com.melberix.creativestore.bean.RenameVariableMsg;
import com.melberix.creativestore.bean.TiltMsg;
import com.melberix.creativestore.bean.WorksEvent;
import com.melberix.creativestore.dsbridge.CompletionCallback;
import com.melberix.creativestore.dsbridge.DWebView;
import com.melberix.creativestore.jsbridge.bean.PluginJsBridgeBaseBean;
import com.melberix.midi.MidiPlayerManager;
import com.melberix.midi.bean.MidiMaterialBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashSet;
import java.util.List;

import app.bridge.WebBridge;
import app.callback.StringCallback;
import app.jsbridge.api.PluginCallback;
import app.nemo.util.GsonHelper;
import app.nemo.core.adapter.ScanController;
import audio.KeyboardInsetConfig;

/**
 * The block-coding editor as a fragment: the workspace page in a web view beside the stage's actor
 * and scene lists, run from a ScanController. The page's requests reach it through WebBridge;
 * hosts (the exam question, the collaboration editor) override the hooks below.
 */
public abstract class NewBcmFragment extends CreativeRxLifeFragment implements WebBridge, PopHost,
        EditStateModel.EditListener, SidebarViewModel.SidebarCallback {
    /**
     * Argument key under which onCreate looks for a serializable WorksEvent.
     */
    public static final String WORKS = "worksEvent";

    /**
     * Set in onCreateView and never cleared, so methods that check it for null only skip work
     * before the view is first created.
     */
    protected CreativeActivityNewMainForFragmentBinding binding;
    protected DWebView webView;
    /**
     * Null until initBcm builds it. Once it is set, initBcm reloads works into this same
     * controller instead of building another. Methods that may run before it exists check for null
     * first.
     */
    protected ScanController engine;
    /**
     * Comes from the arguments, bindWorksEvent or setWorksEvent; while it is null, initBcm does
     * nothing and no editor starts.
     */
    private WorksEvent worksEvent;
    private EditStateModel editState;
    /**
     * Set the first time reloadPage runs for the bound work, and reset by bindWorksEvent.
     * canAutoSave and isEditable both require it, so saving on pause and editing wait until the
     * page has loaded the work.
     */
    private boolean workLoaded;
    /**
     * Flipped by each fullScreen() call; true means the side bar and the stage lists are hidden.
     */
    private boolean fullScreen;
    /**
     * Written by both setEnabled (stage) and setPanelState (blocks), so canUndo and canRedo
     * reflect whichever of the two reported last.
     */
    private boolean canUndo;
    private boolean canRedo;
    private boolean soundEnabled = true;
    /**
     * Built on first use and reused for every later save.
     */
    private CreativeLoadingDialog saveLoading;
    /**
     * Created lazily by sensors() the first time tilt or shake is needed; onDestroy stops all its
     * sensing.
     */
    private SensorTiltListener sensorListener;
    /**
     * The page request waiting for the MIDI editor's result; onActivityResult completes it and
     * then sets it to null.
     */
    private CompletionCallback<Object> midiCallback;
    /**
     * The page request waiting for the extension category picker; it is answered once and then set
     * to null.
     */
    private CompletionCallback<Object> extensionCallback;
    /**
     * Only popups opened through show() are recorded here; confirm dialogs and the block error
     * dialog are not, so dismissPop cannot close them.
     */
    private BasePopupView shownPop;

    // ---------------------- lifecycle ----------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a WorksEvent in the arguments the field stays null until a host binds a work.
        if (getArguments() != null && getArguments().getSerializable(WORKS) != null) {
            worksEvent = (WorksEvent) getArguments().getSerializable(WORKS);
        }
        // Registered here and unregistered in onDestroy, so onUploadProgress receives Range events
        // for the fragment's whole life, including while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container, because the returned root is attached by
        // the fragment machinery.
        binding = DataBindingUtil.inflate(inflater, R.layout.creative_activity_new_main_for_fragment, container, false);
        // The web view is created in code, fills middlePanel, and is destroyed in onDestroy after
        // the engine is released.
        webView = new DWebView(requireContext());
        binding.middlePanel.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onMCreate runs before editState, the side bar and the engine exist, so hosts can use
        // binding here but nothing the editor builds below.
        onMCreate();
        initTopBar();
        // editState must exist before selectItem below, which receives it. Index 0 makes stage
        // editing the starting mode.
        editState = new EditStateModel(this, false);
        editState.callback = this;
        editState.selectedIndex.set(0);
        binding.sideBar.selectItem(editState, getSpriteName(), false);
        // A height of 48 dp is converted to pixels; with the base createView returning null,
        // nothing is added to the left panel.
        View topView = createLeftTopView(-1, DensityUtil.dpToPx(requireContext(), 48));
        if (topView != null) {
            binding.leftPanel.addView(topView);
        }
        // The root has not been laid out yet at this point, so the height read by
        // getLandScreenHeight is 0 unless a host overrides it.
        onAddExtraView(binding.rightPanel, getLandScreenHeight());
        // The listener stays registered, so the stored screen size is refreshed after every layout
        // pass, including after rotation.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            KeyboardInsetConfig.screenHeight = view.getHeight();
            KeyboardInsetConfig.screenWidth = view.getWidth();
        });
        onLayoutReady(binding.middlePanel, 1);
        initMBcm();
        // When a host returns true from hasBcmUrl, the base class never calls initBcm on this
        // path; the host's downloadAssistWorks must start the editor itself.
        if (hasBcmUrl()) {
            downloadAssistWorks();
        } else if (engine == null) {
            // A subclass whose initMBcm already started the editor keeps it; reloading it here would drop its start.
            initBcm();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onMResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onMPause();
        // Saving on pause happens only once the work has loaded, auto-save is enabled and the
        // editor is not read-only. The current orientation is passed to the save.
        if (engine != null && canAutoSave()) {
            engine.autoSave(isLandscape());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onMStop();
    }

    @Override
    public void onDestroy() {
        // Hosts run first, while the engine and the web view still exist. The engine is then
        // released before the web view it drives is destroyed.
        onMDestroy();
        EventBus.getDefault().unregister(this);
        if (sensorListener != null) {
            sensorListener.stopAll();
        }
        // The recorder is a shared instance; it is stopped here even if showLoading never started
        // it.
        AudioRecorder.getInstance().stop(true);
        if (engine != null) {
            engine.releaseResources();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    // ---------------------- hooks of the hosts ----------------------

    public void onMCreate() {
    }

    /**
     * Called at the start of onDestroy, before EventBus unregistration and engine release.
     */
    public void onMDestroy() {
    }

    /**
     * Called before the automatic save that onPause may start.
     */
    public void onMPause() {
    }

    public void onMResume() {
    }

    public void onMStop() {
    }

    /**
     * The top bar: back leaves the editor, the menu button opens the editor's menu.
     */
    public void initTopBar() {
        // Back goes through onBackPressed, which saves the work before the activity closes.
        binding.screenBackButton.setOnClickListener(v -> onBackPressed());
        // showMenuPop is empty here; the menu appears only if a host overrides it.
        binding.documentImageView.setOnClickListener(v -> showMenuPop());
    }

    /**
     * Prepares loading; the exam host then loads its question's work through initBcm.
     */
    public void initMBcm() {
        // The loading view stays until reloadPage, onLoadBcmError or showNetworkError hides it.
        showLoadingView();
    }

    /**
     * Opens the bound work in the editor, or loads it anew when the editor already runs.
     */
    public void initBcm() {
        // Returning here leaves any loading view visible, since nothing hides it on this path.
        if (worksEvent == null || webView == null) {
            return;
        }
        // A second call keeps the controller and swaps its works, which is how bindWorksEvent and
        // reloadData load a different or refreshed work.
        if (engine != null) {
            engine.reloadWorks(worksEvent);
            return;
        }
        // The controller gets this fragment as its bridge and the web view to drive. It calls
        // onEngineReady back before the page is loaded.
        engine = new ScanController(worksEvent, this, webView, new FallbackTexts(null, null), this::onEngineReady);
    }

    public void initControllers() {
        // Only a second name for initBcm, with the same guards.
        initBcm();
    }

    public boolean hasBcmUrl() {
        // False sends onViewCreated down the initBcm path.
        return false;
    }

    public void downloadAssistWorks() {
    }

    private void onEngineReady() {
        // The ready callback can arrive after the fragment is detached; touching binding views
        // then is avoided by returning.
        if (!isAdded() || engine == null) {
            return;
        }
        // The stage lists and the debug view are wired to the engine before the page loads, so
        // they exist when the page reports back.
        binding.displayRoleView.setup(engine, null, this, binding.middlePanel);
        binding.debugView.setBackgroundSources(binding.displayRoleView, webView, this);
        webView.loadUrl(ScanController.getWorkspaceUrl());
        // loadBcm(true) runs right after the workspace URL is requested; the page's later
        // reloadPage call marks the work as loaded.
        engine.loadBcm(true);
    }

    public void onMetaLoaded(MetaVO vo) {
    }

    /**
     * Reached only from reloadPage, once per bound work, where the engine is known to be non-null.
     */
    public void onWorkLoaded() {
        if (isAutoSaveEnabled()) {
            engine.startAutoSaveTimer();
        }
    }

    /**
     * Reached through reportError; it hides the loading view so the user sees the failure toast.
     */
    public void onLoadBcmError(Exception e) {
        hideLoadingView();
        ToastUtils.showToastBottom(getContext(), getString(R.string.creative_load_work_failed));
    }

    /**
     * The page's plugin messages arrive via sendPluginEvent and invokePlugin, pass through here,
     * and reach handlePluginEvent or handlePluginCall. Both of those are empty until a host
     * overrides them.
     */
    public void onPluginEvent(PluginJsBridgeBaseBean bean) {
        handlePluginEvent(bean);
    }

    public void onPluginCall(PluginJsBridgeBaseBean bean, PluginCallback callback) {
        handlePluginCall(bean, callback);
    }

    public void handlePluginEvent(PluginJsBridgeBaseBean bean) {
    }

    public void handlePluginCall(PluginJsBridgeBaseBean bean, PluginCallback callback) {
    }

    public void onBackClick() {
    }

    public void onShareClick() {
    }

    public void onPublishClick() {
    }

    public void onTitleChanged(String title) {
    }

    public void onAddExtraView(FrameLayout container, int height) {
    }

    public void onLayoutReady(FrameLayout container, int recycledContainers) {
    }

    @Nullable
    public View createLeftTopView(int width, int height) {
        // Delegates to createView, which returns null in this class, so by default no left top
        // view is added.
        return createView(width, height);
    }

    @Nullable
    public View createView(int first, int second) {
        return null;
    }

    public int getLandScreenHeight() {
        // Reads the root's current height, which is 0 before the first layout pass.
        return binding == null ? 0 : binding.getRoot().getHeight();
    }

    public boolean isShowGuide() {
        return false;
    }

    public void showGuide() {
    }

    public boolean isExamMode() {
        return false;
    }

    public boolean isAutoSaveEnabled() {
        return true;
    }

    public boolean canSaveDraft() {
        return true;
    }

    public boolean isReadOnly() {
        return false;
    }

    public void onReadOnlyChanged() {
    }

    public boolean isEditable2() {
        // isEditable also requires workLoaded, so this alone does not mean the page may be edited
        // yet.
        return !isReadOnly();
    }

    public void onReload2() {
    }

    public void onPreview2() {
    }

    public void onPublish() {
    }

    public void onSaveStart() {
    }

    public void onSaveEnd() {
    }

    public void onShareStart() {
    }

    public void onExitConfirm() {
    }

    public ItemInfo getCreatorInfo() {
        // Only the user id and token come from CreativeCenterUtils; the first and last fields are
        // empty strings.
        return new ItemInfo("", CreativeCenterUtils.getInstance().getUserId(), CreativeCenterUtils.getInstance().getToken(), "");
    }

    public CreationMode getCreationMode() {
        return creationMode();
    }

    public CreationMode creationMode() {
        // Mode 0 is what getCurrentMode reports to the page unless a host overrides this.
        return new CreationMode(0);
    }

    public void showLoadingView() {
        // Checked for null because hooks may call this before onCreateView has built the binding.
        if (binding != null) {
            binding.rnWaitingBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        if (binding != null) {
            binding.rnWaitingBinding.getRoot().setVisibility(View.GONE);
        }
    }

    public void showMenuPop() {
    }

    // ---------------------- the work ----------------------

    public ScanController getEngine() {
        // Null until initBcm has run with a work and a web view.
        return engine;
    }

    public WorksEvent getWorksEvent() {
        // getWorksEvent and getWorkEvent return the same field.
        return worksEvent;
    }

    public WorksEvent getWorkEvent() {
        return worksEvent;
    }

    public void setWorksEvent(WorksEvent worksEvent) {
        // Only stores the work; nothing loads until initBcm or bindWorksEvent runs.
        this.worksEvent = worksEvent;
    }

    /**
     * Opens the given work: the first one starts the editor, later ones replace the open work.
     */
    public void bindWorksEvent(WorksEvent event) {
        worksEvent = event;
        // Clearing workLoaded makes reloadPage run the load callbacks again for the new work. It
        // also stops auto-save on pause until that happens.
        workLoaded = false;
        showLoadingView();
        initBcm();
    }

    public ConstraintLayout getRootLayout() {
        // Null before onCreateView has built the binding.
        return binding == null ? null : binding.constraintLayout;
    }

    /**
     * The work's uid, as events about a work name it.
     */
    public String getSpriteName() {
        // With no work bound this is the empty string, which editPop and the side bar then
        // receive.
        return worksEvent == null ? "" : worksEvent.getWorkUid();
    }

    /**
     * The work's files without their extension.
     */
    public String getProjectName() {
        // uploadWork appends ".cover" to this same path to find the files to upload.
        return engine == null ? "" : engine.getWorksPath();
    }

    @Override
    public String getTitle() {
        return worksEvent == null ? "" : worksEvent.name;
    }

    /**
     * Switches to block editing.
     */
    public void selectModeOne() {
        // editState is created in onViewCreated, so this must not be called before then.
        editState.setSelectedIndex(1);
    }

    public void disableCloudVar() {
        if (engine != null) {
            engine.disableCloudVarBlocks();
        }
    }

    /**
     * Saves the work; the callback gets the work's name. The saving dialog shows meanwhile.
     */
    public void uploadSave(boolean needThumbnail, StringCallback callback) {
        // The wrapper dismisses the saving dialog on both outcomes before passing the result on,
        // including the immediate error when there is no engine.
        showSaveLoading();
        applyRunState(needThumbnail, new StringCallback() {
            @Override
            public void onSuccess(String value) {
                dismissSaveLoading();
                callback.onSuccess(value);
            }

            @Override
            public void onError(String value) {
                dismissSaveLoading();
                callback.onError(value);
            }
        });
    }

    /**
     * Saves the work (stopping it first if it runs).
     */
    public void applyRunState(boolean needThumbnail, StringCallback callback) {
        // Without an engine the save fails at once with the load-failed text, and onSaveStart and
        // onSaveEnd are not called.
        if (engine == null) {
            callback.onError(getString(R.string.creative_load_work_failed));
            return;
        }
        // A negative index means the work is running; the mode saved before running is put back
        // before the save starts.
        if (editState.selectedIndex.get() < 0) {
            editState.setSelectedIndex(editState.getSavedIndex());
        }
        // onSaveStart and onSaveEnd bracket every engine save, whether it succeeds or fails.
        onSaveStart();
        engine.save(needThumbnail, new StringCallback() {
            @Override
            public void onSuccess(String value) {
                onSaveEnd();
                callback.onSuccess(value);
            }

            @Override
            public void onError(String value) {
                onSaveEnd();
                callback.onError(value);
            }
        });
    }

    /**
     * Uploads the saved work's files; the ticket lets a guest ask for upload tokens.
     */
    public void uploadWork(String ticket, UploadCallback callback) {
        // An empty or null ticket leaves the channel as it was.
        if (!TextUtils.isEmpty(ticket)) {
            CreativeCenterUtils.getInstance().setChannel(ticket);
        }
        onPublish();
        // There is no engine check here, so this may be called only after initBcm has created the
        // controller.
        WorkManager.startWorkUpload(false, true, WorkManager.loadWorkByPath(engine.getWorksPath() + ".cover"), false, 1, callback);
    }

    public void showSaveLoading() {
        // Without a context no dialog is created, and showing is skipped.
        if (saveLoading == null && getContext() != null) {
            saveLoading = new CreativeLoadingDialog(getContext(), getString(R.string.creative_saving));
        }
        if (saveLoading != null) {
            saveLoading.show();
        }
    }

    public void dismissSaveLoading() {
        // isShowing is checked so that a save result arriving after the dialog closed does
        // nothing.
        if (saveLoading != null && saveLoading.isShowing()) {
            saveLoading.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadProgress(Range range) {
        if (binding != null) {
            binding.loadingProgress.setMax(range.start);
            binding.loadingProgress.setProgress(range.end);
        }
    }

    public void closeFragment() {
        // The whole host activity is finished, not just this fragment removed; nothing happens
        // while detached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Back leaves the editor after saving the work.
     */
    public void onBackPressed() {
        // onBackClick always runs first. Without an engine, or when drafts may not be saved, the
        // activity closes at once.
        onBackClick();
        if (engine == null || !canSaveDraft()) {
            closeFragment();
            return;
        }
        onExitConfirm();
        // The save includes a thumbnail. The activity closes only when the save succeeds; on
        // failure the error is shown and the editor stays open.
        uploadSave(true, new StringCallback() {
            @Override
            public void onSuccess(String value) {
                closeFragment();
            }

            @Override
            public void onError(String value) {
                ToastUtils.showToastBottom(getContext(), value);
            }
        });
    }

    public void showHelperCenter() {
        // The tablet flag from DensityUtil picks the helper center's layout, and the keyboard may
        // open with it.
        show(new FullScreenHelperCenter(requireContext(), DensityUtil.isPad(getContext())), true);
    }

    public void resumeAll() {
        // Stopping first returns from running to the saved mode before the lists refresh.
        stopRun();
        refreshActorList();
    }

    /**
     * Turning sound back on reloads the work from its files, as after another copy was applied.
     */
    public void setSoundEnabled(boolean enabled) {
        // With an engine, every call with enabled true reloads the works, whether or not sound was
        // already on. A false value only records the flag.
        if (enabled && !soundEnabled && engine != null) {
            engine.reloadWorks(worksEvent);
        } else if (enabled && engine != null) {
            engine.reloadWorks(worksEvent);
        }
        soundEnabled = enabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an engine no result is handled, and a pending midiCallback or extensionCallback
        // is left as it is.
        if (engine == null) {
            return;
        }
        // A returned category array is sent to the page as JSON. A cancelled pick, or one without
        // the extra, completes with no value.
        if (requestCode == ExtensionCategoriesActivity.REQUEST_EXTENSION_CATEGORIES && extensionCallback != null) {
            String[] categories = data == null ? null : data.getStringArrayExtra(ExtensionCategoriesActivity.RESULT_EXTRA_CATEGORIES);
            if (categories == null) {
                extensionCallback.complete();
            } else {
                extensionCallback.complete(GsonHelper.getInstance().toJson2(categories));
            }
            // Cleared so a later result cannot answer the same page request twice.
            extensionCallback = null;
            return;
        }
        // This branch handles the result of the MIDI editor opened by saveFile and always clears
        // midiCallback afterwards.
        if (requestCode == 396) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                MidiMaterialBean midi = (MidiMaterialBean) data.getSerializableExtra("midi_data");
                // The piece's mode is stored for the next saveFile call, then the piece is added
                // to the work as material. The page receives its id.
                SpUtils.setMidiMode(midi.getMode());
                MaterialActorBean bean = MaterialActorBean.parseFromMidiBean(midi.getName(), midi.getId(), midi.getExt());
                engine.addMaterial(bean);
                if (midiCallback != null) {
                    midiCallback.complete(midi.getId());
                }
            } else if (midiCallback != null) {
                // With result 123 and data, the mode from the extra is stored, defaulting to 1;
                // any other non-OK result only completes the request with no value.
                if (resultCode == 123 && data != null) {
                    SpUtils.setMidiMode(data.getIntExtra("mode", 1));
                }
                midiCallback.complete();
            }
            midiCallback = null;
            return;
        }
        // The material pickers handled below need an OK result with data.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The extra is cast without a check, so pickers must put a serializable List of
        // MaterialActorBean under this key.
        @SuppressWarnings("unchecked")
        List<MaterialActorBean> beans = (List<MaterialActorBean>) data.getSerializableExtra("actorBeans");
        // An empty or missing list changes nothing, whatever the request code.
        if (beans == null || beans.isEmpty()) {
            return;
        }
        switch (requestCode) {
            case MaterialActivity.REQUEST_ACTOR_CODE:
                // Duplicates are renamed in the same list that is then added, so addActors
                // receives the renamed beans.
                engine.renameDuplicates(beans);
                engine.addActors(beans);
                break;
            case MaterialActivity.REQUEST_ACTOR_STYLE_CODE:
                binding.displayRoleView.showStyleMaterials(beans);
                break;
            case MaterialActivity.REQUEST_BACKG_STYLE_CODE:
                binding.displayRoleView.updateStyleMaterials(beans);
                break;
            case MaterialActivity.REQUEST_SOUND_CODE:
                // The sounds reach the chooser only if it is still the tracked popup; otherwise
                // the picked sounds are dropped.
                if (shownPop instanceof SelectSoundPop) {
                    ((SelectSoundPop) shownPop).addSounds(beans);
                }
                break;
            default:
                break;
        }
    }

    // ---------------------- popups ----------------------

    private void show(BasePopupView pop, boolean withKeyboard) {
        // The new popup replaces shownPop without the previous one being dismissed. Popups cannot
        // be closed by touching outside them.
        shownPop = new PopupBuilder(requireContext())
                .autoOpenSoftInput(withKeyboard)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(pop)
                .show();
    }

    /**
     * The which value picks the button pair. 1 is for clearing blocks and 2 for removing a
     * parameter; any other value gets the question pair, with leftClick replacing the cancel
     * listener when given.
     */
    private void confirm(String title, String message, String left, String right, View.OnClickListener leftClick,
                         CompletionCallback<Object> callback, int which) {
        CreateCustomDialogPopOne dialog = new CreateCustomDialogPopOne(requireContext());
        dialog.setSubtitle(title);
        dialog.setMessage(message);
        dialog.setLeftButtonText(left);
        dialog.setRightButtonText(right);
        switch (which) {
            case 1:
                dialog.setLeftButtonListener(new NewBcmFragmentClearBlocksCancelClickListener(callback, dialog));
                dialog.setRightButtonListener(new NewBcmFragmentClearBlocksConfirmClickListener(callback, dialog));
                break;
            case 2:
                dialog.setLeftButtonListener(new NewBcmFragmentRemoveParamCancelClickListener(callback, dialog));
                dialog.setRightButtonListener(new NewBcmFragmentRemoveParamConfirmClickListener(callback, dialog));
                break;
            default:
                dialog.setLeftButtonListener(leftClick != null ? leftClick : new NewBcmFragmentQuestionCancelClickListener(callback, dialog));
                dialog.setRightButtonListener(new NewBcmFragmentQuestionConfirmClickListener(callback, dialog));
                break;
        }
        // Outside touches and back are both disabled, so the dialog closes only through the
        // buttons whose listeners hold the page's callback.
        new PopupBuilder(requireContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(dialog).show();
    }

    /**
     * When the engine has a current actor, the popup shows that actor's current style image next
     * to the field.
     */
    private FullScreenEditPop editPop(int mode) {
        FullScreenEditPop pop = new FullScreenEditPop(requireContext(), getSpriteName(), mode);
        ActorVO actor = engine == null ? null : engine.getCurrentActor();
        if (actor != null) {
            pop.setImagePath(engine.getStyleImagePath(actor.getCurrent_style_id()));
        }
        return pop;
    }

    /**
     * A name for a new variable, list or broadcast: the engine makes it and answers the page.
     */
    private void askName(int mode, HashSet<String> global, HashSet<String> entity, String type, CompletionCallback<Object> callback) {
        // Null name sets from the page become empty sets, so the popup always has both sets.
        FullScreenEditPop pop = editPop(mode).setTextSets(global == null ? new HashSet<>() : global,
                entity == null ? new HashSet<>() : entity);
        pop.setListener(new FullScreenEditPop.EditCallback() {
            @Override
            public void onSubmitWithVisibility(String inputText, boolean isPublic) {
                // An empty name completes the request with no value. A null type means a
                // broadcast; any other type asks the engine for a variable, private when not
                // public. For example, addVariable passes type "cloud".
                if (TextUtils.isEmpty(inputText)) {
                    callback.complete();
                } else if (type == null) {
                    engine.sendBroadcast(inputText, callback);
                } else {
                    engine.getVariable(type, inputText, !isPublic, callback);
                }
            }

            @Override
            public void onTextSubmit(String inputText) {
            }

            @Override
            public void onCancel() {
                // Cancelling also completes the request, so the page is not left waiting.
                callback.complete();
            }
        });
        show(pop, true);
    }

    // ---------------------- WebBridge: requests of the workspace page ----------------------

    @Override
    public Context getHostContext() {
        // Falls back to the application context once the fragment is detached, so the page still
        // gets a context.
        return getContext() != null ? getContext() : CreativeCenterUtils.getInstance().getApplication();
    }

    @NonNull
    @Override
    public ProjectConfig getProjectInfo() {
        ProjectConfig config = new ProjectConfig();
        // Without a bound work the stage is treated as landscape, matching isLandscape's answer
        // without an engine.
        config.landscape = worksEvent == null || worksEvent.isLandscapeStage();
        config.enableHide = true;
        // This flag is the string "true", not a boolean like the others.
        config.translucentBlockVisible = "true";
        config.contextMenuWithSetBlockVisibility = true;
        return config;
    }

    @Override
    public ItemInfo getPluginInfo() {
        return getCreatorInfo();
    }

    @Override
    public int getCurrentMode() {
        return getCreationMode().getMode();
    }

    @Override
    public void reportError(Exception exception) {
        onLoadBcmError(exception);
    }

    @Override
    public void getRuntimeList(GetRuntimeListMsg getRuntimeListMsg) {
        // Uses the engine without a check, so this is valid only once the engine exists.
        // Subscribers receive the works name with the page's message.
        EventBus.getDefault().post(new RuntimeListEvent(engine.getWorksName(), getRuntimeListMsg));
    }

    @Override
    public void getRuntimeVariable(GetRuntimeVaribleMsg getRuntimeVaribleMsg) {
        EventBus.getDefault().post(new RuntimeVariableEvent(engine.getWorksName(), getRuntimeVaribleMsg));
    }

    /**
     * The sound chooser for a block; the page gets the chosen sound's id.
     */
    @Override
    public void callJsFunction(String soundId, CompletionCallback<Object> callback) {
        // Tracked in shownPop, so sounds picked under REQUEST_SOUND_CODE can be added to this
        // chooser.
        show(new SelectSoundPop(requireActivity(), engine, soundId, callback), false);
    }

    /**
     * The style chooser of the actor (or background) whose block asks.
     */
    @Override
    public void addActor(int formId, ActorVO actorVO, CompletionCallback<Object> callback) {
        // Without an actor the request is answered at once with no value.
        if (actorVO == null) {
            callback.complete();
            return;
        }
        show(new BlockChangeStylePop(requireContext(), actorVO, engine, formId, callback), false);
    }

    /**
     * Opens the MIDI editor for a new piece; its result completes the page's request.
     */
    @Override
    public void saveFile(String fileName, String filePath, String exitNames, CompletionCallback<Object> callback) {
        // A second request before the first result replaces the stored callback.
        midiCallback = callback;
        MidiPlayerManager.startPlayer(requireActivity(), filePath, exitNames, SpUtils.getMidiMode(), fileName);
    }

    /**
     * The number keyboard of a block field.
     */
    @Override
    public void requestData(String text, CompletionCallback<Object> callback) {
        // Edit mode 13 is used for numbers; the field starts with the block's current text.
        show(editPop(13).setOriginalText(text).setListener(new NewBcmFragmentTextCallbackPlain(callback)), true);
    }

    /**
     * A text field of a block: short texts in one line, others in the long text editor.
     */
    @Override
    public void createEditText(CreateEditTextMsg msg, CompletionCallback<Object> callback) {
        // Only the exact type "short" gets the one-line field; any other type, null included,
        // opens the long text editor.
        if ("short".equals(msg.getType())) {
            show(editPop(5).setOriginalText(msg.getText()).setListener(new NewBcmFragmentTextCallbackPlain(callback)), true);
        } else {
            show(new FullScreenEditPopLongText(requireContext(), getSpriteName(), 6).setInitialText(msg.getText())
                    .setCallback(new NewBcmFragmentLongTextEditCallback(callback, msg.getText())), true);
        }
    }

    @Override
    public void renameVariable(RenameVariableMsg msg, CompletionCallback<Object> callback) {
        // The page's pool is copied into a new set, which is used for both the global and the
        // entity names.
        HashSet<String> pool = msg.getPool() == null ? new HashSet<>() : new HashSet<>(msg.getPool());
        // Type "list" uses edit mode 2; every other type uses mode 1.
        show(editPop("list".equals(msg.getType()) ? 2 : 1).setOriginalText(msg.getName()).setTextSets(pool, pool)
                .setListener(new NewBcmFragmentTextCallback(callback)), true);
    }

    @Override
    public void markBlock(AnnotateBlockMsg msg, CompletionCallback<Object> callback) {
        show(editPop(5).setOriginalText(msg.getText()).setListener(new NewBcmFragmentEditCallback(callback)), true);
    }

    @Override
    public void annotateBlock(AnnotateBlockMsg msg, CompletionCallback<Object> callback) {
        show(new FullScreenEditPopLongText(requireContext(), getSpriteName(), 6).setInitialText(msg.getText())
                .setCallback(new NewBcmFragmentLongTextCallback(callback)), true);
    }

    @Override
    public void addVariable(AddVariableMsg msg, CompletionCallback<Object> callback) {
        // Mode and type per request: this one 7 with "cloud", addLocalVariable 1 with "any",
        // deleteVariable 2 with "list". addBroadcast uses 3 with a null type, which askName sends
        // to sendBroadcast.
        askName(7, msg.getGlobal(), msg.getEntity(), "cloud", callback);
    }

    @Override
    public void addLocalVariable(AddVariableMsg msg, CompletionCallback<Object> callback) {
        askName(1, msg.getGlobal(), msg.getEntity(), "any", callback);
    }

    @Override
    public void deleteVariable(AddVariableMsg msg, CompletionCallback<Object> callback) {
        askName(2, msg.getGlobal(), msg.getEntity(), "list", callback);
    }

    @Override
    public void addBroadcast(AddBroadcastMsg msg, CompletionCallback<Object> callback) {
        // The broadcast names serve as both the global and the entity set.
        askName(3, msg.getNames(), msg.getNames(), null, callback);
    }

    /**
     * The page asks before it clears all blocks.
     */
    @Override
    public void getProjectData(CompletionCallback<Object> callback) {
        confirm(getString(R.string.creative_clear_blocks_title), "", getString(R.string.creative_cancel),
                getString(R.string.creative_confirm), null, callback, 1);
    }

    /**
     * The page asks before it removes a procedure's parameter.
     */
    @Override
    public void getScreenshot(CompletionCallback<Object> callback) {
        confirm(getString(R.string.creative_remove_param_title), "", getString(R.string.creative_cancel),
                getString(R.string.creative_confirm), null, callback, 2);
    }

    @Override
    public void showConfirmDialog(ConfirmDialogMsg msg, CompletionCallback<Object> callback) {
        // which 3 falls to confirm's default branch, so the question listeners answer the page.
        confirm(msg.getQuestion(), "", msg.getNoText(), msg.getYesText(), null, callback, 3);
    }

    /**
     * A block failed while running: the user may go to it.
     */
    @Override
    public void showBlockError(BlockErrorMsg msg, CompletionCallback<Object> callback) {
        // Built here instead of in confirm because its go-to button also stops the run and moves
        // the engine to the block. Unlike confirm, back press is not disabled here.
        CreateCustomDialogPopOne dialog = new CreateCustomDialogPopOne(requireContext());
        dialog.setSubtitle(getString(R.string.creative_block_error_title));
        dialog.setMessage("");
        dialog.setLeftButtonText(getString(R.string.creative_cancel));
        dialog.setRightButtonText(getString(R.string.creative_block_error_goto));
        dialog.setLeftButtonListener(v -> {
            dialog.dismiss();
            callback.complete();
        });
        dialog.setRightButtonListener(v -> {
            dialog.dismiss();
            // The run is stopped before the engine goes to the failed block. The page then
            // receives true; cancelling completes the request with no value.
            stopRun();
            engine.handleBlockError(msg);
            callback.complete(true);
        });
        new PopupBuilder(requireContext()).dismissOnTouchOutside(false).asCustom(dialog).show();
    }

    /**
     * The extension categories the page's toolbox offers.
     */
    @Override
    public void importVariables(List<String> selected, List<String> locked, CompletionCallback<Object> callback) {
        // The callback is answered from onActivityResult when the picker returns under
        // REQUEST_EXTENSION_CATEGORIES.
        extensionCallback = callback;
        ExtensionCategoriesActivity.Companion.start(requireActivity(), selected, locked,
                ExtensionCategoriesActivity.REQUEST_EXTENSION_CATEGORIES);
    }

    @Override
    public void invokePlugin(PluginJsBridgeBaseBean bean, PluginCallback callback) {
        onPluginCall(bean, callback);
    }

    @Override
    public void sendPluginEvent(PluginJsBridgeBaseBean bean) {
        onPluginEvent(bean);
    }

    /**
     * The work finished loading in the page.
     */
    @Override
    public void reloadPage() {
        // The loading view is hidden on every call. Meta, onWorkLoaded and the guide run only once
        // per bound work, in that order.
        hideLoadingView();
        if (!workLoaded && engine != null) {
            workLoaded = true;
            onMetaLoaded(engine.getMetaVO());
            onWorkLoaded();
            if (isShowGuide()) {
                showGuide();
            }
        }
    }

    @Override
    public void updateMeta(MetaVO meta) {
        // A null meta passes a null title to onTitleChanged.
        onTitleChanged(meta == null ? null : meta.getBcm_name());
    }

    /**
     * The stage's undo and redo state.
     */
    @Override
    public void setEnabled(boolean hasUndo, boolean hasRedo) {
        canUndo = hasUndo;
        canRedo = hasRedo;
    }

    /**
     * The blocks' undo and redo state.
     */
    @Override
    public void setPanelState(boolean hasUndo, boolean hasRedo) {
        canUndo = hasUndo;
        canRedo = hasRedo;
    }

    public boolean canUndo() {
        return canUndo;
    }

    public boolean canRedo() {
        return canRedo;
    }

    /**
     * A toast the page asks for; position "top" shows it at the top edge.
     */
    @Override
    public void setCookie(String text, String position) {
        // Any other position, including null, shows the toast at the bottom.
        if ("top".equals(position)) {
            ToastUtils.showToastTopEdge(getContext(), text);
        } else {
            ToastUtils.showToastBottom(getContext(), text);
        }
    }

    /**
     * The block help page of the given type.
     */
    @Override
    public void showToast(String type) {
        show(new FullScreenBlockHelpPop(requireContext(), type), false);
    }

    @Override
    public void showKeyboardHelp(String type) {
        show(new FullScreenBlockHelpPop(requireContext(), type), false);
    }

    @Override
    public void fullScreen() {
        // Each call flips the state, so two calls restore the side bar and the stage lists.
        fullScreen = !fullScreen;
        binding.sideBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        binding.displayRoleView.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Tilt sensing for running blocks.
     */
    @Override
    public void startTiltListener() {
        // Creates the sensor listener on first use.
        sensors().startTilt();
    }

    @Override
    public void stopTiltListener() {
        // Nothing to stop if tilt was never started.
        if (sensorListener != null) {
            sensorListener.stopTilt();
        }
    }

    /**
     * Shake sensing for running blocks.
     */
    @Override
    public void onLocked() {
        sensors().startShake();
    }

    @Override
    public void onUnlocked() {
        if (sensorListener != null) {
            sensorListener.stopShake();
        }
    }

    /**
     * The listener is created once. PageTracker wraps onSensor, through which tilt and shake
     * messages reach the engine.
     */
    private SensorTiltListener sensors() {
        if (sensorListener == null) {
            sensorListener = new SensorTiltListener(requireContext());
            sensorListener.setListener(new PageTracker(this::onSensor));
        }
        return sensorListener;
    }

    /**
     * Message 4 carries a TiltMsg for the engine and 3 triggers a shake; other messages are
     * ignored. Every message is reported handled by returning true, even without an engine.
     */
    private boolean onSensor(Message msg) {
        if (engine == null) {
            return true;
        }
        if (msg.what == 4) {
            engine.onTilt((TiltMsg) msg.obj);
        } else if (msg.what == 3) {
            engine.shakePhone();
        }
        return true;
    }

    /**
     * Loudness sensing for running blocks.
     */
    @Override
    public void showLoading() {
        AudioRecorder recorder = AudioRecorder.getInstance();
        // The recording goes to a file in the cache directory. Each loudness level is passed to
        // the engine while one exists.
        recorder.setOutputPath(requireContext().getCacheDir() + "/voice_detection.aac");
        recorder.setLevelListener(level -> {
            if (engine != null) {
                engine.receiveSound(level);
            }
        });
        recorder.start();
    }

    @Override
    public void hideLoading() {
        AudioRecorder.getInstance().stop(true);
    }

    /**
     * The page's Bluetooth connection page hides the native controls while it is shown.
     */
    @Override
    public void setLoading(boolean visible) {
        // True shows the side bar and false hides it.
        binding.sideBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSize(int id, int value, boolean flag) {
        // Posts the page's values as an ItemStatus event for subscribers elsewhere.
        EventBus.getDefault().post(new com.melberix.creativecenter.event.ItemStatus(id, value, flag));
    }

    /**
     * The page opens a procedure for editing.
     */
    @Override
    public void refreshPage() {
        // Switching to mode 1 brings up block editing for the procedure.
        editState.setSelectedIndex(1);
    }

    /**
     * A style's picture changed in the page.
     */
    @Override
    public void undo() {
        refreshActorList();
    }

    @Override
    public void copyText(String area) {
    }

    @Override
    public void saveProject() {
        ToastUtils.showToastBottom(getContext(), getString(R.string.creative_need_login));
    }

    @Override
    public void startRun() {
        // -1 is the running mode that isPlaying, stopRun and applyRunState test for.
        editState.setSelectedIndex(-1);
    }

    @Override
    public void stopRun() {
        // Only a running editor gets its saved mode back; in any other mode this does nothing.
        if (editState != null && editState.selectedIndex.get() < 0) {
            editState.setSelectedIndex(editState.getSavedIndex());
        }
    }

    @Override
    public void hideKeyboard() {
        // Without a focused view, or while detached, no keyboard is hidden.
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // Missing resources of the work are downloaded before it opens; the loading view tells.

    @Override
    public void onStartLoadCloudBaseMaterial() {
        showLoadingView();
        // The progress text starts at 0 percent.
        binding.rnWaitingBinding.textMessage.setText(getString(R.string.creative_download_resources, 0));
    }

    @Override
    public void onLoadCloudBaseMaterialProgress(int percent) {
        binding.rnWaitingBinding.textMessage.setText(getString(R.string.creative_download_resources, percent));
    }

    @Override
    public void onLoadCloudBaseMaterialError() {
        binding.rnWaitingBinding.textMessage.setText(R.string.creative_download_failed);
    }

    @Override
    public void onLoadCloudBaseMaterialDone() {
        // The message is cleared but the loading view stays up until reloadPage hides it.
        binding.rnWaitingBinding.textMessage.setText("");
    }

    @Override
    public void showNetworkError() {
        hideLoadingView();
        ToastUtils.showNoNetwork(getContext());
    }

    @Override
    public boolean canAutoSave() {
        return workLoaded && isAutoSaveEnabled() && !isReadOnly();
    }

    // The stage lists follow the engine's changes.

    @Override
    public void refreshActorList() {
        // Nothing happens until the role view has an adapter. Both the role list and the scene
        // list are refreshed together.
        if (binding != null && binding.displayRoleView.getAdapter() != null) {
            binding.displayRoleView.getAdapter().notifyDataSetChanged();
            binding.displayRoleView.getSceneAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void notifySelect(int index) {
        // A negative index only refreshes the lists without scrolling.
        if (index >= 0) {
            binding.displayRoleView.scrollRolesTo(index, true);
        }
        refreshActorList();
    }

    @Override
    public void notifyTouch(int sceneIndex) {
        refreshActorList();
    }

    @Override
    public void notifySensorStart(int sceneIndex) {
        binding.displayRoleView.scrollScenesTo(sceneIndex, true);
    }

    @Override
    public void notifyLoad(int index) {
        refreshActorList();
    }

    @Override
    public void notifyRemove(int index) {
        // The lists are refreshed before scrolling, so the scroll uses the list after the removal.
        refreshActorList();
        binding.displayRoleView.scrollRolesTo(index, true);
    }

    /**
     * The first scene can't be deleted.
     */
    @Override
    public void notifyStop() {
        ToastUtils.showToastBottom(getContext(), getString(R.string.creative_cannot_delete_first_scene));
    }

    @Override
    public void resetView() {
        // Returns to stage editing, index 0.
        editState.setSelectedIndex(0);
        refreshActorList();
    }

    // WebBridge members the page does not use in this editor.

    @Override
    public void onBack() {
        // Goes through onBackPressed, so the work is saved before the activity closes.
        onBackPressed();
    }

    @Override
    public void reloadData() {
        // Reloads the bound work into the existing engine, or creates the engine if none exists
        // yet.
        initBcm();
    }

    @Override
    public boolean isLoggedIn() {
        return CreativeCenterUtils.getInstance().isLoggedIn();
    }

    @Override
    public boolean isPlaying() {
        // True only while selectedIndex is negative, the running mode.
        return editState != null && editState.selectedIndex.get() < 0;
    }

    @Override
    public void setTitle(String title) {
        onTitleChanged(title);
    }

    @Override
    public void setProgress(int i) {
        binding.loadingProgress.setProgress(i);
    }

    @Override
    public void clearRuntime() {
    }

    @Override
    public void showHelp() {
        showHelperCenter();
    }

    @Override
    public void setVolume(int i) {
    }

    @Override
    public void setZoom(int i) {
    }

    @Override
    public void selectSprite(int i) {
        notifySelect(i);
    }

    @Override
    public void setSpeed(int speed) {
    }

    @Override
    public void hideToolbar() {
    }

    @Override
    public void dismiss() {
        // Only the popup tracked by show() is closed.
        dismissPop();
    }

    @Override
    public void hideDialog() {
        dismissPop();
    }

    // ---------------------- PopHost ----------------------

    @Override
    public void onPageClose() {
    }

    @Override
    public void onPageOpen() {
    }

    @Override
    public void onClose() {
        // Finishes the host activity.
        closeFragment();
    }

    @Override
    public EditStateModel getEditState() {
        return editState;
    }

    @Override
    public void refreshState() {
        refreshActorList();
    }

    @Override
    public boolean isLandscape() {
        // Without an engine the editor is treated as landscape.
        return engine == null || engine.isLandscape();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToastBottom(getContext(), message);
    }

    @Override
    public void dismissPop() {
        // Cleared after dismissing, so a later dismissPop does nothing.
        if (shownPop != null) {
            shownPop.dismiss();
            shownPop = null;
        }
    }

    @Override
    public void onViewClicked(View view) {
    }

    // ---------------------- side bar ----------------------

    /**
     * The side bar's mode: 1 block editing, 0 stage editing, -1 running.
     */
    @Override
    public void onSelectionChanged(int position) {
        // Selections before the engine exists are ignored.
        if (engine == null) {
            return;
        }
        // The status uses 2 for running. For example, position -1 sets status 2 and starts
        // running; position 1 stops running and shows the block editor, and 0 shows the stage.
        editState.status.set(position < 0 ? 2 : position);
        if (position < 0) {
            engine.setRunning();
        } else {
            engine.stopRunning();
            engine.toggleEditor(position == 1);
        }
    }

    @Override
    public void clickHead() {
        if (engine != null) {
            // The popup is bound to the engine and web view each time, just before it is shown.
            binding.blockActorPop.bind(engine, webView);
            binding.blockActorPop.showAnimated();
        }
    }

    @Override
    public void clickScreen() {
        fullScreen();
    }

    /**
     * Redo: of the blocks while they are edited, else of the stage.
     */
    @Override
    public void onRefresh() {
        // Block editing means selectedIndex is exactly 1; any other mode, running included, redoes
        // on the stage.
        if (engine != null && isBlockEditing()) {
            engine.redoBlock();
        } else if (engine != null) {
            engine.redo();
        }
    }

    private boolean isBlockEditing() {
        // A null index counts as not block editing.
        Integer index = editState.selectedIndex.get();
        return index != null && index == 1;
    }

    @Override
    public void onSave() {
        // The save includes a thumbnail; the outcome is shown as a toast.
        uploadSave(true, new StringCallback() {
            @Override
            public void onSuccess(String value) {
                showMessage(getString(R.string.creative_saved));
            }

            @Override
            public void onError(String value) {
                showMessage(value);
            }
        });
    }

    @Override
    public void onReset() {
        if (engine != null) {
            // Resets the workspace through the engine; nothing happens before the engine exists.
            engine.resetWorkspaceKeepState();
        }
    }

    @Override
    public void onDelete() {
    }

    /**
     * Undo: of the blocks while they are edited, else of the stage.
     */
    @Override
    public void onUndo() {
        if (engine != null && isBlockEditing()) {
            engine.undoBlock();
        } else if (engine != null) {
            engine.undo();
        }
    }

    @Override
    public void onCopy() {
    }

    /**
     * The side bar's run button: runs the work, or stops it when it runs.
     */
    @Override
    public void onPreview() {
        // toggleSelection switches between running and the saved mode; the onPreview2 hook runs
        // afterwards.
        editState.toggleSelection();
        onPreview2();
    }

    @Override
    public boolean isEditable() {
        // Editing requires both that the editor is not read-only and that the work has loaded.
        return isEditable2() && workLoaded;
    }

    @Override
    public void onEdit() {
    }

    @Override
    public void onItemClick(View v) {
    }
}
