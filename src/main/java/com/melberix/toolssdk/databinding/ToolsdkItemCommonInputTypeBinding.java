// Generated-form view binding for layout toolsdk_item_common_input_type (no databinding compiler runs in this build).
package com.melberix.toolssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melberix.toolssdk.R;

/**
 * Binds one row of layout toolsdk_item_common_input_type: an image and a text, found by id in the
 * constructor. Only the three-argument inflate creates it.
 */
public final class ToolsdkItemCommonInputTypeBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView ivImage;
  @NonNull public final TextView tvText;

  private ToolsdkItemCommonInputTypeBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.ivImage = rootView.findViewById(R.id.iv_image);
    this.tvText = rootView.findViewById(R.id.tv_text);
  }

  @Override @NonNull public View getRoot() { return rootView; }

  @NonNull
  public static ToolsdkItemCommonInputTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against the parent for its layout parameters but not attached. With
    // attachToParent false the caller adds it, as a list that adds rows itself does; true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.toolsdk_item_common_input_type, parent, false);
    if (attachToParent) parent.addView(root);
    return new ToolsdkItemCommonInputTypeBinding(root);
  }
}
