/*
 * Shows a horizontal scene strip and a draggable actor list, both inflated from one binding, and
 * animates the actor area open and closed. Each actor-row callback reports an analytics event
 * through CreativeCenterUtils. It then updates the row's ActorVO flags (edit, visible, uploading)
 * and forwards the change to the ScanController stored by setup. The constructor only inflates and
 * looks up views. Sizes, adapters and the controller arrive in setup, so the scroll, animation and
 * adapter methods assume it has run. The style pop opened by onActorDetail is kept in a field so
 * later capture and material results can be routed to it.
 */
package com.melberix.creativecenter.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;

import cn.melberix.android.sketch.model.ResultInfo;
import cn.melberix.android.sketch.utils.UiUtils;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.activity.MaterialActivity;
import com.melberix.creativecenter.adapter.ViewBindingAdapters;
import com.melberix.creativecenter.adpater.CreateRoleAdapter;
import com.melberix.creativecenter.adpater.CreateSceneAdapter;
import com.melberix.creativecenter.databinding.CreativeViewCreateRoleBinding;
import com.melberix.creativecenter.utils.HelperUtils;
import com.melberix.creativecenter.host.PopHost;
import com.melberix.creativecenter.pop.FullScreenChangeStylePop;
import com.melberix.creativecenter.pop.FullScreenEditPop;
import com.melberix.creativecenter.ui.ActorActionListener;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.FastClickUtil;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativecenter.file.ActorUploadRequest;
import com.melberix.creativecenter.file.ActorUploader;
import com.melberix.creativecenter.file.StyleUploadItem;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.HelpParamsBuilder;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.melberix.creativestore.bean.StyleVO;
import com.lanreza.commonui.popup.core.PopupBuilder;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Bottom strip of a stage editor that lists scene thumbnails and the actors of the current scene,
 * and turns actor-row actions into calls on the ScanController. setup must run before any
 * callback, because the adapters, sizes and listener are only assigned there.
 */
public class CmDisplayRoleView extends ConstraintLayout implements ActorActionListener {

  /**
   * Icon that setSceneMode switches between the single-scene and scene-list images.
   */
  private ImageView ivToggle;
  private CreativeViewCreateRoleBinding binding;
  private CreateRoleAdapter roleAdapter;
  private CreateSceneAdapter sceneAdapter;
  /**
   * Not called here; only handed to each FullScreenChangeStylePop that onActorDetail creates.
   */
  private HelperUtils viewModel;
  private RecyclerView rvScenes;
  private ConstraintLayout layoutRoles;
  /**
   * Receives every actor and scene change. Some callbacks skip forwarding while it is null, but
   * others call it directly.
   */
  private ScanController roleListener;
  /**
   * Supplies the full-screen state used when locking, and the activity and title used when opening
   * the actor material page.
   */
  private PopHost stageInfo;

  /**
   * Read once at construction and returned by isEditing. initSizes reads the same setting again at
   * setup time.
   */
  private final boolean landscape = AppSettings.getInstance().enabled;

  /**
   * Time of the last accepted onActorDetail call. Zero means none yet, so the first call is never
   * throttled.
   */
  private long lastClickTime = 0;

  public CmDisplayRoleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CmDisplayRoleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaches the inflated layout to this view, so bindViews can read its children right away.
    binding = DataBindingUtil.inflate(inflater, R.layout.creative_view_create_role, this, true);
    bindViews();
  }

  /**
   * Pixel sizes set by initSizes. showRoles and hideRoles use them as the list-height end points
   * and the slide distance.
   */
  private int expandedHeight;
  private int collapsedHeight;
  private int fullHeight;

  /**
   * Sizes depend on the landscape setting. With it enabled, the list height animates between 6dp
   * and 70dp and the container slides 64dp. Otherwise the height runs between 2dp and 50dp with a
   * 48dp slide. DensityUtil converts each value to pixels.
   */
  private void initSizes() {
    binding.dragRoleList.setLayoutManager(new ScrollToFirstLayoutManager(getContext()));
    DensityUtil.setRecyclerSpacing(binding.dragRoleList, 10);
    // Makes this view the layout's viewModel, so bindings in the layout can call its public
    // methods.
    binding.setViewModel(this);
    expandedHeight = DensityUtil.dp2px(getContext(), AppSettings.getInstance().enabled ? 64.0F : 48.0F);
    collapsedHeight = DensityUtil.dp2px(getContext(), AppSettings.getInstance().enabled ? 6.0F : 2.0F);
    fullHeight = DensityUtil.dp2px(getContext(), AppSettings.getInstance().enabled ? 70.0F : 50.0F);
  }

  /**
   * Picks the toast text. With orgError set, it shows a style failure for a background or a role
   * failure naming the actor. Otherwise it shows orgStyleName, or a check-network message when
   * that is empty. Every branch clears uploading, which is the only place in this class that lets
   * onActorCollect run again for the actor. Returns null to fit the Kotlin Unit return type.
   */
  private Unit showUploadError(
      final ActorVO data, Boolean orgError, final String orgStyleName) {
    if (orgError) {
      if (data.isBackground()) {
        ToastUtils.showToastBottom(getContext(), getResources().getString(R.string.theater_upload_style_failure_toast));
      } else {
        ToastUtils.showToastBottom(getContext(), getResources().getString(R.string.theater_upload_role_failure_toast, data.getName()));
      }
    } else {
      if (TextUtils.isEmpty(orgStyleName)) {
        ToastUtils.showToastBottom(getContext(), getResources().getString(R.string.theater_check_network_toast));
      } else {
        ToastUtils.showToastBottom(getContext(), orgStyleName);
      }
    }
    data.setUploading(false);
    return null;
  }

  /**
   * Edit mode closes at once, and the controller call runs 300 ms later on this view's handler.
   * Background rows go to addStyle; other actors go to deleteActor with an extra success report.
   * Without a controller the deletion event is still reported but nothing is forwarded.
   */
  @Override
  public void onActorDelete(ActorVO data) {
    data.setEditStatus(false);
    this.postDelayed(new Runnable() {
      @Override
      public void run() {
        CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-角色删除", HelpParamsBuilder.create().setRoleType(data.isBackground ? "背景":"角色").getParams());
        if (data.isBackground) {
          if (roleListener != null) {
            roleListener.addStyle(data);
          }
        } else {
          if (roleListener != null) {

            CreativeCenterUtils.getInstance().reportWithWorkId("角色页面", "删除角色成功", null);
            roleListener.deleteActor(data);
          }
        }
      }
    }, 300);
  }

  /**
   * 锁定/解锁
   */
  @Override
  public void onActorLock(ActorVO data) {
    // Edit mode is closed even when no controller is set and nothing else happens.
    data.setEditStatus(false);
    if (roleListener != null) {
      boolean lock;
      boolean syncLock;
      // Locking an unlocked actor also syncs the lock when the stage is full screen; unlocking
      // never syncs. The last argument to setActorLockState is always false here.
      if (!data.isLocked()) {
        lock = true;
        syncLock = stageInfo.isFullScreen();
      } else {
        lock = false;
        syncLock = false;
      }
      if (lock) {
        CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-角色锁定", null);
      } else {
        CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-角色解锁", null);
      }
      roleListener.setActorLockState(data.getId(), lock, syncLock, false);
    }
  }

  /**
   * 切换编辑状态
   */
  @Override
  public void onActorClick(ActorVO data) {
    // Rapid repeats are dropped before reporting, so a double tap cannot toggle edit mode twice.
    if (FastClickUtil.isRapidClick()) {
      return;
    }
    // The event is chosen from the state before the toggle: "on" when the actor was not editing,
    // "off" when it was.
    if (!data.isEditStatus) {
      CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-角色操作开", HelpParamsBuilder.create().setRoleType(!data.isBackground ? "角色":"背景").getParams());
    } else {
      CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-角色操作关", HelpParamsBuilder.create().setRoleType(!data.isBackground ? "角色":"背景").getParams());
    }
    data.setEditStatus(!data.isEditStatus);
  }

  /**
   * 隐藏/显示
   */
  @Override
  public void onActorCheckChanged(ActorVO data, boolean checked) {
    // The checked value only decides whether edit mode closes. Visibility is flipped from its
    // stored value, not set from checked.
    if (checked) {
      data.setEditStatus(false);
    }
    data.setVisible(!data.isVisible());
    if (roleListener != null) {
      // After the flip, a background goes to setSceneVisible by id and any other actor to
      // setActorVisible with the whole object, both with false as the last flag.
      if (data.isVisible()) {
        CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-角色可见性开", HelpParamsBuilder.create().setRoleType(!data.isBackground ? "角色":"背景").getParams());
        if (data.isBackground) {
          roleListener.setSceneVisible(data.getId(), true, false);
        } else {
          roleListener.setActorVisible(data, true, false);
        }
      } else {
        CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-角色可见性关", HelpParamsBuilder.create().setRoleType(!data.isBackground ? "角色":"背景").getParams());
        if (data.isBackground) {
          roleListener.setSceneVisible(data.getId(), false, false);
        } else {
          roleListener.setActorVisible(data, false, false);
        }
      }
    }
  }

  /**
   * Selects index mode in the scene adapter and redraws every row. Mode 0 shows the single-scene
   * icon; any other value shows the list icon.
   */
  public void setSceneMode(int mode) {
    sceneAdapter.setSelectedIndex(mode);
    sceneAdapter.notifyDataSetChanged();
    if (mode == 0) {
      ivToggle.setImageResource(R.mipmap.creative_workspace_scene_single);
    } else {
      ivToggle.setImageResource(R.mipmap.creative_workspace_scene_list);
    }
  }

  /**
   * 收藏
   */
  @Override
  public void onActorCollect(ActorVO data) {
    // The uploading flag blocks overlapping submissions for the same actor until showUploadError
    // clears it.
    if (data.isUploading()) {
      return;
    }
    data.setUploading(true);
    final ArrayList<StyleUploadItem> styleUploadList = new ArrayList<>();
    // Each style id is resolved through the controller. A style with no URL but with a texture
    // gets a URL made of the mirror base followed by the texture.
    for (String styleId : data.getStyles()) {
      StyleVO styleVO = this.roleListener.getStyleVO(styleId);
      String url = styleVO.getUrl();
      if (TextUtils.isEmpty(styleVO.getUrl()) && !TextUtils.isEmpty(styleVO.getTexture())) {
        String mirrorUrl =
            CreativeCenterUtils.getInstance().mirrorUrl + styleVO.getTexture();
        url = mirrorUrl;
      }
      StyleUploadItem styleUploadItem = new StyleUploadItem(url, styleVO.path,
          styleVO.getTexture());
      // A background uploads only its current style; any other actor uploads all of its styles.
      if (data.isBackground()) {
        if (data.getCurrent_style_id().equals(styleId)) {
          styleUploadList.add(styleUploadItem);
        }
      } else {
        styleUploadList.add(styleUploadItem);
      }
    }

    ActorUploadRequest actorUploadRequest;
    // The request carries 2 for a background and 1 for any other actor.
    if (data.isBackground()) {
      actorUploadRequest = new ActorUploadRequest(data.getId(), data.getName(), 2,
          styleUploadList);
    } else {
      actorUploadRequest = new ActorUploadRequest(data.getId(), data.getName(), 1,
          styleUploadList);
    }
    ArrayList<ActorUploadRequest> uploadRequestList = new ArrayList<>();
    uploadRequestList.add(actorUploadRequest);

    // The list always holds just this one request. The callback receives this view and the actor.
    ActorUploader.INSTANCE.submitCollection(uploadRequestList,
        new RoleUpdateCallback(this, data));

  }

  /**
   * 复制
   */
  @Override
  public void onActorShare(final ActorVO data) {
    // Like onActorDelete, edit mode closes first and the controller call is posted 300 ms later.
    CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-角色复制", null);
    data.setEditStatus(false);
    this.postDelayed(new Runnable() {
      @Override
      public void run() {
        roleListener.removeActor(data);
      }
    }, 300);
  }

  /**
   * Public route for upload failures from outside; it delegates to showUploadError.
   */
  public Unit notifyUploadError(ActorVO data, Boolean orgError, String orgStyleName) {
    showUploadError(data, orgError, orgStyleName);
    return null;
  }

  @Override
  public boolean isEditing() {
    // Returns the landscape setting captured at construction, not any per-actor edit state.
    return landscape;
  }

  @Override
  public void onActorViewClick(View mRankingHeader) {
    // Taps within 1000 ms of the previous one are ignored. A watermark-free screenshot is
    // requested before the material page opens. The page receives the works name, the stage title,
    // the image path of the current scene's current style, the materials URL and the stage
    // orientation.
    if (UiUtils.isFastClickWithin(1000L)) {
      return;
    }
    CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-添加角色", null);
    roleListener.getScreenShotWithNoWaterMark();
    MaterialActivity
        .jumpActorMaterial(
            stageInfo.getActivity(),
            getResources().getString(R.string.theater_actor_material),
            MaterialActivity.REQUEST_ACTOR_CODE, // 请求码
            roleListener.getWorksName(),
            stageInfo.getTitle(),
            roleListener.getStyleImagePath(roleListener.getCurrentScene().getCurrent_style_id()),
            roleListener.getWorksEvent().materialsUrl,
            roleListener.getWorksEvent().isLandscapeStage());
  }

  @Override
  public void onActorDetail(ActorVO item) {
    // The first call records the time and continues. Later calls within 1000 ms of the last
    // accepted one return early. For example, after one accepted at 5000 ms, a tap at 5600 ms is
    // dropped, and one at 6100 ms is accepted and becomes the new reference.
    if (lastClickTime == 0) {
      lastClickTime = System.currentTimeMillis();
    }else{
      long nowTime = System.currentTimeMillis();
      if (nowTime - lastClickTime < 1000) {
        return;
      }
      lastClickTime = nowTime;

    }

    CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-角色造型", HelpParamsBuilder.create().setRoleType(item.isBackground ? "背景":"角色").getParams());
    // Kept in changeStylePop so applyStyleResult, showStyleMaterials and updateStyleMaterials
    // reach the latest pop; each detail call replaces it.
    changeStylePop = new FullScreenChangeStylePop(getContext(),item,this.roleListener,viewModel);

    new PopupBuilder(getContext()).dismissOnTouchOutside(false)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(changeStylePop).show();
  }

  /**
   * Forwards only a non-empty name that differs from the current one, so resubmitting the same
   * name makes no controller call.
   */
  public void renameActor(String newName,ActorVO item) {
    if (!TextUtils.isEmpty(newName) && !item.getName().equals(newName)) {
      roleListener.renameActor(newName, item,false);
    }
  }

  @Override
  public void onItemRecycled(RecyclerView.ViewHolder holder) {
    // Starts a drag of the given holder in the drag-capable role list.
    this.binding.dragRoleList.startDrag(holder);
  }

  /**
   * 编辑角色名称
   */
  @Override
  public void onActorRename(final ActorVO data) {
    data.setEditStatus(false);
    CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-角色名称编辑", null);
    new PopupBuilder(getContext()).dismissOnBackPressed(true)
        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
        .asCustom(new FullScreenEditPop(getContext(), roleListener.getWorksName(), 0)
            .setOriginalText(data.getName())
            .setListener(new FullScreenEditPop.EditCallback() {
              // Only a submitted non-empty name is acted on; the visibility and cancel callbacks
              // do nothing.
              @Override
              public void onTextSubmit(String newName) {
                if (!TextUtils.isEmpty(newName)) {
                  renameActor(newName, data);
                }
              }

              @Override
              public void onSubmitWithVisibility(String text, boolean isPublic) {}

              @Override
              public void onCancel() {}
            })).show();
  }

  /**
   * 增加屏幕
   */
  @Override
  public void onAddScreen() {
    CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-增加屏幕", null);
    // Any actor still in edit mode leaves it before the controller adds a screen with the selected
    // scene index.
    CreateRoleAdapter adapter = roleAdapter;
    if (adapter != null && adapter.getEditingActor() != null) {
      roleAdapter.getEditingActor().setEditStatus(false);
    }
    roleListener.addScreen(sceneAdapter.getSelectedIndex());
  }

  /**
   * 删除屏幕
   */
  @Override
  public void onDeleteScreen() {
    CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-横屏", "舞台-删除屏幕", null);
    // Same edit-mode reset as onAddScreen; the selected scene is then removed with the flag false.
    CreateRoleAdapter adapter = roleAdapter;
    if (adapter != null && adapter.getEditingActor() != null) {
      roleAdapter.getEditingActor().setEditStatus(false);
    }
    roleListener.removeScene(sceneAdapter.getSelectedIndex(), false);
  }

  @Override
  public void onRefresh() {
  }

  interface ButtonClickListener {
  }

  public ButtonClickListener getButtonClickListener() {
    return this.buttonClickListener;
  }

  public void setButtonClickListener(ButtonClickListener buttonClickListener) {
    this.buttonClickListener = buttonClickListener;
  }

  private ButtonClickListener buttonClickListener;

  private LayoutInflater inflater;

  /**
   * The selection is set at once. Scrolling is posted 50 ms later on the list, smooth or immediate
   * depending on animation. The adapter exists only after setup.
   */
  public void scrollRolesTo(final int position, final boolean animation) {
    this.getAdapter().setSelectedPosition(position);
    binding.dragRoleList.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (animation) {
          binding.dragRoleList.smoothScrollToPosition(position);
        } else {
          binding.dragRoleList.scrollToPosition(position);
        }
      }
    }, 50);
  }

  /**
   * Runs two 300 ms animations together. The list height shrinks from fullHeight to
   * collapsedHeight after a 10 ms delay, while the roles container slides up by expandedHeight.
   * isRolesVisible stays true until the slide ends.
   */
  public void hideRoles() {
    // 高度收起动画
    ValueAnimator animator = ValueAnimator.ofInt(fullHeight, collapsedHeight);
    animator.setDuration(300);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int currentHeight = (int) animation.getAnimatedValue();
        ViewBindingAdapters.setLayoutHeight(binding.dragRoleList, currentHeight);
        // Each animated height must be laid out again to show in that frame.
        binding.dragRoleList.requestLayout();
      }
    });
    animator.setStartDelay(10);
    animator.start();

    // 位移动画
    TranslateAnimation slideUp = new TranslateAnimation(
        0, 0, // X轴无位移
        0, -expandedHeight // Y轴向上移出
    );
    slideUp.setDuration(300); // 与高度动画同步
    slideUp.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {}

      @Override
      public void onAnimationEnd(Animation animation) {
        // 动画结束后隐藏，避免占位
        layoutRoles.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {}
    });
    layoutRoles.startAnimation(slideUp);

  }

  /**
   * Order matters. The controller fields come first, then sizes and layout manager, then adapters
   * built from the controller's actor and scene lists. moveScene(0, 0, false, true) runs only
   * after both adapters are attached.
   */
  public void setup(ScanController workspaceManager, HelperUtils statusListener,
      PopHost stageInfo, FrameLayout mainContent) {
    this.roleListener=workspaceManager;
    this.viewModel = statusListener;
    this.stageInfo = stageInfo;

    initSizes();

    this.roleAdapter = new CreateRoleAdapter(getContext(), workspaceManager.getActorsList(), workspaceManager);
    this.roleAdapter.setListener(this);
    this.sceneAdapter = new CreateSceneAdapter(getContext(), workspaceManager.getScenes(), workspaceManager, stageInfo,this);
    this.rvScenes.setAdapter(sceneAdapter);

    binding.dragRoleList.setDragAdapter(this.roleAdapter);
    // Change animations are turned off so row updates such as edit-status toggles redraw at once.
    binding.dragRoleList.getItemAnimator().setChangeDuration(0);
    // mainContent is handed to the list to host the drag image.
    binding.dragRoleList.setDragImageView(mainContent);
    binding.dragRoleList.setUseScaleAnimation(false);
    workspaceManager.moveScene(0, 0, false, true);
    binding.dragRoleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any scroll state change closes the actor currently in edit mode, so no row stays
        // expanded while the list moves.
        if (roleAdapter.getEditingActor() != null) {
          roleAdapter.getEditingActor().setEditStatus(false);
        }
      }
    });
  }

  /**
   * Takes the scene list, toggle icon and roles container from the binding and gives the scene
   * list a horizontal layout. initViews does the same with views supplied by the caller, replacing
   * these references.
   */
  public void bindViews() {
    // 绑定布局控件
    this.rvScenes = binding.roleRecycler;
    this.ivToggle = binding.avatarImage;
    this.layoutRoles = binding.headerLayout;
    rvScenes.setLayoutManager(
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
  }

  public void initViews(RecyclerView rvScenes, ImageView ivToggle,
      ConstraintLayout layoutRoles) {
    this.rvScenes = rvScenes;
    this.ivToggle = ivToggle;
    this.layoutRoles = layoutRoles;
    rvScenes.setLayoutManager(
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
  }



  /**
   * Tracks only the container's visibility: true as soon as showRoles starts, false once
   * hideRoles's slide ends.
   */
  public boolean isRolesVisible() {
    return layoutRoles.getVisibility() == View.VISIBLE;
  }

  /**
   * Passes 1 for success and 0 otherwise. Nothing happens before onActorDetail has opened a pop.
   */
  public void applyStyleResult(ResultInfo alResult, boolean suc) {
    if (changeStylePop != null) {
      changeStylePop.onImageCaptured(alResult, suc ? 1 : 0);
    }
  }

  public void scrollScenesTo(final int position, final boolean animation) {
    rvScenes.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (animation) {
          rvScenes.smoothScrollToPosition(position);
        } else {
          rvScenes.scrollToPosition(position);
        }
      }
    }, 50);
  }

  /**
   * Mirror of hideRoles. The container becomes visible immediately and gets its offset from
   * setViewOffset. It then slides down from -expandedHeight while the list height grows from
   * collapsedHeight to fullHeight. No end listener is needed because nothing changes afterwards.
   */
  public void showRoles() {
    // 高度展开动画
    ValueAnimator animator = ValueAnimator.ofInt(collapsedHeight, fullHeight);
    animator.setDuration(300);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int currentHeight = (int) animation.getAnimatedValue();
        ViewBindingAdapters.setLayoutHeight(binding.dragRoleList, currentHeight);
        binding.dragRoleList.requestLayout();
      }
    });
    animator.setStartDelay(10);
    animator.start();

    // 显示容器
    layoutRoles.setVisibility(View.VISIBLE);
    ViewBindingAdapters.setViewOffset(layoutRoles, expandedHeight);

    // 创建位移动画
    TranslateAnimation slideDown = new TranslateAnimation(
        0, 0, // X轴无位移
        -expandedHeight, 0 // Y轴从上方移动到原位置
    );
    slideDown.setDuration(300); // 与高度动画同步
    layoutRoles.startAnimation(slideDown);

  }

  private FullScreenChangeStylePop changeStylePop;

  /**
   * Both forward materials to the latest style pop, appending or inserting; they do nothing before
   * any pop exists.
   */
  public void showStyleMaterials(List<MaterialActorBean> list) {
    if (changeStylePop != null) {
      changeStylePop.appendStyles(list);
    }
  }

  public void updateStyleMaterials(List<MaterialActorBean> list) {
    if (changeStylePop != null) {
      changeStylePop.insertStyles(list);
    }
  }

  public CreateRoleAdapter getAdapter() {
    return this.roleAdapter;
  }

  public RecyclerView getRvRoles() {
    return binding != null? binding.dragRoleList: null;
  }

  public CreateSceneAdapter getSceneAdapter() {
    return this.sceneAdapter;
  }

  /**
   * 获取当前角色列表的可见区域高度
   * @return 角色列表的可见高度（像素），若列表无数据或未展示则返回0
   */
  public int getVisibleActorHeight() {
    // Any exception yields 0. For example, when no item is visible, findLastVisibleItemPosition
    // gives no position, findViewByPosition returns null and reading its bottom throws.
    try {
      if (binding != null) {
        // 获取角色列表的线性布局管理器
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.dragRoleList.getLayoutManager();
        // 获取最后一个可见的子项视图
        View lastVisibleView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
        // 列表的底部位置（父布局坐标）
        int listScreenBottom = binding.dragRoleList.getBottom();
        // 最后一个可见子项的底部位置（列表内坐标）
        int childBottom = lastVisibleView.getBottom();
        // 可见区域高度 = 列表底部位置 和 最后一个子项底部位置 的最小值（处理列表未滚动到底部的情况）
        return Math.min(listScreenBottom, childBottom);
      }
    } catch (Exception e) {
      // 处理布局未初始化或数据为空的情况
      return 0;
    }
    return 0;
  }

  /**
   * These callbacks reuse other handlers: onLoadMore adds a screen, onRetry deletes one,
   * onActorAdd toggles edit mode, onActorDownload toggles the lock and onActorPlay opens the style
   * pop.
   */
  @Override
  public void onLoadMore() {
    onAddScreen();
  }

  @Override
  public void onRetry() {
    onDeleteScreen();
  }

  @Override
  public void onActorAdd(ActorVO actor) {
    onActorClick(actor);
  }

  @Override
  public void onActorDownload(ActorVO actor) {
    onActorLock(actor);
  }

  @Override
  public void onActorPlay(ActorVO actor) {
    onActorDetail(actor);
  }
}
