/*
 * Hosts a block-programming editor that runs in a WebView, together with the native panels around
 * it: sidebar, actor list, full-screen bottom bar, debug view and guide overlays, all relaying to
 * a BcmController. Startup goes from onCreate to init, which is posted to the decor view, and then
 * to setupWorkspace, which builds the controller on a background executor. The controller's
 * onReady callback lays the screen out for the current orientation, loads the workspace page and
 * binds the actor views; hideLoadingPop later removes the loading screen and marks the work as
 * loaded. An integer status drives which views are visible: applyWorkStatus moves the screen
 * between 0, 1, 2 and -1 (running), while changeStatus only asks the sidebar view model to switch.
 * A global layout listener writes screen metrics into static ScreenInfo fields, which feed
 * guideline placement and keyboard detection; subclasses supply lifecycle hooks, video handling,
 * guides, upload and error reporting.
 */
package com.melberix.creativecenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import bcm.sdk.core.BcmRuntime;
import bcm.sdk.core.DeviceInfo;
import bcm.sdk.core.ScreenInfo;
import bcm.sdk.core.controller.BcmController;
import bcm.sdk.core.host.BcmHost;
import bcm.sdk.core.listener.BcmLoadListener;
import bcm.sdk.core.listener.EmptyCheckListener;
import bcm.sdk.core.listener.SaveListener;
import bcm.sdk.core.listener.WorkAreaListener;
import bcm.sdk.core.plugin.callback.PluginCallback;
import bcm.sdk.core.util.BackgroundExecutor;
import bcm.sdk.core.util.FileUtils;
import bcm.sdk.core.util.JsonUtils;

import cn.melberix.android.sketch.model.ResultInfo;
import cn.melberix.android.sketch.utils.ClickUtils;

import com.melberix.creativecenter.action.CreativeActionListener;
import com.melberix.creativecenter.base.BaseCreativeActivity;
import com.melberix.creativecenter.bean.AudioFileBean;
import com.melberix.creativecenter.bean.CreationMode;
import com.melberix.creativecenter.bean.GuideHighlightInfo;
import com.melberix.creativecenter.bean.PhotoPathResult;
import com.melberix.creativecenter.customview.CmDisplayRoleView;
import com.melberix.creativecenter.customview.CmFullScreenBottomView;
import com.melberix.creativecenter.customview.CmHanshuBar;
import com.melberix.creativecenter.customview.CmKeyboardDiscView;
import com.melberix.creativecenter.customview.CmSideBar;
import com.melberix.creativecenter.customview.CreateDebugView;
import com.melberix.creativecenter.customview.CreationGuideView;
import com.melberix.creativecenter.customview.FrameImageView;
import com.melberix.creativecenter.event.ImagePathEvent;
import com.melberix.creativecenter.event.KeyboardHeightEvent;
import com.melberix.creativecenter.event.RuntimeListEvent;
import com.melberix.creativecenter.event.RuntimeVariableEvent;
import com.melberix.creativecenter.listener.BcmViewListener;
import com.melberix.creativecenter.listener.KeyboardHeightObserver;
import com.melberix.creativecenter.listener.KeyboardHeightProvider;
import com.melberix.creativecenter.listener.PhotoDataCallback;
import com.melberix.creativecenter.material.MaterialManager;
import com.melberix.creativecenter.pop.BlockChangeStylePop;
import com.melberix.creativecenter.pop.CreateBlockAcotorPop;
import com.melberix.creativecenter.pop.CreateCustomDialogPopOne;
import com.melberix.creativecenter.pop.CreativeLoadingDialog;
import com.melberix.creativecenter.pop.CurrentActorsPop;
import com.melberix.creativecenter.pop.FullScreenBlockHelpPop;
import com.melberix.creativecenter.pop.FullScreenEditPop;
import com.melberix.creativecenter.pop.FullScreenEditPopLongText;
import com.melberix.creativecenter.pop.FullScreenGuideReworkPop;
import com.melberix.creativecenter.pop.FullScreenGuildVideoPop;
import com.melberix.creativecenter.pop.FullScreenHelperCenter;
import com.melberix.creativecenter.pop.SelectSoundPop;
import com.melberix.creativecenter.utils.AudioFileUtils;
import com.melberix.creativecenter.utils.CreativeConfig;
import com.melberix.creativecenter.utils.CreativePrefs;
import com.melberix.creativecenter.utils.CutoutDetector;
import com.melberix.creativecenter.utils.CutoutInfo;
import com.melberix.creativecenter.utils.ImageLoader;
import com.melberix.creativecenter.utils.MicPermission;
import com.melberix.creativecenter.utils.MicRecorder;
import com.melberix.creativecenter.utils.ScreenUtils;
import com.melberix.creativecenter.utils.SensorHelper;
import com.melberix.creativecenter.utils.StatusBarUtils;
import com.melberix.creativecenter.utils.ToastUtils;
import com.melberix.creativecenter.utils.WeakHandler;
import com.melberix.creativecenter.utils.WebViewInitializer;
import com.melberix.creativecenter.utils.upload.work.PublishListener;
import com.melberix.creativecenter.viewmodel.FunctionBarViewModel;
import com.melberix.creativecenter.viewmodel.SideBarViewModel;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.AddBroadcastMsg;
import com.melberix.creativestore.bean.AddVariableMsg;
import com.melberix.creativestore.bean.AnnotateBlockMsg;
import com.melberix.creativestore.bean.BlockErrorMsg;
import com.melberix.creativestore.bean.CenterPoint;
import com.melberix.creativestore.bean.CreateEditTextMsg;
import com.melberix.creativestore.bean.GetAreaMsg;
import com.melberix.creativestore.bean.GetRuntimeListMsg;
import com.melberix.creativestore.bean.GetRuntimeVaribleMsg;
import com.melberix.creativestore.bean.GuideCoordinate;
import com.melberix.creativestore.bean.LunarBlockGuideMsg;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.melberix.creativestore.bean.MetaVO;
import com.melberix.creativestore.bean.PhotoRenderDataResualtBean;
import com.melberix.creativestore.bean.RenameVariableMsg;
import com.melberix.creativestore.bean.SaveDialogText;
import com.melberix.creativestore.bean.SoundVO;
import com.melberix.creativestore.bean.TheatreConfig;
import com.melberix.creativestore.bean.TiltMsg;
import com.melberix.creativestore.bean.UserInfo;
import com.melberix.creativestore.bean.WorksEvent;
import com.melberix.creativestore.dsbridge.CompletionHandler;
import com.melberix.creativestore.dsbridge.DWebView;
import com.melberix.creativestore.dsbridge.OnReturnValue;
import com.melberix.creativestore.jsbridge.bean.PluginJsBridgeBaseBean;
import com.melberix.midi.MidiManager;
import com.melberix.midi.bean.MidiMaterialBean;
import com.lanreza.commonui.popup.builder.PopupBuilder;
import com.lanreza.commonui.xpopup.core.BasePopupView;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements several callback interfaces so the controller, both view models and the keyboard
 * provider all call back into this one activity. The abstract onM* hooks are called from inside
 * the matching lifecycle methods below, each at a fixed point in that method.
 */
public abstract class NewBcmActivity extends BaseCreativeActivity
        implements BcmHost,
        CreativeActionListener,
        SideBarViewModel.Callback,
        KeyboardHeightObserver,
        FunctionBarViewModel.Callback,
        BcmViewListener {

  /**
   * Intent extra key under which onCreate expects a serializable WorksEvent; without it the
   * activity reports a load error and skips the rest of its setup.
   */
  public static final String WORKS = "worksEvent";
  private ConstraintLayout stageLayout;
  private Guideline leftGuideline;
  private Guideline bottomGuideline;
  private Guideline rightGuideline;
  private CreateDebugView debugView;
  private CmDisplayRoleView roleView;
  private ViewStub webViewStub;
  private DWebView webView;
  private FrameLayout videoContainer;
  private CmSideBar sideBar;
  private View sideBarCover;
  /**
   * Assigned only inside createBcmController on a background thread and left null if the
   * constructor throws, which is why several methods check it for null before use.
   */
  protected BcmController bcmController;
  private boolean enabled = true;
  /**
   * Read from the intent in onCreate before super.onCreate; handed to the controller and consulted
   * for the work id, the work type and the publish status.
   */
  public WorksEvent worksEvent;
  private CreativeLoadingDialog loadingDialog;
  private SideBarViewModel sideBarVm;
  private CompletionHandler<Object> completionHandler;
  /**
   * Status last applied by applyWorkStatus: -1 while running, 0 shows the actor list in landscape,
   * 1 is the block view that isInBlock reports, 2 shows the video container; starts at 0.
   */
  private int status = 0;
  /**
   * Set by closeAutoSave and finish, cleared again in onResume; while true, onStop skips the
   * automatic save.
   */
  private boolean autoSaveClosed = false;
  /**
   * Becomes true only in hideLoadingPop; a pending load timeout reports an error while it is
   * false, and onStop autosaves only once it is true.
   */
  private boolean bcmLoaded = false;
  private MicRecorder mic = new MicRecorder();
  /**
   * -9999 marks that no keyboard height has been reported yet; the first report becomes the
   * baseline that every later height is measured against.
   */
  private int keyboardBaseHeight = -9999;
  private ViewStub bottomViewStub;
  private CmKeyboardDiscView keyboardDiscView;
  private ImageView bottomImage;
  private ConstraintLayout bottomLayout;
  private SelectSoundPop soundPop;
  private CmFullScreenBottomView fullScreenBottom;
  private FrameLayout savingPopView;
  /**
   * Makes sure initVideoView builds the video view into videoContainer at most once, whether the
   * first build comes from status 2 or from showVideoAfterLoading.
   */
  private boolean videoInited = false;
  /**
   * Set by changeScreenOrientation: true when leaving landscape for portrait, false when going
   * back to landscape; reported through isStageFullScreen.
   */
  private boolean stageFullScreen = false;
  /**
   * Debounce flag shared by the menu, full-screen and video click handlers; lockClicksBriefly sets
   * it and clears it again 1000 ms later.
   */
  private boolean clickLocked = false;
  private TextView loadingProgressText;
  /**
   * Milliseconds before startLoadTimeout reports an error if loading has not finished; subclasses
   * may change it before the timer is armed.
   */
  protected int loadTimeout = 30 * 1000;
  private View loadingView;
  private ImageView backButton;
  private TextView retryText;
  /**
   * Resource id handed to FrameImageView.setData when the loading animation starts; it is public
   * so subclasses can replace it.
   */
  public int creativeLoadingAnimResource = 2130903040;
  private MaterialManager materialRepo;
  /**
   * Holds the KeyboardHeightProvider that reports to onKeyboardHeightChanged; it is started in
   * init, its observer is set in onCreate and onResume and cleared in onPause, and it is closed in
   * onDestroy.
   */
  private KeyboardHeightProvider deviceHelper;
  private CmHanshuBar funcBar;
  /**
   * FunctionBarViewModel for the procedure-editing bar, distinct from sideBarVm; its editing flag
   * decides where undo and redo state is sent and whether a cancel needs confirmation.
   */
  private FunctionBarViewModel sidebarVm;
  private FrameLayout photoContainer;
  private FullScreenHelperCenter helpPop;
  private LinearLayout cutActorLayout;
  private TextView cutActorName;
  private ImageView cutActorImage;
  private CreateBlockAcotorPop blockActorPop;
  private View overlayView;
  /**
   * Created in onCreate; tilt and shake readings are delivered as messages to handler once the
   * start methods hand it over.
   */
  private SensorHelper sensorManager;
  /**
   * Set by hideUploadButtonAlways and cleared by showUploadWhenNeed; updateOrientationLayout keeps
   * the bottom-bar upload button hidden while it is true.
   */
  private boolean uploadHidden = false;
  /**
   * Regions of the guide currently shown; null when no guide is active, which turns
   * handleGuideAction into a no-op.
   */
  public GuideHighlightInfo[] guideHighlightInfos;
  private CreationGuideView guideView;
  private boolean keyboardShown = false;
  /**
   * Width taken from the first display-cutout rectangle; it is applied as decor view padding on
   * the left edge in landscape and on the top edge in portrait.
   */
  private int sidePadding = 0;
  private boolean hasCutout = false;
  /**
   * Written by hideLoadingPop and read by the global layout listener, which unregisters itself
   * once it sees true.
   */
  private volatile boolean layoutDone;
  private Guideline webGuideline;
  /**
   * Horizontal offset computed by layoutGuidelines to centre the web content; used as
   * webGuideline's begin in portrait and as the start of contentOffset.
   */
  private float guideOffset;
  /**
   * Right edge of the centred web area, applied to leftGuideline.
   */
  private float contentOffset;
  /**
   * Forwards sensor messages to the controller: what 4 carries a TiltMsg, what 1 a map whose
   * "decibel" entry is passed on, and what 3 a shake with no payload; any other code is ignored.
   * The start methods and startMic hand this handler out, and onDestroy clears its pending
   * messages.
   */
  private WeakHandler handler = new WeakHandler<>(this, new WeakHandler.MessageHandler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 4:
          TiltMsg tiltMsg = (TiltMsg) msg.obj;
          bcmController.onTilt(tiltMsg);
          break;
        case 1:
          HashMap<String, Double> map = (HashMap<String, Double>) msg.obj;
          bcmController.onDecibelChanged(map.get("decibel"));
          break;
        case 3:
          bcmController.onShake();
          break;
        default:
          break;
      }
    }
  });

  /**
   * Selects and displays the current actor in the floating actor chip. When the scene has no
   * current actor, it takes the first non-background actor, skipping actors hidden in edit when
   * the creation mode is 1, and stores that id on the scene. When the stored id no longer resolves
   * to an actor, it falls back to the actor at index 0 and calls itself again, so the fallback
   * passes through the same lookup.
   */
  @Override
  public final void refreshCutActorView() {
    ActorVO vo = null;
    boolean isRemove = getCreationMode().getMode() == 1;
    String currentActorId = bcmController.getCurrentScene().getCurrentActorId();
    if (TextUtils.isEmpty(currentActorId)) {
      // Example: with actors a (background), b (hidden in edit) and c in mode 1, a is skipped as
      // background and b as hidden, so c becomes current; outside mode 1, b would be chosen.
      for (int i = 0; i < bcmController.getActors().size(); i++) {
        vo = (ActorVO) bcmController.getActors().get(i);
        if (!isRemove || !vo.isHidden_in_edit()) {
          if (!vo.isBackground) {
            currentActorId = vo.getId();
            bcmController.getCurrentScene().setCurrentActorId(currentActorId);
            break;
          }
        }
      }
    }
    // Nothing qualified, so the chip is left unchanged.
    if (TextUtils.isEmpty(currentActorId)) {
      return;
    }
    vo = bcmController.getActor(currentActorId);
    if (vo == null) {
      vo = (ActorVO) bcmController.getActors().get(0);
      bcmController.setCurrentActor(vo, true);
      refreshCutActorView();
    } else {
      bcmController.setCurrentActor(vo, true);
      cutActorName.setText(vo.getName());
      ImageLoader.load(
          bcmController.getStyleUrl(vo.getCurrent_style_id()),
          cutActorImage
      );
      // The chip is shown only after the name and image are set; the full-screen bar, if it has
      // already been inflated, gets the same actor.
      cutActorLayout.setVisibility(View.VISIBLE);
      if (fullScreenBottom != null) {
        fullScreenBottom.setCurrentActor(vo);
      }
    }
  }

  @Override
  public abstract void cloudClickLogin();

  public abstract void login();

  /**
   * Toggles the block-editor actor panel together with the sidebar expansion; expanding binds the
   * panel to the controller and web view each time before showing it, and collapsing hides it.
   */
  @Override
  public final void clickHead() {
    bcmController.hideKeyboard();
    if (sideBar.isExpanded()) {
      sideBar.collapse();
      blockActorPop.hide();
    } else {
      CreativeTracker.getInstance().trackEvent("积木编辑", "积木-切换角色", null);

      sideBar.expand();
      blockActorPop.bind(bcmController, webView);
      blockActorPop.show();
    }
  }

  @Override
  public final void hideCutActorView() {
    cutActorLayout.setVisibility(View.GONE);
  }

  @Override
  public void hideBlockActor() {
    sideBar.collapse();
    blockActorPop.hide();
  }

  /**
   * Lets one video click through per second: the first call locks clicks and returns true, and
   * later calls inside the 1000 ms window return false.
   */
  @Override
  public boolean checkCanClickVideo() {
    if (clickLocked) {
      return false;
    }
    lockClicksBriefly();
    return true;
  }

  /**
   * Toggles the stage screen on the actor view and mirrors the new state on the sidebar's screen
   * button.
   */
  @Override
  public final void clickScreen() {
    if (roleView.isScreenShown()) {
      CreativeTracker.getInstance().trackEvent("舞台编辑-横屏", "舞台-屏幕关", null);
      roleView.hideScreen();
      sideBar.setScreenSelect(false);
    } else {
      CreativeTracker.getInstance().trackEvent("舞台编辑-横屏", "舞台-屏幕开", null);

      roleView.showScreen();
      sideBar.setScreenSelect(true);
    }
  }

  /**
   * The function-bar and block undo and redo handlers behave the same way: each hides the keyboard
   * first and then calls the controller's block undo or redo.
   */
  @Override
  public void clickHanshuRevoke() {
    bcmController.hideKeyboard();
    bcmController.undoBlock();
  }

  @Override
  public void clickHanshuRestore() {
    bcmController.hideKeyboard();
    bcmController.redoBlock();
  }

  @Override
  public final void clickBlockRevoke() {
    bcmController.hideKeyboard();
    bcmController.undoBlock();
  }

  @Override
  public final void clickBlcokRestore() {
    bcmController.hideKeyboard();
    bcmController.redoBlock();
  }

  /**
   * Ignored inside the click-lock window; the tracked event depends on whether the sidebar model
   * is in block state 1.
   */
  @Override
  public final void clickMenu() {
    if (clickLocked) {
      return;
    }
    lockClicksBriefly();
    bcmController.hideKeyboard();
    if (sideBarVm.status.get().intValue() == 1) {
      CreativeTracker.getInstance().trackEvent("积木编辑", "积木-菜单", null);
    } else {
      CreativeTracker.getInstance().trackEvent("舞台编辑-横屏", "舞台-菜单", null);
    }

    onTopMenuClick();
  }

  /**
   * A sidebar status of 0 or more means an edit view, so this press starts a run: the guide is
   * told about "run" before the toggle. A negative status means the press stops the current run.
   */
  @Override
  public void clickRunOrStop() {
    if (sideBarVm.status.get().intValue() >= 0) {
      handleGuideAction("run");
      if (sideBarVm.status.get().intValue() == 1) {
        CreativeTracker.getInstance().trackEvent("积木编辑", "积木-运行", null);
      } else if (sideBarVm.status.get().intValue() == 0) {
        CreativeTracker.getInstance().trackEvent("舞台编辑-横屏", "舞台-运行", null);
      }
    } else {
      CreativeTracker.getInstance().trackEvent("运行状态", "运行-停止", null);
    }

    sideBarVm.runOrStop();
  }

  /**
   * Applies a reported status as a user-driven change (onPageResume false), so the keyboard is
   * hidden and the workspace refreshed where the state needs it.
   */
  @Override
  public final void statusChanged(int currentStatus) {
    applyWorkStatus(currentStatus, false);
  }

  @Override
  public void clickRevoke() {
    CreativeTracker.getInstance().trackEvent("舞台编辑-横屏", "舞台-撤销", null);

    bcmController.hideKeyboard();
    bcmController.undo();
  }

  /**
   * Toggles run state before handing off to the subclass; 1 marks the sidebar upload button as the
   * source, while clickBottomUpload passes 2.
   */
  @Override
  public final void clickUpload(View view) {
    CreativeTracker.getInstance().trackEvent("运行状态", "运行-发布", null);

    runOrStop();
    onUploadButtonClick(1);
  }

  /**
   * Empty hook for subclasses; uploadFrom is 1 from the sidebar and 2 from the full-screen bottom
   * bar.
   */
  public void onUploadButtonClick(int uploadFrom) {
  }

  @Override
  public final void clickBottomUpload(View view) {
    CreativeTracker.getInstance().trackEvent("运行状态-全屏", "全屏运行-发布", null);

    runOrStop();
    onUploadButtonClick(2);
  }

  /**
   * Empty hook; it receives the previous status and the new one before the new one is stored.
   */
  public void onStatusChange(int oldStatus, int newStatus) {
  }

  /**
   * Applies a status to the views and returns early while the controller is still null. The hooks
   * compare against the previous value before it is overwritten: onStatusChange fires for any
   * change, and onStatusChangeFromRun fires when leaving -1. onPageResume true comes from
   * onRestart and re-applies the same status without hiding the keyboard or refreshing the
   * workspace.
   */
  private void applyWorkStatus(int currentStatus, boolean onPageResume) {
    if (bcmController == null) {
      return;
    }
    if (!onPageResume) {
      bcmController.hideKeyboard();
    }
    if (currentStatus != status) {
      onStatusChange(status, currentStatus);
    }
    if (status == -1 && currentStatus != -1) {
      onStatusChangeFromRun();
    }
    int orientation = getResources().getConfiguration().orientation;
    status = currentStatus;
    // 1 hides the video and the actor list and makes the stage full screen only in landscape; 0
    // shows the actor list only in landscape and leaves full screen; 2 builds the video view once
    // and shows it; -1 starts the run and shows the debug view in landscape.
    switch (status) {
      case 1:
        videoContainer.setVisibility(View.GONE);
        hideVideo();

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          bcmController.setStageFullScreen(true);
        }
        if (!onPageResume) {
          bcmController.refreshWorkspace();
        }
        handleGuideAction("change_block");
        roleView.setVisibility(View.GONE);
        debugView.hide();
        // Reads the current actor, so a current actor must exist whenever block state 1 is
        // applied.
        sideBar.setCurrentActorStyle(
            bcmController.getStyleUrl(
                bcmController.getCurrentActor().getCurrent_style_id()
            ),
            bcmController.getCurrentActor().isBackground
        );
        break;

      case 0:
        videoContainer.setVisibility(View.GONE);
        hideVideo();

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          debugView.hide();
          roleView.setVisibility(View.VISIBLE);
        }
        if (!onPageResume) {
          bcmController.refreshWorkspace();
        }
        bcmController.setStageFullScreen(false);
        break;

      case 2:
        // The video view is built only the first time status 2 is reached, and only when hasVideo
        // is true.
        if (hasVideo() && !videoInited) {
          initVideoView(videoContainer, 2131363600);
          videoInited = true;
        }
        videoContainer.setVisibility(View.VISIBLE);
        showVideo();

        debugView.hide();
        break;

      case -1:
        videoContainer.setVisibility(View.GONE);
        hideVideo();

        bcmController.startRun();
        bcmController.setStageFullScreen(false);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          debugView.show(bcmController, false);
        }
        break;

      default:
        break;
    }
    // Uploader visibility depends on the new status and the debug view type, so it is refreshed
    // after every switch, including unknown codes.
    showUploader();
  }

  /**
   * Null or empty result lists are dropped; otherwise the beans are saved to the material manager
   * when one is set and then routed by request code.
   */
  private void dispatchMaterials(int requestCode, List<MaterialActorBean> actorBeans) {
    if (actorBeans == null || actorBeans.isEmpty()) {
      return;
    }
    if (materialRepo != null) {
      materialRepo.saveMaterialBean(actorBeans);
    }
    dispatchMaterialResult(requestCode, actorBeans);
  }

  /**
   * Routes imported materials by request code: 396 and 397 carry a single MIDI bean read at index
   * 0, 6542 and 6546 add actors and scenes to the actor view, 6543 adds actors to the controller,
   * and 6549 and 6553 add sounds to an open sound picker, with 6553 also confirming through a
   * toast. Any other code is ignored.
   */
  private void dispatchMaterialResult(int requestCode, List<MaterialActorBean> actorBeans) {
    switch (requestCode) {
      case 396:
        if (soundPop != null) {
          soundPop.addSounds(actorBeans);
        } else if (bcmController != null) {
          bcmController.addSoundMaterials(actorBeans);
        }
        // For 396 the first bean becomes a SoundVO whose MIDI content is read from
        // <workDir>/record/<id>.mid; for example, id "s1" reads workDir + "/record/s1.mid". The
        // pending completion receives the sound id once and is then cleared, so it cannot complete
        // twice.
        SoundVO soundVO = actorBeans.get(0).convertMidiSound();
        if (bcmController != null) {
          soundVO.setMidi(FileUtils.readFile(bcmController.getWorkDir() + "/record/" + soundVO.getId() + ".mid"));
        }
        if (completionHandler != null) {
          completionHandler.complete(soundVO.getId());
          completionHandler = null;
        }
        break;
      case 397:
        if (soundPop != null) {
          soundPop.selectSound(actorBeans.get(0));
        }
        if (bcmController != null) {
          bcmController.addMidi(actorBeans.get(0));
        }
        break;
      case 6542:
        roleView.addActors(actorBeans);
        break;
      case 6543:
        if (bcmController != null) {
          bcmController.addActorMaterials(actorBeans);
        }
        break;
      case 6546:
        roleView.addScenes(actorBeans);
        break;
      case 6549:
        if (soundPop != null) {
          soundPop.addSounds(actorBeans);
        }
        break;
      case 6553:
        if (soundPop != null) {
          soundPop.addSounds(actorBeans);
          ToastUtils.show(this, getString(2131820763));
        }
        break;
      default:
        break;
    }
  }

  /**
   * Subclasses return true to run their own initMBcm first; normal setup then continues only when
   * they call afterInitMBcm. The default false makes onCreate arm the load timeout and call init
   * directly.
   */
  public boolean needToInitBcm() {
    return false;
  }

  public void initMBcm() {
  }

  public void afterInitMBcm() {
    init();
  }

  /**
   * Deferred with post on the decor view, so the keyboard provider and workspace setup run after
   * the current message rather than inside onCreate.
   */
  private void init() {
    getWindow()
        .getDecorView()
        .post(
            new Runnable() {
              @Override
              public void run() {
                deviceHelper.start();
                setupWorkspace();
              }
            });
  }

  /**
   * Binds every view field by id and must run after setContentView, because later methods use
   * these fields without null checks. The loading screen's back button finishes the activity.
   */
  private void initView() {
    leftGuideline = findViewById(2131361941);
    bottomGuideline = findViewById(2131362656);
    rightGuideline = findViewById(2131362659);
    debugView = findViewById(2131362255);
    sideBarCover = findViewById(2131363127);
    bottomViewStub = findViewById(2131361999);
    keyboardDiscView = findViewById(2131361991);
    bottomImage = findViewById(2131362420);
    bottomLayout = findViewById(2131362036);
    roleView = findViewById(androidx.constraintlayout.widget.R.id.middle);
    webViewStub = findViewById(2131361920);
    webGuideline = findViewById(2131363269);

    videoContainer = findViewById(2131363600);
    sideBar = findViewById(androidx.constraintlayout.widget.R.id.left);
    blockActorPop = findViewById(2131362247);
    cutActorName = findViewById(2131363339);
    cutActorLayout = findViewById(2131362676);
    cutActorImage = findViewById(2131362454);
    overlayView = findViewById(2131363549);
    loadingView = findViewById(2131362092);
    loadingProgressText = loadingView.findViewById(2131363374);
    retryText = loadingView.findViewById(2131363346);
    backButton = loadingView.findViewById(2131362463);
    backButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            finish();
          }
        });
    stageLayout = findViewById(2131363022);
    funcBar = findViewById(2131362002);

    photoContainer = findViewById(2131362253);

    savingPopView = findViewById(2131362261);
  }

  /**
   * Loads the controller's static workspace URL into the web view; does nothing until the web view
   * has been inflated.
   */
  public void loadWorkspace() {
    if (webView != null) {
      String url = BcmController.getWorkspaceUrl();
      webView.loadUrl(url);
    }
  }

  /**
   * True only while the applied status is -1.
   */
  public boolean isRuning() {
    return status == -1;
  }

  /**
   * Switches to state 0, reloads the workspace page and refreshes the controller, in that order.
   */
  public void refresh() {
    changeStatus(0);
    loadWorkspace();
    bcmController.refresh();
  }

  public String getActorStylePath(String currentStyleId) {
    return bcmController.getActorStylePath(currentStyleId);
  }

  public void closeAutoSave() {
    autoSaveClosed = true;
  }

  public void reloadBcm() {
    this.reloadBcm(false);
  }

  /**
   * simply true selects the controller's reloadSimply instead of reload.
   */
  public void reloadBcm(boolean simply) {

    if (simply) {
      bcmController.reloadSimply();
    } else {
      bcmController.reload();
    }
  }

  public void refreshMeta() {
    bcmController.refreshMeta();
  }

  public void retryCheckMaterial() {
    if (bcmController != null) {
      bcmController.retryCheckMaterial();
    }
  }

  public void changeBcm(@NonNull WorksEvent worksEvent) {
    if (bcmController != null) {
      bcmController.changeWork(worksEvent);
    }
  }

  public void checkIsEmpty(EmptyCheckListener listener) {
    bcmController.checkIsEmpty(listener);
  }

  /**
   * Lays the screen out for the current orientation. With a controller, landscape enters landscape
   * mode; portrait enters portrait mode, creates the full-screen bottom bar on first use, updates
   * its upload button, hides the debug view and resizes the stage. The actor list is visible only
   * in landscape state 0, and state-specific adjustments follow. The sidebar, decor padding, web
   * view bottom constraint and webGuideline are updated even without a controller.
   */
  private void updateOrientationLayout() {
    Configuration mConfiguration = this.getResources().getConfiguration();
    int orientation = mConfiguration.orientation;
    boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
    if (bcmController != null) {
      if (isLandscape) {
        bcmController.enterLandscape();
      } else {
        debugView.setType(-1);
        bcmController.enterPortrait();
        // A ViewStub can be inflated only once, so the null check both creates the bar lazily and
        // makes later calls reuse the same instance.
        if (fullScreenBottom == null) {
          fullScreenBottom = (CmFullScreenBottomView) bottomViewStub.inflate();
          fullScreenBottom.init(
              bcmController,
              this,
              keyboardDiscView,
              bottomImage,
              bottomLayout);
        }
        fullScreenBottom.updateUploadVisibility(!uploadHidden && showUploadButton());
        debugView.hide();
        bcmController.resizeStage();
      }
      if (isLandscape && status == 0) {
        roleView.setVisibility(View.VISIBLE);
      } else {
        roleView.setVisibility(View.GONE);
      }

      // State 1 keeps the stage full screen; while running, the actor list follows the orientation
      // if the sidebar model reports 0, and landscape shows the debug view again.
      switch (status) {
        case 1:
          bcmController.setStageFullScreen(true);
          break;
        case -1:
          if (sideBarVm.getStatus() == 0) {
            roleView.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
          }
          if (isLandscape) {
            debugView.show(
                bcmController,
                true);
          }
          break;
        default:
      }
    }
    // Cutout padding follows the orientation: left edge in landscape, top edge in portrait; with
    // no cutout width the current padding is left as it is.
    if (sidePadding > 0) {
      getWindow().getDecorView().setPadding(isLandscape ? sidePadding : 0, isLandscape ? 0 : sidePadding, 0, 0);
    }

    sideBarVm.landscape.set(isLandscape);
    if (isLandscape) {
      sideBar.setVisibility(View.VISIBLE);
    } else {
      sideBar.setVisibility(View.GONE);
    }
    // Whichever of setupWorkspace and this method runs first inflates the stub, and the null check
    // keeps the stub from being inflated twice.
    if (webView == null) {
      webView = (DWebView) webViewStub.inflate();
    }

    // In portrait the web view's bottom is tied to the view with id 2131361941, the same id that
    // initView binds to leftGuideline.
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) webView.getLayoutParams();
    if (isLandscape) {
      // 横屏模式，webView的bottom跟踪当前布局的bottom
      params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
    } else {
      // 竖屏模式，webView的bottom跟踪引导线
      params.bottomToBottom = 2131361941;
    }
    // Landscape puts webGuideline at 0; portrait places it at guideOffset from layoutGuidelines,
    // truncated to an int.
    webGuideline.setGuidelineBegin(isLandscape ? 0 : (int) guideOffset);
  }

  /**
   * Rebinds the actor view to the controller and its containers before a reload replaces the work
   * data.
   */
  @Override
  public void onBeforeReloadBcm() {
    roleView.bind(bcmController, materialRepo, this, photoContainer);
  }

  /**
   * Prepares the native panels and then creates the controller in the background. The block actor
   * panel's width is computed in a post, after the stage and sidebar have been laid out.
   */
  private void setupWorkspace() {
    StatusBarUtils.setTranslucent(this, true, Color.TRANSPARENT);
    if (webView == null) {
      webView = (DWebView) webViewStub.inflate();
    }

    keyboardDiscView.init();
    debugView.init();
    debugView.attach(roleView, webView, this);

    sideBar.init(sideBarVm, getWorkId(), showUploadButton());
    sideBar.setScreenSelect(false);

    keyboardDiscView.post(
        new Runnable() {
          @Override
          public void run() {
            // Fallback when the stage is not yet measured: the long side (or the screen width
            // while screenLongSide is still 0) minus 84 dp on notched phones or 62 dp otherwise;
            // for example, 2400 px at density 3 with a notch gives 2400 - 252 = 2148.
            int blockPopWidth = stageLayout.getWidth() - sideBar.getWidth();
            if (blockPopWidth <= 0) { // 布局宽度为0或负数时重新计算
              boolean isPhoneNotch = DeviceInfo.getInstance().hasNotch; // 刘海屏手机预留更多宽度
              int screenLongSide = ScreenInfo.screenLongSide;
              blockPopWidth = (screenLongSide == 0 ? ScreenUtils.getScreenWidth(
                  getViewContext()
              ) : screenLongSide) - ScreenUtils.dp2px(
                  getViewContext(),
                  isPhoneNotch ? 84.0F : 62.0F
              );
            }
            blockActorPop.init(
                blockPopWidth,
                NewBcmActivity.this
            );
          }
        });
    funcBar.setSidebarVM(sidebarVm);

    // If construction throws, createBcmController reports it through onLoadBcmError on the UI
    // thread. bcmController then stays null and onReady never fires.
    BackgroundExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            createBcmController(
                new BcmLoadListener() {
                  @Override
                  public void onReady() {
                    // onReady is ignored once the activity is finishing or destroyed. It arms
                    // another load timeout, lays out for the orientation, initialises the web view
                    // and loads the workspace page before binding the actor view. The controller's
                    // BcmVO must exist; otherwise the load fails through onLoadBcmError and
                    // editing never starts.
                    if (isFinishing() || isDestroyed()) {
                      return;
                    }
                    startLoadTimeout(loadTimeout);
                    if (hasVideo()) {
                      sideBar.showVideoTab();
                    }
                    updateOrientationLayout();
                    WebViewInitializer.init(NewBcmActivity.this, webView);
                    loadWorkspace();
                    if (bcmController != null
                        && bcmController.getBcmVO() != null) {
                      roleView.bind(
                          bcmController,
                          materialRepo,
                          NewBcmActivity.this,
                          photoContainer);
                      // Editing starts only after the actor view is bound to the controller.
                      bcmController.startEdit(false);
                      // The actor chip opens CurrentActorsPop anchored at the chip's own position;
                      // its height runs from the chip's top down to the bottom bar's top minus 6
                      // dp. For example, bar top 1800, chip top 300 and 6 dp = 18 px give 1482.
                      cutActorLayout.setOnClickListener(
                          new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                              CreativeTracker.getInstance().trackEvent(
                                  "舞台编辑-全屏", "舞台全屏-切换角色", null
                              );

                              PopupBuilder centerView = new PopupBuilder(NewBcmActivity.this);
                              centerView.hasShadowBg(false)
                                  .offsetY(view.getTop()).offsetX(view.getLeft())
                                  .dismissOnTouchOutside(false)
                                  .dismissOnBackPressed(false)
                                  .popupAnimation(PopupAnimation.NoAnimation)
                                  .asCustom(
                                      new CurrentActorsPop(
                                          NewBcmActivity.this,
                                          view.getWidth(),
                                          fullScreenBottom.getTop() - view.getTop() - ScreenUtils.dp2px(
                                              NewBcmActivity.this,
                                              6.0F
                                          ),
                                          bcmController,
                                          NewBcmActivity.this,
                                          cutActorLayout
                                      )
                                  )
                                  .show();
                            }
                          });
                    } else {
                      onLoadBcmError(new RuntimeException("The instance of BcmVO in DataStore is null."));
                    }
                  }
                });
          }
        });
  }

  /**
   * Subclasses override this to hide the upload button; it is read by the sidebar,
   * showUploadWhenNeed and updateOrientationLayout.
   */
  public boolean showUploadButton() {
    return true;
  }

  /**
   * Clears uploadHidden, so later orientation changes follow showUploadButton again; the bottom
   * bar is updated only if it already exists.
   */
  public void showUploadWhenNeed() {
    uploadHidden = false;
    sideBar.setShowUpload(showUploadButton());
    if (fullScreenBottom != null) {
      fullScreenBottom.setShowUpload(showUploadButton());
    }
  }

  public void showSideBottomUpload() {
  }

  /**
   * Sets uploadHidden so updateOrientationLayout keeps the button hidden after later orientation
   * changes too.
   */
  public void hideUploadButtonAlways() {
    uploadHidden = true;
    sideBar.setShowUpload(false);
    if (fullScreenBottom != null) {
      fullScreenBottom.setShowUpload(false);
    }
  }

  public void hideSideBottomUpload() {
    sideBar.collapse();
  }

  /**
   * The uploader is visible only while running (status -1) and while the debug view type is -1.
   */
  @Override
  public final void showUploader() {
    sideBar.setUploaderVisible(status == -1 && debugView.getType() == -1);
  }

  /**
   * Tilt readings beyond threshold 30 are posted to handler as message 4, which forwards them to
   * the controller.
   */
  @Override
  public void startTiltLitstener() {
    sensorManager.setHandler(handler);
    sensorManager.setTiltThreshold(30);
    sensorManager.startTilt();
  }

  @Override
  public void stopTiltLitstener() {
    sensorManager.stopTilt();
  }

  /**
   * Shake detection uses threshold 400, and handler forwards each shake to the controller as
   * message 3.
   */
  @Override
  public void startShakeLitstener() {
    sensorManager.setHandler(handler);
    sensorManager.setShakeThreshold(400);
    sensorManager.startShake();
  }

  @Override
  public void stopShakeLitstener() {
    sensorManager.stopShake();
  }

  /**
   * Builds the controller from the current work, the web view and two string resources for the
   * save dialog; it runs on the background executor started by setupWorkspace.
   */
  private void createBcmController(BcmLoadListener listener) {
    try {
      String saveStr = getResources().getString(2131820680);
      String notSave = getResources().getString(2131820681);
      SaveDialogText optional = new SaveDialogText(saveStr, notSave);
      bcmController = new BcmController(worksEvent, this, webView, optional, listener);
    } catch (final Exception e) {
      e.printStackTrace();
      runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              onLoadBcmError(e);
            }
          });
    }
  }

  @Override
  public abstract void onRecievePluginSyncMsg(PluginJsBridgeBaseBean bean);

  @Override
  public abstract void onRecievePluginAsyncMsg(
      PluginJsBridgeBaseBean msgBean,
      PluginCallback listener
  );

  /**
   * Like the three loading callbacks that follow, this one updates the loading text and retry link
   * and returns early once hideLoadingPop has removed the loading view and nulled its fields.
   */
  @Override
  public void onLoadCloudBaseMaterialProgress(int progress) {
    if (loadingView == null) {
      return;
    }
    retryText.setVisibility(View.GONE);
    loadingProgressText.setText(getString(2131820740, progress));
  }

  @Override
  public void onStartLoadCloudBaseMaterial() {
    if (loadingView == null) {
      return;
    }
    retryText.setVisibility(View.GONE);
    loadingProgressText.setText(getString(2131820740, 0));
  }

  @Override
  public void onLoadCloudBaseMaterialDone() {
    if (loadingView == null) {
      return;
    }
    retryText.setVisibility(View.GONE);
    loadingProgressText.setText(2131820754);
  }

  /**
   * Only the error state reveals the retry link; showLoading wired it to retryCheckMaterial.
   */
  @Override
  public void onLoadCloudBaseMaterialError() {
    if (loadingView == null) {
      return;
    }
    retryText.setVisibility(View.VISIBLE);
    loadingProgressText.setText(2131820678);
  }

  /**
   * Hides the saving and loading overlays, then passes the work uid to the microphone recorder.
   */
  @Override
  public void loadBcmDone() {
    hideSavintPop();
    hideLoadingPop();
    getMic().setWorkUid(getWorkUid());
  }

  /**
   * Shows the loading screen with retry hidden; tapping retry later runs the material check again.
   * The frame animation is started in a post on its view, so it begins after the current layout
   * work.
   */
  public void showLoading() {
    View view = loadingView;
    if (view == null) {
      return;
    }
    view.setVisibility(View.VISIBLE);
    retryText.setVisibility(View.GONE);
    retryText.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            retryCheckMaterial();
          }
        });
    loadingProgressText.setText(2131820754);
    final FrameImageView animView = loadingView.findViewById(2131362497);
    animView.post(
        new Runnable() {
          @Override
          public void run() {
            startLoadingAnim(animView);
          }
        });
  }

  private void startLoadingAnim(FrameImageView animView) {
    animView.setData(creativeLoadingAnimResource);
  }

  /**
   * Finishes loading: marks layout and loading as done, then detaches the loading view and drops
   * its references, so later progress callbacks do nothing. At most one first-time guide is shown:
   * the run guide for works of type 2, otherwise the video guide when the sidebar has a video tab;
   * each preference flag is set before showing, so each guide appears only once.
   */
  public void hideLoadingPop() {
    layoutDone = true;
    bcmLoaded = true;
    stageLayout.removeView(loadingView);
    loadingView = null;
    retryText = null;
    loadingProgressText = null;
    if (needGuideView() && worksEvent.type == 2 && !CreativePrefs.isRunGuideShown()) {
      CreativePrefs.setRunGuideShown();
      showRunGuide();
    } else if (needGuideView() && sideBar.hasVideoTab() && !CreativePrefs.isVideoGuideShown()) {
      CreativePrefs.setVideoGuideShown();
      new PopupBuilder(this)
          .dismissOnBackPressed(false)
          .popupAnimation(PopupAnimation.NoAnimation)
          .asCustom(
              new FullScreenGuildVideoPop(
                  this,
                  new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      changeToVideo();
                    }
                  }))
          .show();

    }
    // Subclasses returning true from showVideoAfterLoading get the video view built, the video tab
    // shown and state 2 selected, unless the video view already exists.
    if (showVideoAfterLoading() && !videoInited) {
      initVideoView(videoContainer, 2131363600);
      sideBar.showVideoTab();
      videoInited = true;
      sideBarVm.changeStatus(2);
      sideBar.selectTab(2);
    }
  }

  public void showSavingPop() {
    savingPopView.setVisibility(View.VISIBLE);
  }

  public void hideSavintPop() {
    savingPopView.setVisibility(View.GONE);
  }

  /**
   * Toggles run or stop through the sidebar view model; this activity's status field changes only
   * when applyWorkStatus receives the new value.
   */
  public void runOrStop() {
    sideBarVm.runOrStop();
  }

  @Override
  public boolean needAutoSave() {
    return true;
  }

  /**
   * Runs at the end of onCreate, and only when the intent carried a WorksEvent.
   */
  public abstract void onMCreate();

  /**
   * Runs last in onDestroy, after the web view has been destroyed.
   */
  public abstract void onMDestroy();

  /**
   * Runs before super.onPause, after the help popup has been paused and the keyboard observer
   * detached.
   */
  public abstract void onMPause();

  /**
   * Runs at the end of onStop, after the autosave, the controller pause and the overlay change.
   */
  public abstract void onMStop();

  /**
   * Runs after super.onResume and before the controller resumes.
   */
  public abstract void onMResume();

  /**
   * Decides whether onReady shows the video tab and whether status 2 builds the video view.
   */
  public abstract boolean hasVideo();

  public boolean showVideoAfterLoading() {
    return false;
  }

  @NonNull
  public abstract CreationMode getCreationMode();

  /**
   * Receives videoContainer together with the same id it was bound with in initView.
   */
  public abstract void initVideoView(FrameLayout videoContainer, int layout);

  public abstract void showVideo();

  public abstract void hideVideo();

  /**
   * Called for a missing WorksEvent, a failed controller construction, a null BcmVO in onReady and
   * a load timeout; construction failures arrive on the UI thread.
   */
  @Override
  public abstract void onLoadBcmError(Exception e);

  /**
   * Called when status leaves -1, before the new state's views are applied.
   */
  public abstract void onStatusChangeFromRun();

  public abstract void onTopMenuClick();

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public Context getViewContext() {
    return this;
  }

  /**
   * Returns an empty string when no work was passed in.
   */
  @Override
  public String getWorkId() {
    return worksEvent != null ? worksEvent.getWorkId() : "";
  }

  /**
   * Returns an empty string until the controller exists.
   */
  public String getWorkUid() {
    return bcmController != null ? bcmController.getWorkUid() : "";
  }

  /**
   * Gates the first-time run and video guides in hideLoadingPop.
   */
  public abstract boolean needGuideView();

  /**
   * Maps the creation mode to theatre settings: mode 1 gives "hidden" with the first flag true,
   * mode 2 gives "translucent" with the last flag true, and any other mode gives "visible" with
   * both flags false.
   */
  @Override
  @NonNull
  public TheatreConfig initTheateConfig() {
    CreationMode creationMode = getCreationMode();
    int mode = creationMode.getMode();
    String visibility = "visible";
    if (mode == 1) {
      visibility = "hidden";
    } else if (mode == 2) {
      visibility = "translucent";
    }
    return new TheatreConfig(creationMode.getMode() == 1, visibility, creationMode.getMode() == 2);
  }

  /**
   * Only creation mode 2 hides content while locked.
   */
  @Override
  public boolean needHideWhenLock() {
    return getCreationMode().getMode() == 2;
  }

  /**
   * Imports an audio file into the open sound picker. It refuses with a toast when no sound picker
   * is showing, when the file path is empty, or when the work already has 30 or more sounds. The
   * copy into the work directory reports back through a callback, and only a successful copy
   * becomes an upload bean dispatched as request 6553.
   */
  @Override
  public void copyAndImportAudio(AudioFileBean musicBean) {
    BasePopupView pop = soundPop;
    if (pop == null || !pop.isShow()) {
      ToastUtils.show(
          this,
          getString(2131820751)
      );
      return;
    }
    if (TextUtils.isEmpty(musicBean.path)) {
      ToastUtils.show(this, getString(2131820749));
      return;
    }
    if (bcmController.getSounds().length >= 30) {
      ToastUtils.show(this, getString(2131820805));
      return;
    }
    AudioFileUtils.copyAudio(
        musicBean,
        bcmController.getWorkDir(),
        getApplicationContext(),
        isCopied -> uploadMaterialAudio(musicBean, isCopied)
    );
  }

  /**
   * Ends any inline actor edit before scrolling, then syncs the sidebar's actor thumbnail with the
   * controller's current actor.
   */
  @Override
  public void actorScrollTo(int position) {
    if (roleView.getAdapter().getEditingItem() != null) {
      roleView.getAdapter().getEditingItem().setEditStatus(false);
    }
    roleView.scrollToActor(position, true);
    // 适配滑动切换当前角色
    sideBar.setCurrentActorStyle(
        bcmController.getStyleUrl(
            bcmController.getCurrentActor().getCurrent_style_id()
        ),
        bcmController.getCurrentActor().isBackground
    );
  }

  @Override
  public SideBarViewModel getSideBarVm() {
    return sideBarVm;
  }

  /**
   * Hides the sidebar cover, marks the run guide as shown so hideLoadingPop will not show it
   * again, and passes a string resource to the showNewBeeRunGuide hook.
   */
  @Override
  public void newComerBlockGuideFinish() {
    hideSideBarCover();
    CreativePrefs.setRunGuideShown();
    showNewBeeRunGuide(
        this.getResources().getString(2131820706)
    );
  }

  /**
   * Clears any inline edit and reloads the actor list; the block panel's actor adapter is also
   * flagged for refresh when it exists.
   */
  @Override
  public void updateUserList() {
    if (roleView.getAdapter().getEditingItem() != null) {
      roleView.getAdapter().getEditingItem().setEditStatus(false);
    }
    roleView.getAdapter().setEditingItem(null);
    roleView.getAdapter().notifyDataSetChanged();
    if (blockActorPop.getActorAdapter() != null) {
      blockActorPop.getActorAdapter().setNeedRefresh(true);
      blockActorPop.getActorAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public void actorAddInfo(int position) {
    roleView.getAdapter().notifyItemInserted(position);
  }

  /**
   * Notifies the actor list of the removal first, then lets the bottom bar react if it has been
   * inflated.
   */
  @Override
  public void deleteActor(int position) {
    roleView.getAdapter().notifyItemRemoved(position);
    if (fullScreenBottom != null) {
      fullScreenBottom.onActorDeleted();
    }
  }

  /**
   * Keeps the actor view and the block panel's scene list on the same selected index.
   */
  @Override
  public void updateScenList(int position) {
    roleView.updateScenes(position);
    if (blockActorPop.getSceneAdapter() != null) {
      blockActorPop.getSceneAdapter().setSelectedIndex(position);
      blockActorPop.getSceneAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public void sceneScrollTo(int position) {
    roleView.scrollToScene(position, true);
  }

  @Override
  public boolean isStageFullScreen() {
    return stageFullScreen;
  }

  public MicRecorder getMic() {
    return mic;
  }

  /**
   * Restarts microphone recording: stops any previous session, gives the recorder this activity's
   * handler, asks for permission, then starts recording with threshold 0.3. onGranted starts the
   * recorder again with the same threshold, while a denial stops a running project and shows a
   * toast.
   */
  @Override
  public void startMic() {
    getMic().stop();
    getMic().setHandler(getHandler());
    getMic().requestPermission(
        this,
        new MicPermission.Callback() {
          @Override
          public void onStop() {
            runOrStop();
          }

          @Override
          public void onDenied() {
            if (sideBarVm != null && sideBarVm.status != null && sideBarVm.status.get().intValue() == -1) {
              // 如果处于运行状态，需要停止
              runOrStop();
            }

            Toast.makeText(NewBcmActivity.this, 2131820824, Toast.LENGTH_SHORT)
                .show();
          }

          @Override
          public void onGranted() {
            // 已有权限
            mic.start();
            mic.setThreshold(0.3F);
          }
        }
    );
    getMic().start();
    getMic().setThreshold(0.3F);
  }

  @Override
  public void stopMic() {
    getMic().stop();
  }

  /**
   * For request 101, a denied first result stops a running project and shows a toast; any other
   * outcome, including an empty result array, starts the recorder at threshold 0.3.
   */
  @Override
  @TargetApi(23)
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 101) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
        if (sideBarVm != null && sideBarVm.status != null && sideBarVm.status.get().intValue() == -1) {
          runOrStop();
        }
        Toast.makeText(this, 2131820824, Toast.LENGTH_SHORT).show();
      } else {
        mic.start();
        mic.setThreshold(0.3F);
      }
    }
  }

  /**
   * 键盘高度变化时通知积木编辑器
   */
  @Override
  public final void onKeyboardHeightChanged(int height, int orientation) {
    // The baseline is recorded on the first call, even when the screen sizes are still unknown and
    // the method returns right after.
    if (keyboardBaseHeight == -9999) {
      keyboardBaseHeight = height;
    }
    boolean isLandScreen = orientation == Configuration.ORIENTATION_LANDSCAPE;
    if (ScreenInfo.landScreenHeight == 0 || ScreenInfo.screenLongSide == 0) {
      return; // 第一次进来没有获取到内容区域尺寸
    }
    int contentHeight = isLandScreen ? ScreenInfo.landScreenHeight : ScreenInfo.screenLongSide;
    // The keyboard counts as shown when it rises more than a quarter of the content height above
    // the baseline; landscape uses landScreenHeight and portrait the long side. For example, in
    // landscape with height 1080 and baseline 0, a report of 300 exceeds 270 and fires
    // onKeyboardShow; a later report of 100 fires onKeyboardHide once.
    if (height - keyboardBaseHeight > contentHeight / 4) {
      keyboardShown = true;
      bcmController.onKeyboardShow();
    } else if (keyboardShown) {
      bcmController.onKeyboardHide();
      keyboardShown = false;
    }

    // The rise above the baseline is posted on every report, shown or hidden, as the bottom of a
    // Rect tagged with the work uid.
    Rect r = new Rect();
    r.bottom = height - keyboardBaseHeight;
    EventBus.getDefault().post(new KeyboardHeightEvent(getWorkUid(), r));
  }

  /**
   * Each call creates a new SelectSoundPop and replaces the previous reference; soundPop then
   * receives imported sounds and is told to stop playback in onStop.
   */
  @Override
  public void showSelectSoundPop(String type, CompletionHandler callback) {
    soundPop = new SelectSoundPop(this, bcmController, type, callback);

    new PopupBuilder(this)
        .dismissOnBackPressed(false)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(soundPop)
        .show();
  }

  /**
   * The flag carries the copy result from AudioFileUtils; false drops the file without a message.
   */
  private void uploadMaterialAudio(AudioFileBean musicBean, boolean hasPermission) {
    if (!hasPermission) {
      return;
    }
    MaterialActorBean materialSoundBean =
        MaterialActorBean.createUploadBean(
            musicBean.path,
            musicBean.name,
            musicBean.extension
        );
    dispatchMaterials(6553, Collections.singletonList(materialSoundBean));
  }

  @Override
  public void openStylePanel(int currentStyleType, ActorVO actorVO, CompletionHandler<Object> callback) {
    new PopupBuilder(this)
        .dismissOnBackPressed(false)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(
            new BlockChangeStylePop(this, actorVO, bcmController, currentStyleType, callback))
        .show();
  }

  /**
   * Opens the name editor for a new variable, showing the current actor's image and the existing
   * global and entity names. Repeat calls within 1000 ms are ignored. An empty name or a cancel
   * completes the callback with no value; otherwise the controller adds an "any" variable and
   * receives the callback.
   */
  @Override
  public void addVarible(AddVariableMsg addVariableMsg, CompletionHandler<Object> callback) {
    if (ClickUtils.isFastClick(1000L)) {
      return;
    }
    new PopupBuilder(NewBcmActivity.this)
        .autoOpenSoftInput(true)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(
            new FullScreenEditPop(
                NewBcmActivity.this,
                getWorkUid(),
                1
            ).setActorImage(bcmController.getStyleUrl(
                bcmController.getCurrentActor().getCurrent_style_id()
            )).setNamePool(
                addVariableMsg.getGlobal(),
                addVariableMsg.getEntity()
            ).setOnEditListener(
                new FullScreenEditPop.OnEditListener() {
                  @Override
                  public void onNameConfirm(String currentName, boolean flag) {
                    if (TextUtils.isEmpty(currentName)) {
                      callback.complete();
                    } else {
                      bcmController.addVariable(
                          "any",
                          currentName,
                          flag,
                          callback
                      );
                    }
                  }

                  @Override
                  public void onCancel() {
                    callback.complete();
                  }

                  @Override
                  public void onTextConfirm(String name) {
                  }
                }))
        .show();
  }

  /**
   * Same flow as addVarible, but with editor type 2 and variable kind "list".
   */
  @Override
  public void addList(AddVariableMsg addListMsg, CompletionHandler<Object> callback) {
    if (ClickUtils.isFastClick(1000L)) {
      return;
    }
    new PopupBuilder(NewBcmActivity.this)
        .autoOpenSoftInput(true)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(
            new FullScreenEditPop(
                NewBcmActivity.this,
                getWorkUid(),
                2
            ).setActorImage(bcmController.getStyleUrl(bcmController.getCurrentActor().getCurrent_style_id())).setNamePool(
                addListMsg.getGlobal(),
                addListMsg.getEntity()
            ).setOnEditListener(
                new FullScreenEditPop.OnEditListener() {
                  @Override
                  public void onNameConfirm(String name, boolean flag) {
                    if (TextUtils.isEmpty(name)) {
                      callback.complete();
                    } else {
                      bcmController.addVariable(
                          "list",
                          name,
                          flag,
                          callback
                      );
                    }
                  }

                  @Override
                  public void onCancel() {
                    callback.complete();
                  }

                  @Override
                  public void onTextConfirm(String name) {
                  }
                }))
        .show();
  }

  /**
   * The broadcast editor checks names against the existing broadcast names only, with no entity
   * list; a non-empty name goes to addBroadcast along with the callback.
   */
  @Override
  public void addBroadcaset(AddBroadcastMsg msg, CompletionHandler<Object> callback) {
    if (ClickUtils.isFastClick(1000L)) {
      return;
    }
    new PopupBuilder(NewBcmActivity.this)
        .autoOpenSoftInput(true)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(
            new FullScreenEditPop(
                NewBcmActivity.this,
                getWorkUid(),
                4
            ).setNamePool(
                msg.getNames(),
                null
            ).setOnEditListener(
                new FullScreenEditPop.OnEditListener() {
                  @Override
                  public void onNameConfirm(String name, boolean flag) {
                    if (TextUtils.isEmpty(name)) {
                      callback.complete();
                    } else {
                      bcmController.addBroadcast(name, callback);
                    }
                  }

                  @Override
                  public void onCancel() {
                    callback.complete();
                  }

                  @Override
                  public void onTextConfirm(String name) {
                  }
                }))
        .show();
  }

  /**
   * Starts MIDI recording with the last saved MIDI mode and keeps the callback. completionHandler
   * is completed with a sound id when a 396 result is dispatched, or with no value when request
   * 396 ends without RESULT_OK.
   */
  @Override
  public void addMidi(
      String filename,
      String soundUri,
      String keyArgs,
      CompletionHandler<Object> callback
  ) {
    MidiManager.startRecord(
        this,
        soundUri,
        keyArgs,
        CreativePrefs.getMidiMode(),
        filename
    );
    setCompletionHandler(callback);
  }

  public void setCompletionHandler(
      CompletionHandler<Object> callback
  ) {
    this.completionHandler = callback;
  }

  @Override
  public final void clickRestore() {
    CreativeTracker.getInstance().trackEvent("舞台编辑-横屏", "舞台-重做", null);

    bcmController.hideKeyboard();
    bcmController.redo();
  }

  /**
   * Tears down the debug view, loading dialog, sensors and MIDI manager before super.onDestroy;
   * then the keyboard provider, controller, EventBus registration, microphone and handler messages
   * follow. The creation time since the start stored in onCreate is tracked in whole seconds and
   * the start is reset.
   */
  @Override
  protected void onDestroy() {
    if (debugView != null) {
      debugView.release();
    }
    Dialog dialog = loadingDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    if (sensorManager != null) {
      sensorManager.release();
    }
    MidiManager.getInstance().release();
    super.onDestroy();

    if (deviceHelper != null) {
      deviceHelper.close();
    }
    if (bcmController != null) {
      bcmController.destroy();
    }

    EventBus.getDefault().unregister(NewBcmActivity.this);
    mic.release();
    mic.stop();
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

    // 创作时长统计
    {
      // Example: a stored start of 10 000 ms and a current time of 75 500 ms give 65 500 ms,
      // tracked as 65 seconds.
      long duration = System.currentTimeMillis() - CreativePrefs.getCreateStartTime();
      CreativeTracker.getInstance().trackDuration("创作页面", "在创作页面内进行创作", duration / 1000L);
      CreativePrefs.setCreateStartTime(0L);
    }

    // The web view is detached from its parent before it is stopped, cleared and destroyed.
    if (webView != null) {
      ViewGroup parent = (ViewGroup) webView.getParent();
      if (parent != null) {
        parent.removeView(webView);
      }
      webView.stopLoading();
      webView.getSettings().setJavaScriptEnabled(false);
      webView.clearHistory();
      webView.clearView();
      webView.removeAllViews();
      webView.destroy();
    }
    onMDestroy();
  }

  /**
   * Routes returned results. With RESULT_OK, material pickers (6542, 6543, 6546, 6549) return a
   * serializable "actorBeans" list, and MIDI requests (396, 397) return "midi_data", whose mode is
   * saved and which is wrapped as one material bean. Photo requests pass ResultInfo to the actor
   * view, with true for 6547 and false for 6548. For other result codes only 396 is handled.
   */
  @Override
  protected void onActivityResult(
      int requestCode,
      int resultCode,
      Intent data
  ) {
    super.onActivityResult(requestCode, resultCode, data);
    if (Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        case 6542:
        case 6543:
        case 6546:
        case 6549:
          List<MaterialActorBean> actorBeans =
              (List<MaterialActorBean>) data
                  .getSerializableExtra("actorBeans");
          dispatchMaterials(requestCode, actorBeans);
          break;
        case 396:
        case 397:
          MidiMaterialBean midi =
              (MidiMaterialBean) data.getSerializableExtra("midi_data");
          MaterialActorBean midiMaterialBean =
              MaterialActorBean.parseFromMidiBean(midi.getName(), midi.getId(), midi.getExt());
          CreativePrefs.setMidiMode(midi.getMode());
          dispatchMaterials(
              requestCode,
              Collections.singletonList(midiMaterialBean)
          );
          break;
        case 6547:
          Bundle info19 = data.getExtras();
          ResultInfo resultInfo19 = (ResultInfo) info19.getSerializable(
              "resultInfo");
          roleView.onPhotoResult(resultInfo19, true);
          break;
        case 6548:
          ResultInfo resultInfo19Multi = (ResultInfo) data.getExtras().getSerializable(
              "resultInfo");
          roleView.onPhotoResult(resultInfo19Multi, false);
          break;
        default:
          break;
      }
    } else {
      switch (requestCode) {
        case 396:
          // Result code 123 saves the returned mode, defaulting to 1; any pending completion is
          // then finished with no value and cleared.
          if (resultCode == 123) {
            CreativePrefs.setMidiMode(
                data.getIntExtra(
                    "mode",
                    1
                )
            );
          }
          if (null != completionHandler) {
            completionHandler.complete();
            completionHandler = null;
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Handles image results on the main thread. An event is ignored unless it carries a result with
   * ResultInfo and a work uid equal, ignoring case, to this controller's; only type 1 becomes a
   * new actor.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetImagePathResult(ImagePathEvent photoResultEvent) {
    if (photoResultEvent != null && photoResultEvent.result != null && photoResultEvent.result.getResultInfo() != null
        && !TextUtils.isEmpty(photoResultEvent.workUid)) {
      if (photoResultEvent.workUid.equalsIgnoreCase(bcmController.getWorkUid())) {
        PhotoPathResult photoResult = photoResultEvent.result;
        if (photoResult.getType() == 1) {
          ResultInfo info = photoResult.getResultInfo();
          MaterialActorBean mActorBean = new MaterialActorBean();
          mActorBean.setName(info.getRoleName());
          // The Y of the centre point is negated, since the event and the actor bean use opposite
          // vertical directions.
          mActorBean.setCenterPoint(new CenterPoint(info.getCenterPointX(), -info.getCenterPointY()));
          // 截取 nemo_users_db/ 之后的相对路径
          String newPath = info.getFilePath();
          // Keeps the path after the first "nemo_users_db/"; for example,
          // ".../nemo_users_db/u1/a.png" becomes "u1/a.png", which is dispatched as request 6543.
          String subPath = newPath.substring(newPath.indexOf("nemo_users_db/") + "nemo_users_db/".length());
          mActorBean.setPath(subPath);
          dispatchMaterials(
              6543,
              Collections.singletonList(mActorBean)
          );
        }
      }
    }
  }

  /**
   * Re-applies the same immersive flags as onCreate whenever focus changes; the listener restores
   * them each time the system clears the full-screen flag.
   */
  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    final View decorView = getWindow().getDecorView();
    final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    if (Build.VERSION.SDK_INT >= 19) {
      getWindow()
          .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      decorView.setSystemUiVisibility(uiOptions);
    }
    decorView.setOnSystemUiVisibilityChangeListener(
        new View.OnSystemUiVisibilityChangeListener() {
          @Override
          public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
              decorView.setSystemUiVisibility(uiOptions);
            }
          }
        });
  }

  /**
   * Asks the controller for the workspace area and rewrites its coordinate in screen terms: left
   * is the sidebar width, top is 0, right is width times ratio plus the sidebar width, and bottom
   * is the sidebar height. For example, width 500, ratio 1.2 and sidebar 160 give right 760. Parse
   * or access failures go to onError with the exception message.
   */
  public void getWorkSpaceErea(
      String styleId,
      WorkAreaListener listener
  ) {
    bcmController.getWorkspaceArea(
        styleId, new OnReturnValue<Object>() {
          @Override
          public void onValue(Object o) {
            try {
              GetAreaMsg msg = JsonUtils.getInstance().fromJson(
                  o.toString(),
                  GetAreaMsg.class
              );
              msg.getCoordinate()
                  .setLeft(sideBar.getWidth());
              msg.getCoordinate()
                  .setTop(0.0);
              msg.getCoordinate()
                  .setRight(
                      msg.getCoordinate()
                          .getWidth() * msg.getCoordinate()
                          .getRatio() + sideBar.getWidth()
                  );
              msg.getCoordinate()
                  .setBottom(sideBar.getHeight());
              listener.onSuccess(msg);
            } catch (Exception e) {
              listener.onError(e.getMessage());
            }
          }
        }
    );
  }

  /**
   * Only with a controller: pushes the subclass's current user info to the tracker and then to the
   * controller.
   */
  public void onUserInfoChange() {
    if (bcmController != null) {
      UserInfo info = initUserInfo();
      CreativeTracker.getInstance()
          .setUserId(
              info.userId
          ).setNickname(
              info.nickname
          );
      bcmController.updateUserInfo(info);
    }
  }

  /**
   * Pauses an open help popup and detaches the keyboard observer, so no keyboard reports arrive
   * while paused.
   */
  @Override
  protected void onPause() {
    BasePopupView pop = this.helpPop;
    if (pop != null && pop.isShow()) {
      helpPop.onPagePause();
    }
    if (deviceHelper != null) {
      deviceHelper.setKeyboardHeightObserver(null);
    }
    onMPause();
    super.onPause();
  }

  /**
   * onRestart runs before onStart when returning from the stopped state; the saved status is
   * re-applied as a resume, so views come back without a workspace refresh.
   */
  @Override
  protected void onRestart() {
    super.onRestart();
    applyWorkStatus(status, true);
  }

  /**
   * Reattaches the keyboard observer, re-enables autosave and hides the overlay shown in onStop
   * after 100 ms; then an open help popup resumes, onMResume runs, and the controller resumes
   * last.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (deviceHelper != null) {
      deviceHelper.setKeyboardHeightObserver(this);
    }
    autoSaveClosed = false; // 如果 activity 被拉起，设定自动保存为可以自动保存
    if (overlayView.getVisibility() == View.VISIBLE) {
      overlayView.postDelayed(
          new Runnable() {
            @Override
            public void run() {
              overlayView.setVisibility(View.GONE);
            }
          },
          100L
      );
    }
    BasePopupView pop = this.helpPop;
    if (pop != null && pop.isShow()) {
      helpPop.onPageResume();
    }
    onMResume();

    if (bcmController != null) {
      bcmController.resume();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();

    // A running project is stopped both through the sidebar model and through the shared runtime.
    if (sideBarVm.status.get().intValue() == -1) {
      runOrStop();
      BcmRuntime.getInstance().stop();
    }

    // Autosave needs a loaded work and autoSaveClosed false (finish sets it true); the flag passed
    // is the inverse of the work's publish status.
    if (!autoSaveClosed && bcmLoaded) {
      if (worksEvent != null && bcmController != null) {
        bcmController.autoSave(!worksEvent.isHavePublishStatus());
      }
    }

    // Sound preview playback stops and the controller pauses before the overlay covers the screen.
    if (soundPop != null) {
      soundPop.stopPlaying();
    }
    if (bcmController != null) {
      bcmController.pause();
    }
    // 进入后台时显示遮罩
    overlayView.setVisibility(View.VISIBLE);
    onMStop();
  }

  /**
   * Reads the WorksEvent from the intent before super.onCreate, binds the views, initialises MIDI
   * on a background thread and registers with EventBus. ScreenInfo.screenLongSide is reset to 0,
   * so keyboard handling waits until the layout listener measures again.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    worksEvent = (WorksEvent) getIntent().getSerializableExtra(WORKS);
    if (worksEvent != null) {
      CreativeTracker.getInstance().setWorkId(worksEvent.getWorkId());
    }
    super.onCreate(savedInstanceState);
    setContentView(2131558517);

    initView();
    BackgroundExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            MidiManager.getInstance().init(NewBcmActivity.this);
          }
        });

    EventBus.getDefault().register(NewBcmActivity.this);
    sensorManager = new SensorHelper(this);
    StatusBarUtils.init(this);
    ScreenInfo.screenLongSide = 0;
    sideBarVm = new SideBarViewModel(this, CreativeConfig.getInstance().sideBarConfig);
    sidebarVm = new FunctionBarViewModel(this);

    final View decorView = getWindow().getDecorView();
    final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    if (Build.VERSION.SDK_INT >= 19) {
      getWindow()
          .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      decorView.setSystemUiVisibility(uiOptions);
    }
    decorView.setOnSystemUiVisibilityChangeListener(
        new View.OnSystemUiVisibilityChangeListener() {
          @Override
          public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
              decorView.setSystemUiVisibility(uiOptions);
            }
          }
        }
    );

    // The keyboard observer is attached before the WorksEvent check, so it is set even when
    // loading fails immediately.
    deviceHelper = new KeyboardHeightProvider(this);
    deviceHelper.setKeyboardHeightObserver(this);
    // Without a WorksEvent, the error is reported and the layout listener, loading screen, start
    // time and onMCreate are all skipped.
    if (worksEvent == null) {
      onLoadBcmError(
          new RuntimeException("The worksEvent instance is null when the onCreate method called.")
      );
      return;
    }
    // With the default needToInitBcm, the timeout is armed here and again in onReady; each timer
    // checks bcmLoaded on its own.
    worksEvent.setUpdate(true);
    if (needToInitBcm()) {
      initMBcm();
    } else {
      startLoadTimeout(loadTimeout);
      init();
    }

    // The layout listener is registered 100 ms later rather than immediately.
    getWindow()
        .getDecorView()
        .postDelayed(
            new Runnable() {
              @Override
              public void run() {
                listenForLayoutChange();
              }
            }, 100L
        );

    showLoading();
    CreativePrefs.setCreateStartTime(System.currentTimeMillis());
    onMCreate();
  }

  /**
   * 按下回退键（导航键）也不退出页面
   */
  @Override
  public void onBackPressed() {
  }

  /**
   * 舞台状态下屏蔽多指触摸
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Only pointer-down and pointer-up events from extra fingers are swallowed, and only in state
    // 0; moves and every event in other states go through the normal dispatch.
    if (event.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN
        && event.getActionMasked() != MotionEvent.ACTION_POINTER_UP
        || sideBarVm.status.get().intValue() != 0) {
      return super.dispatchTouchEvent(event);
    }
    return true;
  }

  /**
   * Flips the requested orientation; going from landscape to portrait sets stageFullScreen, and
   * going back clears it.
   */
  @Override
  @SuppressLint("SourceLockedOrientationActivity")
  public final void changeScreenOrientation() {
    int currentOrientation = getResources().getConfiguration().orientation;
    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      stageFullScreen = true;
      NewBcmActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
      stageFullScreen = false;
      NewBcmActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
  }

  /**
   * Cancelling a procedure edit asks for confirmation only when the function bar reports undoable
   * changes; otherwise the edit ends at once without saving.
   */
  @Override
  public void quiteHanshu(View view) {
    CreativeTracker.getInstance().trackEvent("函数编辑", "函数-取消", null);
    if (sidebarVm.canUndo.get().booleanValue()) {
      showQuiteHanshu();
    } else {
      cancelHanshuEdit();
    }
  }

  private void cancelHanshuEdit() {
    sidebarVm.editing.set(false);
    if (bcmController != null) {
      bcmController.finishProcedureEdit(false);
    }
  }

  /**
   * Ends the procedure edit and tells the controller to keep the changes, the counterpart of
   * cancelHanshuEdit's false.
   */
  @Override
  public void saveHanshu(View view) {
    CreativeTracker.getInstance().trackEvent("函数编辑", "函数-保存", null);

    sidebarVm.editing.set(false);
    if (bcmController != null) {
      bcmController.finishProcedureEdit(true);
    }
  }

  @Override
  public int getLandScreenHeight() {
    return ScreenInfo.landScreenHeight;
  }

  /**
   * Folded-block name editor: confirm completes with AnnotateBlockMsg(text, true) as a string and
   * cancel with AnnotateBlockMsg("", false); onNameConfirm is not used by this editor.
   */
  @Override
  public void editBlockFoldName(AnnotateBlockMsg msg, CompletionHandler callback) {
    new PopupBuilder(this)
        .autoOpenSoftInput(true)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(
            new FullScreenEditPop(
                NewBcmActivity.this,
                getWorkUid(),
                13
            ).setDefaultText(msg.getText()).setOnEditListener(
                new FullScreenEditPop.OnEditListener() {
                  @Override
                  public void onNameConfirm(String name, boolean flag) {
                  }

                  @Override
                  public void onCancel() {
                    callback.complete(new AnnotateBlockMsg("", false).toString());
                  }

                  @Override
                  public void onTextConfirm(String name) {
                    callback.complete(new AnnotateBlockMsg(name, true).toString());
                  }
                }))
        .show();
  }

  @Override
  public void annotateBlock(AnnotateBlockMsg msg, CompletionHandler<Object> callback) {
    new PopupBuilder(NewBcmActivity.this)
        .autoOpenSoftInput(true)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(
            new FullScreenEditPopLongText(
                NewBcmActivity.this,
                getWorkUid(),
                13
            ).setDefaultText(msg.getText()).setOnEditListener(
                new FullScreenEditPopLongText.OnEditListener() {
                  @Override
                  public void onConfirm(String name) {
                    callback.complete(new AnnotateBlockMsg(name, true).toString());
                  }

                  @Override
                  public void onCancel() {
                    callback.complete(new AnnotateBlockMsg("", false).toString());
                  }
                }))
        .show();
  }

  /**
   * Content editor using type 5 for "short" and 6 otherwise; confirm returns the entered text and
   * cancel completes with no value.
   */
  @Override
  public void showContentEdit(CreateEditTextMsg msg, CompletionHandler callback) {
    new PopupBuilder(this)
        .autoOpenSoftInput(true)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(
            new FullScreenEditPop(
                this,
                getWorkUid(),
                "short".equals(msg.getType()) ? 5 : 6
            ).setDefaultText(msg.getText()).setOnEditListener(
                new FullScreenEditPop.OnEditListener() {
                  @Override
                  public void onTextConfirm(String name) {
                    callback.complete(name);
                  }

                  @Override
                  public void onCancel() {
                    callback.complete();
                  }

                  @Override
                  public void onNameConfirm(String name, boolean flag) {
                  }
                }))
        .show();
  }

  /**
   * While a procedure edit is open, undo and redo state goes to the function bar; otherwise it
   * goes to the sidebar's block undo and redo flags.
   */
  @Override
  public void blockUndoAndRedoStatus(boolean canUndo, boolean canRedo) {
    if (sidebarVm != null && sidebarVm.editing.get().booleanValue()) {
      sidebarVm.canRedo.set(canRedo);
      sidebarVm.canUndo.set(canUndo);
    } else {
      if (sideBarVm != null) {
        sideBarVm.blockCanRedo.set(canRedo);
        sideBarVm.blockCanUndo.set(canUndo);
      }
    }
  }

  @Override
  public void undoAndRedoStatus(boolean canUndo, boolean canRedo) {
    if (sideBarVm != null) {
      sideBarVm.canRedo.set(canRedo);
      sideBarVm.canUndo.set(canUndo);
    }
  }

  @Override
  public void showBlockHelper(String type) {
    new PopupBuilder(this)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(new FullScreenBlockHelpPop(this, type))
        .show();
  }

  @Override
  public void showToast(String toast) {
    ToastUtils.show(this, toast);
  }

  @Override
  public void showCannotDeleteSceneOne() {
    ToastUtils.show(this, this.getResources().getString(2131820677));
  }

  /**
   * Confirmation dialog: the left button completes false and the right completes true, and both
   * dismiss; back and outside taps are disabled, so the dialog closes only through these two
   * buttons.
   */
  @Override
  public void showClearBlock(CompletionHandler callback) {
    CreateCustomDialogPopOne dialog = new CreateCustomDialogPopOne(this).setTitle(getString(2131820705));
    dialog.setLeftText(getString(2131820702))
        .setRightText(
            getString(2131820704)
        ).setLeftClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                if (null != callback) {
                  callback.complete(false);
                }
                dialog.dismiss();
              }
            }).setRightClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                if (null != callback) {
                  callback.complete(true);
                }
                dialog.dismiss();
              }
            });
    new PopupBuilder(this)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(dialog)
        .show();
  }

  /**
   * Same structure as showClearBlock, with its own title and button texts.
   */
  @Override
  public void showCleanCanshu(CompletionHandler callback) {
    CreateCustomDialogPopOne dialog = new CreateCustomDialogPopOne(this).setTitle(getString(2131820715));
    dialog.setLeftText(getString(2131820810))
        .setRightText(
            getString(2131820714)
        ).setLeftClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                if (null != callback) {
                  callback.complete(false);
                }
                dialog.dismiss();
              }
            }).setRightClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                if (null != callback) {
                  callback.complete(true);
                }
                dialog.dismiss();
              }
            });
    new PopupBuilder(this)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(dialog)
        .show();
  }

  /**
   * Block error dialog: the left button dismisses, completes false and toggles run or stop. The
   * right button leaves portrait if needed, asks the controller to show the failing block,
   * switches to block state 1 and then completes true.
   */
  @Override
  public void showBlcokErr(BlockErrorMsg blockErrorMsg, CompletionHandler callback) {
    CreateCustomDialogPopOne dialog = new CreateCustomDialogPopOne(this).setTitle(
        getString(2131820711)
    );
    dialog.setLeftText(
        getString(2131820713)
    ).setRightText(getString(2131820712)).setLeftClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();
            if (null != callback) {
              callback.complete(false);
            }
            runOrStop();
          }
        }).setRightClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // 退出全屏模式
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
              changeScreenOrientation();
            }
            dialog.dismiss();
            bcmController.showBlockError(blockErrorMsg);
            sideBarVm.changeStatus(1);
            sideBar.selectTab(1);
            if (null != callback) {
              callback.complete(true);
            }
          }
        });
    new PopupBuilder(this)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(dialog)
        .show();
  }

  /**
   * Run guide whose action button toggles run or stop.
   */
  public void showRunGuide() {
    new PopupBuilder(this)
        .dismissOnBackPressed(false)
        .popupAnimation(PopupAnimation.NoAnimation)
        .asCustom(
            new FullScreenGuideReworkPop(
                this,
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    runOrStop();
                  }
                },
                true,
                true))
        .show();
  }

  /**
   * Same flow as addVarible, with the cloud info attached and variable kind "cloud".
   */
  @Override
  public void addCloudVarible(
      AddVariableMsg addCloudVarMesg,
      CompletionHandler<Object> callback
  ) {
    if (ClickUtils.isFastClick(1000L)) {
      return;
    }
    new PopupBuilder(NewBcmActivity.this)
        .autoOpenSoftInput(true)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(
            new FullScreenEditPop(
                NewBcmActivity.this,
                getWorkUid(),
                7
            ).setCloudInfo(
                addCloudVarMesg.getCloud_info()
            ).setNamePool(
                addCloudVarMesg.getGlobal(),
                addCloudVarMesg.getEntity()
            ).setOnEditListener(
                new FullScreenEditPop.OnEditListener() {
                  @Override
                  public void onNameConfirm(String currentName, boolean flag) {
                    if (TextUtils.isEmpty(currentName)) {
                      callback.complete();
                    } else {
                      bcmController.addVariable(
                          "cloud",
                          currentName,
                          flag,
                          callback
                      );
                    }
                  }

                  @Override
                  public void onCancel() {
                    callback.complete();
                  }

                  @Override
                  public void onTextConfirm(String name) {
                  }
                }))
        .show();
  }

  @Override
  public void renameVariable(RenameVariableMsg renameVariableMsg, CompletionHandler<Object> callback) {
    if (ClickUtils.isFastClick(1000L)) {
      return;
    }
    // Editor type codes: "list" gives 8, "cloud" 9, "edit_procedure_name" 10,
    // "edit_procedure_param" 11, and anything else 3. An empty name completes with no value;
    // otherwise the callback receives the new name and no controller call is made here.
    int type = 3;
    if ("list".equals(renameVariableMsg.getType())) {
      type = 8;
    } else if ("cloud".equals(renameVariableMsg.getType())) {
      type = 9;
    } else if ("edit_procedure_name".equals(renameVariableMsg.getType())) {
      type = 10;
    } else if ("edit_procedure_param".equals(renameVariableMsg.getType())) {
      type = 11;
    }
    new PopupBuilder(NewBcmActivity.this)
        .autoOpenSoftInput(true)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(
            new FullScreenEditPop(
                NewBcmActivity.this,
                getWorkUid(),
                type
            ).setNamePool(
                renameVariableMsg.getPool(),
                null
            ).setDefaultText(
                renameVariableMsg.getName()
            ).setOnEditListener(
                new FullScreenEditPop.OnEditListener() {
                  @Override
                  public void onNameConfirm(String name, boolean flag) {
                    if (TextUtils.isEmpty(name)) {
                      callback.complete();
                    } else {
                      callback.complete(name);
                    }
                  }

                  @Override
                  public void onCancel() {
                    callback.complete();
                  }

                  @Override
                  public void onTextConfirm(String name) {
                  }
                }))
        .show();
  }

  /**
   * Closes autosave before finishing, so the onStop that follows does not save.
   */
  @Override
  public void finish() {
    autoSaveClosed = true;
    super.finish();
  }

  /**
   * Ignored inside the click-lock window; otherwise the event is tracked as a run or stage event
   * and the orientation flips.
   */
  @Override
  public void fullScreen() {
    if (clickLocked) {
      return;
    }
    lockClicksBriefly();
    if (sideBarVm.status.get().intValue() == -1) {
      CreativeTracker.getInstance().trackEvent("运行状态", "运行-全屏", null);
    } else {
      CreativeTracker.getInstance().trackEvent("舞台编辑-横屏", "舞台-全屏", null);
    }

    changeScreenOrientation();
  }

  /**
   * Creates the full-size guide view once and adds it to the stage layout; later calls reuse it
   * and only replace the highlight regions before the afterGuideShow hook runs.
   */
  private void showGuideOverlay() {
    if (stageLayout == null) {
      return;
    }
    if (guideView == null) {
      guideView = new CreationGuideView(this);
      ConstraintLayout.LayoutParams params =
          new ConstraintLayout.LayoutParams(
              ConstraintLayout.LayoutParams.MATCH_PARENT,
              ConstraintLayout.LayoutParams.MATCH_PARENT
          );
      guideView.setLayoutParams(params);
      stageLayout.addView(guideView);
    }
    guideView.setHighlightRegions(guideHighlightInfos);
    afterGuideShow(guideHighlightInfos);
  }

  public void afterGuideShow(GuideHighlightInfo[] guideHighlightInfos) {
  }

  /**
   * Removes the overlay, drops the regions so guide actions become no-ops, and tells the
   * controller the guide is closed.
   */
  public void closeGuideView() {
    if (stageLayout != null && guideView != null) {
      stageLayout.removeView(guideView);
    }
    guideHighlightInfos = null;
    guideView = null;
    bcmController.closeGuide();
  }

  /**
   * Copies the argument array, so later writes to the caller's array slots do not affect the
   * guide.
   */
  public void showGuideView(@NonNull GuideHighlightInfo... guideHighlightInfos) {
    this.guideHighlightInfos = new GuideHighlightInfo[guideHighlightInfos.length];
    System.arraycopy(
        guideHighlightInfos,
        0,
        this.guideHighlightInfos,
        0,
        guideHighlightInfos.length
    );
    applyGuideHighlights();
  }

  public void showNewBeeRunGuide(String message) {
  }

  /**
   * 获取控件坐标
   */
  private void applyGuideHighlights() {
    // Fills each highlight's rectangle from the views it targets. Stage types span from the actor
    // list's right edge to the stage's right and bottom edges, with top 0. "run" uses the run
    // button, and "change_block" uses a square ending at the button's bottom; for example, bottom
    // 500 and width 120 give top 380. "role" ends at the actor list's visible actor height, and
    // unknown types get an all-zero rectangle.
    boolean showImmediately = true;
    for (GuideHighlightInfo info : guideHighlightInfos) {
      int top = 0;
      int bottom = 0;
      int left = 0;
      int right = 0;
      switch (info.getGudieType()) {
        case "stage":
        case "after_run":
          bottom = stageLayout.getBottom();
          right = stageLayout.getRight();
          left = roleView.getRight();
          break;
        case "run":
          top = sideBar.getSidebarBinding().runButton.getTop();
          bottom = sideBar.getSidebarBinding().runButton.getBottom();
          right = sideBar.getSidebarBinding().runButton.getRight();
          left = sideBar.getSidebarBinding().runButton.getLeft();
          break;
        case "change_block":
          top = sideBar.getSidebarBinding().changeBlockButton.getBottom()
              - sideBar.getSidebarBinding().changeBlockButton.getWidth();
          bottom = sideBar.getSidebarBinding().changeBlockButton.getBottom();
          right = sideBar.getSidebarBinding().changeBlockButton.getRight();
          left = sideBar.getSidebarBinding().changeBlockButton.getLeft();
          break;
        case "role":
          top = roleView.getTop();
          bottom = roleView.getVisibleActorHeight();
          right = roleView.getRight();
          left = roleView.getLeft();
          break;
        case "workspace":
        case "toolbox":
        case "toolbox_base":
          // Workspace and toolbox highlights come from the controller; the loop still writes zeros
          // for them now, and the callback later overwrites those with the returned box shifted
          // right by the sidebar width and shows the overlay itself.
          bcmController.getBlockGuideCoordinate(
              new LunarBlockGuideMsg(
                  info.getGudieType(),
                  info.getSourceBlock(),
                  info.getTargetBlock()
              ), new OnReturnValue<Object>() {
                @Override
                public void onValue(Object o) {
                  GuideCoordinate guideCoordinate =
                      JsonUtils.getInstance().fromJson(o.toString(), GuideCoordinate.class);
                  info.setBottom(guideCoordinate.getBottom());
                  info.setRight(guideCoordinate.getRight() + sideBar.getWidth());
                  info.setLeft(guideCoordinate.getLeft() + sideBar.getWidth());
                  info.setTop(guideCoordinate.getTop());
                  showGuideOverlay();
                }
              }
          );
          // 坐标异步返回后再显示引导
          showImmediately = false;
          break;
        default:
          break;
      }
      info.setBottom(bottom);
      info.setRight(right);
      info.setLeft(left);
      info.setTop(top);
    }
    // If any highlight waits for the controller, the immediate show is skipped and the callback
    // shows the overlay instead.
    if (showImmediately) {
      showGuideOverlay();
    }
  }

  @Override
  public void completeBlockGuide(String gudieType) {
    handleGuideAction(gudieType);
  }

  /**
   * Locks clicks for 1000 ms; the unlock is posted on overlayView.
   */
  private void lockClicksBriefly() {
    clickLocked = true;
    overlayView.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            clickLocked = false;
          }
        }, 1000L
    );
  }

  /**
   * 发送照片到web端
   *
   * @param photoData 照片数据
   * @param callback  发送结果回调
   */
  public void sendPhotoData(String photoData, final PhotoDataCallback callback) {
    // The reply is handled on the UI thread; a result that fails to parse is reported as code 1
    // with "parse error", and a null callback is allowed.
    bcmController.sendPhotoData(
        photoData,
        new OnReturnValue<Object>() {
          @Override
          public void onValue(Object result) {
            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    try {
                      PhotoRenderDataResualtBean resualtBean = JsonUtils.getInstance().fromJson(
                          result.toString(),
                          PhotoRenderDataResualtBean.class
                      );
                      if (callback != null) {
                        callback.onResult(resualtBean.getCode(), resualtBean.getMessage());
                      }
                    } catch (Exception e) {
                      if (callback != null) {
                        callback.onResult(1, "parse error");
                      }
                    }
                  }
                });
          }
        }
    );
  }

  public MetaVO getMetaVO() {
    return bcmController.getMetaVO();
  }

  /**
   * Acts only when a guide is on screen and the action type matches one of its highlights; the
   * subclass then advances the guide.
   */
  private void handleGuideAction(@NonNull String gudieType) {
    if (guideView == null || guideHighlightInfos == null || guideHighlightInfos.length <= 0) {
      return;
    }
    boolean handled = false;
    for (GuideHighlightInfo info : guideHighlightInfos) {
      if (gudieType.equals(info.getGudieType())) {
        handled = true;
        break;
      }
    }
    if (!handled) {
      return;
    }
    afterDoGuideAction(gudieType);
  }

  @Override
  public abstract void afterDoGuideAction(String gudieType);

  @Override
  public abstract void editMetaBeforeSave(MetaVO metaVO);

  @Override
  public abstract UserInfo initUserInfo();

  /**
   * Distance between the stage's bottom and the full-screen bar's bottom; the bar exists only
   * after a portrait layout has created it.
   */
  public float getBottomMargin() {
    return stageLayout.getBottom() - fullScreenBottom.getBottom();
  }

  public void deleteWork() {
    bcmController.deleteWork();
  }

  public WeakHandler getHandler() {
    return handler;
  }

  public void publishWork(String thumbData, PublishListener listener) {
    bcmController.publishWork(
        thumbData,
        listener
    );
  }

  public void initPlugin(String appids, String biz_id, @NonNull PluginCallback listener) {
    bcmController.initPlugin(appids, biz_id, listener);
  }

  public String getWorkPath() {
    return bcmController.getWorkPath();
  }

  public void initPlugin(String appids, @NonNull PluginCallback listener) {
    bcmController.initPlugin(appids, listener);
  }

  public void postMsgToPluginAsync(String appid, @NonNull PluginCallback listener) {
    bcmController.postMsgToPluginAsync(appid, listener);
  }

  public void postMsgToPluginSync(String appid, @NonNull PluginCallback listener) {
    bcmController.postMsgToPluginSync(appid, listener);
  }

  public ConstraintLayout getRootView() {
    return stageLayout;
  }

  @Override
  public void getRunTimeListMsg(GetRuntimeListMsg msg) {
    EventBus.getDefault().post(
        new RuntimeListEvent(getWorkUid(), msg)
    );
  }

  @Override
  public void getRuntimeVariableMsg(GetRuntimeVaribleMsg msg) {
    EventBus.getDefault().post(
        new RuntimeVariableEvent(getWorkUid(), msg)
    );
  }

  public void showHelp() {
    // 舞台编辑-横屏 -> 舞台 -> 帮助
    if (sideBarVm.status.get().intValue() == 0) {
      // 舞台编辑-帮助
      CreativeTracker.getInstance().trackEvent("舞台编辑-横屏", "舞台-帮助", null);

    } else if (sideBarVm.status.get().intValue() == 1) {
      CreativeTracker.getInstance().trackEvent("积木编辑", "积木-帮助", null);
    }

    // The help center is told whether state 0 is active; keeping it in helpPop lets onPause and
    // onResume forward to it.
    helpPop = new FullScreenHelperCenter(this, sideBarVm.status.get().intValue() == 0);
    new PopupBuilder(this)
        .dismissOnBackPressed(false)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(helpPop)
        .show();
  }

  /**
   * False until sideBarVm exists, which happens in onCreate.
   */
  @Override
  public boolean isInBlock() {
    if (sideBarVm != null) {
      return sideBarVm.getStatus() == 1;
    }
    return false;
  }

  @Override
  public void startEditProcedure() {
    sidebarVm.editing.set(true);
  }

  /**
   * Re-lays out the screen for the new orientation after each configuration change.
   */
  @Override
  public void onConfigurationChanged(@NonNull Configuration configuration) {
    super.onConfigurationChanged(configuration);
    updateOrientationLayout();
  }

  /**
   * After timeout ms, reports "Load time out." unless hideLoadingPop has set bcmLoaded by then.
   */
  private void startLoadTimeout(long timeout) {
    getWindow()
        .getDecorView()
        .postDelayed(
            new Runnable() {
              @Override
              public void run() {
                if (!bcmLoaded) {
                  onLoadBcmError(new RuntimeException("Load time out."));
                }
              }
            }, timeout
        );
  }

  /**
   * Same save as saveWork, without the saving overlay.
   */
  public final void saveWorkWithoutPop(
      boolean addBuffer,
      SaveListener listener
  ) {
    bcmController.saveWork(addBuffer, listener);
  }

  /**
   * The overlay is shown through runOnUiThread, so this can be called from any thread; the save
   * starts at once, and loadBcmDone hides the overlay.
   */
  public final void saveWork(boolean addBuffer, SaveListener listener) {
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            showSavingPop();
          }
        }
    );
    bcmController.saveWork(addBuffer, listener);
  }

  /**
   * Asks the sidebar model to switch and selects the matching tab; the status field changes only
   * in applyWorkStatus.
   */
  public void changeStatus(int newStatus) {
    sideBarVm.changeStatus(newStatus);
    sideBar.selectTab(newStatus);
  }

  public void changeToBlock() {
    // No-op when block state 1 is already applied, and the same holds for changeToVideo with state
    // 2.
    if (status != 1) {
      changeStatus(1);
    }
  }

  public void changeToVideo() {
    if (status != 2) {
      changeStatus(2);
    }
  }

  public void showNewBeeGuide(String guideType) {
    bcmController.showNewBeeGuide(guideType);
  }

  /**
   * On each layout pass, measures the visible frame, records landScreenHeight once as the stage's
   * shorter side, and sets the long side to the larger of the frame's bottom and right. It then
   * runs cutout detection, which sets the padding and repositions the guidelines. Once layoutDone
   * is true the listener unregisters, but it still finishes that pass.
   */
  private void listenForLayoutChange() {
    getWindow()
        .getDecorView()
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                if (layoutDone) {
                  getWindow()
                      .getDecorView()
                      .getViewTreeObserver()
                      .removeOnGlobalLayoutListener(this);
                }
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                if (ScreenInfo.landScreenHeight == 0) {
                  ScreenInfo.landScreenHeight = Math.min(
                      stageLayout.getWidth(),
                      stageLayout.getHeight()
                  );
                }
                // Example: a visible frame of 2400 by 1080 gives screenLongSide 2400 in either
                // orientation.
                ScreenInfo.screenLongSide = r.bottom > r.right ? r.bottom : r.right;
                CutoutDetector.getInstance()
                    .detect(
                        NewBcmActivity.this,
                        new CutoutInfo.Callback() {
                          @Override
                          public void onResult(CutoutInfo.Result cutoutRet) {
                            ScreenInfo.cutoutWidth = 0;
                            // Only the first cutout rectangle's right edge is used as the padding;
                            // with no rectangles the padding stays at its previous value.
                            hasCutout = cutoutRet.hasCutout && cutoutRet.cutoutRects != null;
                            if (hasCutout) {
                              if (cutoutRet.cutoutRects.size() > 0) {
                                sidePadding = cutoutRet.cutoutRects.get(0).right;
                                ScreenInfo.cutoutWidth = sidePadding;
                              }
                              getWindow().getDecorView().setPadding(sidePadding, 0, 0, 0);
                            }
                            // 更新布局
                            layoutGuidelines();
                          }
                        });
              }
            });
  }

  /**
   * Positions the guidelines around a centred web area whose width and height follow a fixed
   * ratio. Example without a cutout, with long side 2400, landScreenHeight 1080 and density 3:
   * content width 674.4, web width 1729.5, title bar 222, total 1951.5. That leaves 224.25 on each
   * side, so guideOffset is 224.25 and contentOffset is min(1953.75, 2178), which puts
   * leftGuideline at 1953 and both end guidelines at 671.
   */
  private void layoutGuidelines() {
    int maxWidth = ScreenInfo.screenLongSide;
    if (hasCutout) {
      maxWidth -= sidePadding;
    }
    float contentWidth = ScreenInfo.landScreenHeight * 0.6244444F;
    int titleBarWidth = ScreenUtils.dp2px(this, 74.0F);
    float webViewWidth = ScreenInfo.landScreenHeight / 0.6244444F;
    float totalWidth = titleBarWidth + webViewWidth;
    guideOffset = 0.0F;
    // 水平居中情况
    if (totalWidth <= maxWidth) {
      float halfRemaining = (maxWidth - totalWidth) / 2.0F;
      if (hasCutout) {
        // With a cutout, the padding already shifts the content, so half of it is taken back using
        // integer division (81 becomes 40), clamped at 0; without a cutout, the offset is at least
        // sidePadding.
        guideOffset = Math.max(halfRemaining - sidePadding / 2, 0.0F);
      } else {
        guideOffset = Math.max(halfRemaining, sidePadding);
      }
    }

    // 适配还未更新布局场景
    contentOffset = Math.min(guideOffset + webViewWidth, maxWidth - titleBarWidth);
    leftGuideline.setGuidelineBegin((int) contentOffset);
    bottomGuideline.setGuidelineEnd((int) (contentWidth - 3.0F));
    rightGuideline.setGuidelineEnd((int) contentWidth - 3);
  }

  /**
   * Serialises the message to JSON and sends it through the string-based async overload on the
   * controller; postMsgToPluginSync below does the same for the sync path.
   */
  public void postMsgToPluginAsync(PluginJsBridgeBaseBean pluginMessage, @NonNull PluginCallback listener) {
    bcmController.postMsgToPluginAsync(
        JsonUtils.getInstance()
            .toJson(pluginMessage),
        listener
    );
  }

  public void postMsgToPluginSync(PluginJsBridgeBaseBean pluginMessage, @NonNull PluginCallback listener) {
    bcmController.postMsgToPluginSync(
        JsonUtils.getInstance()
            .toJson(pluginMessage),
        listener
    );
  }

  public void hideSideBarCover() {
    sideBarCover.setVisibility(View.GONE);
  }

  public void showSideBarCover() {
    sideBarCover.setVisibility(View.VISIBLE);
  }

  /**
   * Quit confirmation for a procedure edit: the left button only closes the dialog, and the right
   * button cancels the edit without saving and then closes.
   */
  public void showQuiteHanshu() {
    CreateCustomDialogPopOne dialog = new CreateCustomDialogPopOne(this).setTitle(getString(2131820808));
    dialog.setLeftText(getString(2131820810))
        .setRightText(getString(2131820726))
        .setLeftClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                dialog.dismiss();
              }
            })
        .setRightClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                cancelHanshuEdit();
                dialog.dismiss();
              }
            });
    new PopupBuilder(this)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(dialog)
        .show();
  }

}
