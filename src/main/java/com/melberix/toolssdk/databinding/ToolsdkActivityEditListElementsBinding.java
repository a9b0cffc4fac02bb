// Generated-form view binding for layout toolsdk_activity_edit_list_elements (no databinding compiler runs in this build).
package com.melberix.toolssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melberix.toolssdk.R;

/**
 * Holds the top view of the list-element editing layout and thirteen views inside it, each looked
 * up once by id in the constructor. All the fields are final, so a binding never switches to views
 * from another root.
 */
public final class ToolsdkActivityEditListElementsBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ConstraintLayout mask;
  @NonNull public final TextView cancel;
  @NonNull public final TextView confirm;
  @NonNull public final TextView dialogTips;
  @NonNull public final TextView name;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView append;
  @NonNull public final View focusOverlay;
  @NonNull public final LinearLayout buttons;
  @NonNull public final EditText etNumbers;
  @NonNull public final TextView addButton;
  @NonNull public final TextView removeButton;

  /**
   * Every lookup runs against root and its descendants, so root must be the top view of
   * toolsdk_activity_edit_list_elements for these ids to resolve.
   */
  private ToolsdkActivityEditListElementsBinding(@NonNull View root) {
    rootView = root;
    mask = root.findViewById(R.id.mask);
    cancel = root.findViewById(R.id.cancel);
    confirm = root.findViewById(R.id.confirm);
    dialogTips = root.findViewById(R.id.dialog_tips);
    name = root.findViewById(R.id.name);
    contentLayout = root.findViewById(R.id.content_layout);
    recyclerView = root.findViewById(R.id.recycler_view);
    append = root.findViewById(R.id.append);
    focusOverlay = root.findViewById(R.id.focus_overlay);
    buttons = root.findViewById(R.id.buttons);
    etNumbers = root.findViewById(R.id.et_numbers);
    addButton = root.findViewById(R.id.add_button);
    removeButton = root.findViewById(R.id.remove_button);
  }

  /**
   * Returns the same root the binding was built with, from either inflate or bind.
   */
  @Override @NonNull public View getRoot() { return rootView; }

  @NonNull
  public static ToolsdkActivityEditListElementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the root comes back detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsdkActivityEditListElementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because passing true would make LayoutInflater return the parent,
    // not the layout's top view that the binding wraps.
    View root = inflater.inflate(R.layout.toolsdk_activity_edit_list_elements, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it; with
    // false the root stays detached.
    if (attachToParent) parent.addView(root);
    return new ToolsdkActivityEditListElementsBinding(root);
  }

  /**
   * Wraps a view tree that already exists, with no inflating or attaching.
   */
  @NonNull
  public static ToolsdkActivityEditListElementsBinding bind(@NonNull View root) {
    return new ToolsdkActivityEditListElementsBinding(root);
  }
}
