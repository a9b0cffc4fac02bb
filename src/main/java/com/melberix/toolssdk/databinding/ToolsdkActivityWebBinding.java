// Generated-form view binding for layout toolsdk_activity_web (no databinding compiler runs in this build).
package com.melberix.toolssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melberix.toolssdk.R;

/**
 * Binds layout toolsdk_activity_web: a LinearLayout with back and reload icons, a progress bar, a
 * loading hint text and a platform WebView. bind either fills every field or throws.
 */
public final class ToolsdkActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView reloadButton;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingHint;

  @NonNull
  public final WebView webView;

  private ToolsdkActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView reloadButton, @NonNull ProgressBar loadingProgress, @NonNull TextView loadingHint, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.reloadButton = reloadButton;
    this.loadingProgress = loadingProgress;
    this.loadingHint = loadingHint;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsdkActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are lost and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsdkActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent the view is added afterwards, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.toolsdk_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Going through bind means inflated views and existing views are checked alike.
    return bind(root);
  }

  @NonNull
  public static ToolsdkActivityWebBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, each lookup that returns null breaks straight to the throw below and
    // skips the rest; falling through to the return needs all five views.
    missingId: {
      // id is set before each lookup so the throw reports the first missing one, checked from
      // back_button to web_view.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.reload_button;
      ImageView reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_hint;
      TextView loadingHint = ViewBindings.findChildViewById(rootView, id);
      if (loadingHint == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new ToolsdkActivityWebBinding((LinearLayout) rootView, backButton, reloadButton, loadingProgress, loadingHint, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown as a NullPointerException, with the missing view's full resource name
    // appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
