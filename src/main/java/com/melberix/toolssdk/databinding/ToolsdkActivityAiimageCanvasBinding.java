// Generated-form view binding for layout toolsdk_activity_aiimage_canvas (no databinding compiler runs in this build).
package com.melberix.toolssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melberix.toolssdk.R;
import com.melberix.toolssdk.view.customize.AiImageEditCanvasView;

/**
 * Holds the canvas layout's top view and twenty-one views inside it, among them the
 * AiImageEditCanvasView, two RecyclerViews and a group of loading views. Each field is set once in
 * the constructor and never reassigned, so a binding keeps pointing at the views of the one root
 * it was built with.
 */
public final class ToolsdkActivityAiimageCanvasBinding implements ViewBinding {
  @NonNull private final View rootView;
  /**
   * Typed as the SDK's own canvas view, so the view with this id in the layout must be an
   * AiImageEditCanvasView for the assignment to succeed.
   */
  @NonNull public final AiImageEditCanvasView canvasView;
  @NonNull public final ConstraintLayout clCanvasContainer;
  @NonNull public final ImageView ivBack;
  @NonNull public final ImageView ivBgOpenSelectImageMode;
  @NonNull public final ImageView ivOpenSelectImageMode;
  @NonNull public final FrameLayout mTvImageEditWrapBm;
  /**
   * Held as a plain View, so only View methods are available through this field.
   */
  @NonNull public final View bgCanvasTools;
  @NonNull public final RecyclerView rvDrawTools;
  @NonNull public final LinearLayout bgAiImageClearCanvas;
  @NonNull public final ImageView ivAiImageClearCanvas;
  @NonNull public final TextView tvAiImageClearCanvas;
  @NonNull public final TextView tvConfirmCanvas;
  @NonNull public final LinearLayout clSelectImageMode;
  @NonNull public final ImageView ivCloseSelectImageMode;
  @NonNull public final ImageView ivPenPrompt;
  @NonNull public final RecyclerView rvImageMode;
  @NonNull public final TextView tvConfirmImageMode;
  @NonNull public final LinearLayout clLoading;
  @NonNull public final ImageView ivLoading;
  @NonNull public final TextView tvProgress;
  @NonNull public final TextView tvCancelGenerate;

  /**
   * Each lookup starts at root and covers root's descendants. The order of the lookups does not
   * matter, since none of them depends on another.
   */
  private ToolsdkActivityAiimageCanvasBinding(@NonNull View root) {
    rootView = root;
    canvasView = root.findViewById(R.id.canvas_view);
    clCanvasContainer = root.findViewById(R.id.cl_canvas_container);
    ivBack = root.findViewById(R.id.iv_back);
    ivBgOpenSelectImageMode = root.findViewById(R.id.iv_bg_open_select_image_mode);
    ivOpenSelectImageMode = root.findViewById(R.id.iv_open_select_image_mode);
    mTvImageEditWrapBm = root.findViewById(R.id.mTvImageEditWrapBm);
    bgCanvasTools = root.findViewById(R.id.bg_canvas_tools);
    rvDrawTools = root.findViewById(R.id.rv_draw_tools);
    bgAiImageClearCanvas = root.findViewById(R.id.bg_ai_image_clear_canvas);
    ivAiImageClearCanvas = root.findViewById(R.id.iv_ai_image_clear_canvas);
    tvAiImageClearCanvas = root.findViewById(R.id.tv_ai_image_clear_canvas);
    tvConfirmCanvas = root.findViewById(R.id.tv_confirm_canvas);
    clSelectImageMode = root.findViewById(R.id.cl_select_image_mode);
    ivCloseSelectImageMode = root.findViewById(R.id.iv_close_select_image_mode);
    ivPenPrompt = root.findViewById(R.id.iv_pen_prompt);
    rvImageMode = root.findViewById(R.id.rv_image_mode);
    tvConfirmImageMode = root.findViewById(R.id.tv_confirm_image_mode);
    clLoading = root.findViewById(R.id.cl_loading);
    ivLoading = root.findViewById(R.id.iv_loading);
    tvProgress = root.findViewById(R.id.tv_progress);
    tvCancelGenerate = root.findViewById(R.id.tv_cancel_generate);
  }

  /**
   * Returns the root given to the constructor, which is the top view of the inflated layout.
   */
  @Override @NonNull public View getRoot() { return rootView; }

  /**
   * The one-argument form inflates into nothing: a null parent and no attaching, so the root is
   * returned detached and has no parent layout params.
   */
  @NonNull
  public static ToolsdkActivityAiimageCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsdkActivityAiimageCanvasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false even when attaching is wanted, because with true LayoutInflater
    // returns the parent instead of the inflated top view. The parent is still passed in, so the
    // root gets that parent's layout params.
    View root = inflater.inflate(R.layout.toolsdk_activity_aiimage_canvas, parent, false);
    // Adds the root as the parent's last child. parent must be non-null whenever attachToParent is
    // true, since it is dereferenced.
    if (attachToParent) parent.addView(root);
    return new ToolsdkActivityAiimageCanvasBinding(root);
  }

  /**
   * Builds a binding over a view inflated elsewhere; no new views are made and the view's parent
   * is left unchanged.
   */
  @NonNull
  public static ToolsdkActivityAiimageCanvasBinding bind(@NonNull View root) {
    return new ToolsdkActivityAiimageCanvasBinding(root);
  }
}
