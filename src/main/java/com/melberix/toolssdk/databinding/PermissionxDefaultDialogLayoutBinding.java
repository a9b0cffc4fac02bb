/*
 * Binds the permission dialog layout's views into typed final fields. inflate expands
 * R.layout.permissionx_default_dialog_layout and passes the result to bind, which looks up each of
 * the six required children by ID and wraps them together with the root. Callers use either
 * inflate overload for a new view, or bind on a view that is already inflated. Both routes return
 * a fully populated instance or throw.
 */
package com.melberix.toolssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melberix.toolssdk.R;

@SuppressWarnings("all")
public final class PermissionxDefaultDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final LinearLayout negativeContainer;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final LinearLayout positiveContainer;

  @NonNull
  public final TextView titleText;

  private PermissionxDefaultDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText, @NonNull Button negativeButton,
      @NonNull LinearLayout negativeContainer, @NonNull Button positiveButton,
      @NonNull LinearLayout positiveContainer, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.negativeButton = negativeButton;
    this.negativeContainer = negativeContainer;
    this.positiveButton = positiveButton;
    this.positiveContainer = positiveContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionxDefaultDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the root receives no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionxDefaultDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the inflated root itself comes back rather than the
    // parent, then attaches it by hand. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.permissionx_default_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionxDefaultDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the first missing view for the error below.
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.negativeContainer;
      LinearLayout negativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (negativeContainer == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.positiveContainer;
      LinearLayout positiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (positiveContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PermissionxDefaultDialogLayoutBinding((LinearLayout) rootView, messageText,
          negativeButton, negativeContainer, positiveButton, positiveContainer, titleText);
    }
    // This line is reached only through a break. It turns the missing ID into its full resource
    // name, ending in id/titleText for example, and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
