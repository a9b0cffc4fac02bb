// Generated-form view binding for layout toolsdk_activity_ai_image_generate_style (no databinding compiler runs in this build).
package com.melberix.toolssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melberix.toolssdk.R;

/**
 * Holds the layout's top view and seven views inside it, each looked up by id once when the
 * binding is built. Callers then read these fields instead of searching the view tree again.
 */
public final class ToolsdkActivityAiImageGenerateStyleBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ConstraintLayout layoutContent;
  @NonNull public final ImageView btnBack;
  @NonNull public final ImageView ivResult;
  @NonNull public final LinearLayout layoutStyle;
  @NonNull public final RecyclerView rvStyle;
  @NonNull public final TextView btnGenerate;
  @NonNull public final TextView btnConfirm;

  /**
   * Runs each findViewById against the root's own view tree, so the ids must belong to the layout
   * that root was inflated from.
   */
  private ToolsdkActivityAiImageGenerateStyleBinding(@NonNull View root) {
    rootView = root;
    layoutContent = root.findViewById(R.id.layout_content);
    btnBack = root.findViewById(R.id.btn_back);
    ivResult = root.findViewById(R.id.iv_result);
    layoutStyle = root.findViewById(R.id.layout_style);
    rvStyle = root.findViewById(R.id.rv_style);
    btnGenerate = root.findViewById(R.id.btn_generate);
    btnConfirm = root.findViewById(R.id.btn_confirm);
  }

  /**
   * Returns the view handed to the constructor, whether it came from inflate or from bind.
   */
  @Override @NonNull public View getRoot() { return rootView; }

  @NonNull
  public static ToolsdkActivityAiImageGenerateStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root is left detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsdkActivityAiImageGenerateStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own top view rather than the parent,
    // which is the view the constructor must search.
    View root = inflater.inflate(R.layout.toolsdk_activity_ai_image_generate_style, parent, false);
    // Attaching is done here as its own step, after inflating; parent must be non-null whenever
    // attachToParent is true, since it is dereferenced.
    if (attachToParent) parent.addView(root);
    return new ToolsdkActivityAiImageGenerateStyleBinding(root);
  }

  /**
   * Wraps a view already inflated from this layout; nothing is inflated or attached.
   */
  @NonNull
  public static ToolsdkActivityAiImageGenerateStyleBinding bind(@NonNull View root) {
    return new ToolsdkActivityAiImageGenerateStyleBinding(root);
  }
}
