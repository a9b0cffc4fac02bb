/*
 * Binds a layout whose root is a ScrollView holding an icon, a RoundWebView and two text views.
 * bind looks up each view by id in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException that names that id. When every view exists, the private
 * constructor keeps them as final fields and getRoot returns the ScrollView.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.views.RoundWebView;

public final class LayoutEmptyExamViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RoundWebView webView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  private LayoutEmptyExamViewBinding(@NonNull ScrollView rootView, @NonNull ImageView iconView,
      @NonNull RoundWebView webView, @NonNull TextView titleText, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.webView = webView;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Lookups run icon, web view, title, content; only the first absent one is reported.
   */
  @NonNull
  public static LayoutEmptyExamViewBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported when that view is missing.
    int id;
    // Any break leaves this block with id naming the view that was not found, so the code after it
    // can report that view.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.webView;
      RoundWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so binding a view of another type throws a
      // ClassCastException here.
      return new LayoutEmptyExamViewBinding((ScrollView) rootView, iconView, webView, titleText,
          contentText);
    }
    // The error names the resource, e.g. a missing R.id.webView is reported by its resource name
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
