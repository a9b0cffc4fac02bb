// Generated-form view binding for layout toolsdk_activity_is_transform (no databinding compiler runs in this build).
package com.melberix.toolssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melberix.toolssdk.R;
import com.melberix.toolssdk.image_selector.widget.ImageTransformView;

/**
 * Holds the root of layout toolsdk_activity_is_transform and six views looked up in it by id. Each
 * lookup is a findViewById on the root, which searches the root and everything below it.
 */
public final class ToolsdkActivityIsTransformBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageTransformView e;
  @NonNull public final TextView f;
  @NonNull public final TextView a;
  @NonNull public final TextView b;
  @NonNull public final TextView c;
  @NonNull public final TextView d;

  private ToolsdkActivityIsTransformBinding(@NonNull View root) {
    rootView = root;
    e = root.findViewById(R.id.e);
    f = root.findViewById(R.id.f);
    a = root.findViewById(R.id.a);
    b = root.findViewById(R.id.b);
    c = root.findViewById(R.id.c);
    d = root.findViewById(R.id.d);
  }

  @Override @NonNull public View getRoot() { return rootView; }

  @NonNull
  public static ToolsdkActivityIsTransformBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent drops the layout root's layout parameters and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsdkActivityIsTransformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout parameters. With
    // attachToParent the view is added afterwards, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.toolsdk_activity_is_transform, parent, false);
    if (attachToParent) parent.addView(root);
    return new ToolsdkActivityIsTransformBinding(root);
  }

  @NonNull
  public static ToolsdkActivityIsTransformBinding bind(@NonNull View root) {
    // Wraps a view inflated elsewhere, running the same lookups as inflate.
    return new ToolsdkActivityIsTransformBinding(root);
  }
}
