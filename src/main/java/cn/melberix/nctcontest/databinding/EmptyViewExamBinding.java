/*
 * Looks up the five views that a ScrollView-rooted layout needs and wraps them in a binding whose
 * fields can be read directly. The constructor is private, so the static bind method is the only
 * way to build one. bind fails fast with a NullPointerException naming the first id it cannot
 * find.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.views.RoundWebView;

public final class EmptyViewExamBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final RoundWebView webView;

  private EmptyViewExamBinding(@NonNull ScrollView rootView, @NonNull ImageView emptyImage,
      @NonNull ImageView errorImage, @NonNull TextView descriptionText,
      @NonNull FontTextView titleText, @NonNull RoundWebView webView) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.errorImage = errorImage;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewExamBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path, with id still holding the id
    // that failed. For example, if iv_empty_error is absent, the message ends with that id's
    // resource name.
    missingId: {
      id = R.id.iv_empty_state;
      ImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.iv_empty_error;
      ImageView errorImage = rootView.findViewById(id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.iv_project_introduce;
      // findViewById casts to the declared type. A view with this id but of another class throws
      // ClassCastException instead of reaching the null check.
      RoundWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.tv_enter;
      FontTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_empty_desc;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root passed in must itself be a ScrollView, or this cast throws.
      return new EmptyViewExamBinding((ScrollView) rootView, emptyImage, errorImage,
          descriptionText, titleText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
