// Generated-form view binding for layout toolsdk_activity_player (no databinding compiler runs in this build).
package com.melberix.toolssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melberix.toolssdk.R;
import com.melberix.toolssdk.view.ToolsWebView;

/**
 * Binds layout toolsdk_activity_player, whose root is a LinearLayout holding four buttons and the
 * tools' web view. Every view is found once in bind and then held in a final field.
 */
public final class ToolsdkActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final ToolsWebView webView;

  private ToolsdkActivityPlayerBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton, @NonNull ToolsWebView webView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsdkActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // This works like the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsdkActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only lends layout parameters; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.toolsdk_activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate forms end in bind, so a layout missing a view fails the same way either way.
    return bind(root);
  }

  @NonNull
  public static ToolsdkActivityPlayerBinding bind(@NonNull View rootView) {
    // id always holds the id being looked for, so after a break it names the first view not found,
    // checked from first_button through web_view.
    int id;
    missingId: {
      id = R.id.first_button;
      // findChildViewById looks below the root, not at the root itself.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.web_view;
      ToolsWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This is reached only when all five views were found. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ToolsdkActivityPlayerBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton, fourthButton, webView);
    }
    // For example, a layout without web_view ends here with id = R.id.web_view, and the message
    // carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
