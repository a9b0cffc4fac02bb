// Generated-form view binding for layout toolsdk_activity_is_cutout (no databinding compiler runs in this build).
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
import androidx.viewbinding.ViewBinding;
import com.melberix.toolssdk.R;
import com.melberix.toolssdk.image_selector.widget.ManualCutOutView;

/**
 * Holds the cutout layout's top view and twenty views inside it, each found once by id in the
 * constructor. Among them are the ManualCutOutView, the pen, eraser, undo, redo, save and preview
 * controls, and three stroke buttons.
 */
public final class ToolsdkActivityIsCutoutBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ConstraintLayout rootLayout;
  @NonNull public final ManualCutOutView cutoutView;
  @NonNull public final TextView backButton;
  @NonNull public final LinearLayout penButton;
  @NonNull public final ImageView penIcon;
  @NonNull public final TextView penText;
  @NonNull public final LinearLayout eraserButton;
  @NonNull public final ImageView eraserIcon;
  @NonNull public final TextView eraserText;
  @NonNull public final LinearLayout strokeMenu;
  /**
   * The stroke buttons come in three FrameLayout and View pairs (10, 20 and 30), each button with
   * its own indicator under a matching id.
   */
  @NonNull public final FrameLayout stroke10Button;
  @NonNull public final View stroke10Indicator;
  @NonNull public final FrameLayout stroke20Button;
  @NonNull public final View stroke20Indicator;
  @NonNull public final FrameLayout stroke30Button;
  @NonNull public final View stroke30Indicator;
  @NonNull public final TextView saveButton;
  @NonNull public final ImageView undoButton;
  @NonNull public final ImageView redoButton;
  @NonNull public final TextView previewButton;

  /**
   * Each lookup searches root and its descendants, so root must come from
   * toolsdk_activity_is_cutout. The fields are assigned in one pass and stay fixed afterwards.
   */
  private ToolsdkActivityIsCutoutBinding(@NonNull View root) {
    rootView = root;
    rootLayout = root.findViewById(R.id.root_layout);
    cutoutView = root.findViewById(R.id.cutout_view);
    backButton = root.findViewById(R.id.back_button);
    penButton = root.findViewById(R.id.pen_button);
    penIcon = root.findViewById(R.id.pen_icon);
    penText = root.findViewById(R.id.pen_text);
    eraserButton = root.findViewById(R.id.eraser_button);
    eraserIcon = root.findViewById(R.id.eraser_icon);
    eraserText = root.findViewById(R.id.eraser_text);
    strokeMenu = root.findViewById(R.id.stroke_menu);
    stroke10Button = root.findViewById(R.id.stroke10_button);
    stroke10Indicator = root.findViewById(R.id.stroke10_indicator);
    stroke20Button = root.findViewById(R.id.stroke20_button);
    stroke20Indicator = root.findViewById(R.id.stroke20_indicator);
    stroke30Button = root.findViewById(R.id.stroke30_button);
    stroke30Indicator = root.findViewById(R.id.stroke30_indicator);
    saveButton = root.findViewById(R.id.save_button);
    undoButton = root.findViewById(R.id.undo_button);
    redoButton = root.findViewById(R.id.redo_button);
    previewButton = root.findViewById(R.id.preview_button);
  }

  /**
   * Returns the root passed to the constructor, whichever factory built the binding.
   */
  @Override @NonNull public View getRoot() { return rootView; }

  @NonNull
  public static ToolsdkActivityIsCutoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching: the root is returned detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsdkActivityIsCutoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the call returns the layout's own top view; with true
    // LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.toolsdk_activity_is_cutout, parent, false);
    // The root is added to the parent only on request, and parent must then be non-null, since it
    // is dereferenced.
    if (attachToParent) parent.addView(root);
    return new ToolsdkActivityIsCutoutBinding(root);
  }

  /**
   * Wraps an already inflated view from this layout without inflating or attaching anything.
   */
  @NonNull
  public static ToolsdkActivityIsCutoutBinding bind(@NonNull View root) {
    return new ToolsdkActivityIsCutoutBinding(root);
  }
}
