/*
 * Binds four views of a ScrollView-rooted layout through the static bind method, which is the only
 * way in because the constructor is private. Unlike EmptyViewExamBinding, it never looks up
 * iv_empty_error, so a layout without that view still binds.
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

public final class EmptyViewMockExamBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final RoundWebView webView;

  private EmptyViewMockExamBinding(@NonNull ScrollView rootView, @NonNull ImageView emptyImage,
      @NonNull TextView descriptionText, @NonNull FontTextView titleText,
      @NonNull RoundWebView webView) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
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
  public static EmptyViewMockExamBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null. At that point id names the
    // missing view, and its resource name goes into the NullPointerException message.
    missingId: {
      id = R.id.iv_empty_state;
      ImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.iv_project_introduce;
      RoundWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.tv_enter;
      // The view under tv_enter must be a FontTextView. A plain TextView there would fail the cast
      // rather than the null check.
      FontTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_empty_desc;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ScrollView.
      return new EmptyViewMockExamBinding((ScrollView) rootView, emptyImage, descriptionText,
          titleText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
