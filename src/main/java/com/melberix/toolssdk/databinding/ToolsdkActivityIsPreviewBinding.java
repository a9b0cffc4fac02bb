// Generated-form view binding for layout toolssdk_activity_is_preview (no databinding compiler runs in this build).
package com.melberix.toolssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melberix.toolssdk.R;
import com.melberix.toolssdk.image_selector.widget.ManualCutOutView;

/**
 * Holds the preview layout's top view and seventeen views inside it: a RecyclerView, a
 * ManualCutOutView, and the navigation, select, auto and manual cutout, confirm, back, progress
 * and cancel views. All the fields are final and set once from the one root.
 */
public final class ToolsdkActivityIsPreviewBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final RecyclerView rvPreview;
  /**
   * Uses the same ManualCutOutView type that the cutout binding holds, so the view with this id in
   * the layout must be of that type.
   */
  @NonNull public final ManualCutOutView cutOutView;
  @NonNull public final ImageView btnPrevious;
  @NonNull public final ImageView btnNext;
  @NonNull public final LinearLayout btnSelect;
  @NonNull public final ImageView ivSelect;
  @NonNull public final LinearLayout btnAutoCutOut;
  @NonNull public final ImageView ivAutoCutOut;
  @NonNull public final TextView tvAutoCutOut;
  @NonNull public final LinearLayout btnManualCutOut;
  @NonNull public final ImageView ivManualCutOut;
  @NonNull public final TextView tvManualCutOut;
  @NonNull public final TextView btnConfirm;
  @NonNull public final ImageView ivBack;
  @NonNull public final LinearLayout progressLayout;
  @NonNull public final ImageView ivLoading;
  @NonNull public final TextView btnCancel;

  /**
   * Looks up each id once in root's tree. Reading the fields later costs no search, and the fields
   * keep pointing at the views found here.
   */
  private ToolsdkActivityIsPreviewBinding(@NonNull View root) {
    rootView = root;
    rvPreview = root.findViewById(R.id.rv_preview);
    cutOutView = root.findViewById(R.id.cut_out_view);
    btnPrevious = root.findViewById(R.id.btn_previous);
    btnNext = root.findViewById(R.id.btn_next);
    btnSelect = root.findViewById(R.id.btn_select);
    ivSelect = root.findViewById(R.id.iv_select);
    btnAutoCutOut = root.findViewById(R.id.btn_auto_cut_out);
    ivAutoCutOut = root.findViewById(R.id.iv_auto_cut_out);
    tvAutoCutOut = root.findViewById(R.id.tv_auto_cut_out);
    btnManualCutOut = root.findViewById(R.id.btn_manual_cut_out);
    ivManualCutOut = root.findViewById(R.id.iv_manual_cut_out);
    tvManualCutOut = root.findViewById(R.id.tv_manual_cut_out);
    btnConfirm = root.findViewById(R.id.btn_confirm);
    ivBack = root.findViewById(R.id.iv_back);
    progressLayout = root.findViewById(R.id.progress_layout);
    ivLoading = root.findViewById(R.id.iv_loading);
    btnCancel = root.findViewById(R.id.btn_cancel);
  }

  /**
   * Returns the constructor's root, that is, the top view of the layout this binding wraps.
   */
  @Override @NonNull public View getRoot() { return rootView; }

  @NonNull
  public static ToolsdkActivityIsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is returned detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsdkActivityIsPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates toolssdk_activity_is_preview with attachToRoot false, so the returned view is the
    // layout's top view rather than the parent. Passing the parent still gives the root that
    // parent's layout params.
    View root = inflater.inflate(R.layout.toolssdk_activity_is_preview, parent, false);
    // Adds the root to the parent only when asked, and parent must then be non-null, since it is
    // dereferenced.
    if (attachToParent) parent.addView(root);
    return new ToolsdkActivityIsPreviewBinding(root);
  }

  /**
   * Builds a binding over a view already inflated from this layout; the view is neither
   * re-inflated nor attached.
   */
  @NonNull
  public static ToolsdkActivityIsPreviewBinding bind(@NonNull View root) {
    return new ToolsdkActivityIsPreviewBinding(root);
  }
}
