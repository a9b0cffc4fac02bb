/*
 * Binds a ConstraintLayout row that holds an icon, a title, a subtitle and an arrow view to typed
 * fields. bind looks the four views up under rootView in a fixed order, and the first one it
 * cannot find ends the search. That view's id is turned into a resource name and thrown in a
 * NullPointerException. When all four are found, the private constructor stores them along with
 * rootView, which getRoot returns.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.componentbase.view.FontTextView;

public final class ItemMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final ImageView arrowView;

  private ItemMineBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconView,
      @NonNull FontTextView titleText, @NonNull FontTextView subtitleText,
      @NonNull ImageView arrowView) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.arrowView = arrowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Fails fast on the first missing view, so later views are not looked up once one is absent.
   */
  @NonNull
  public static ItemMineBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported when that view is missing.
    int id;
    // Breaking out of this labelled block skips the return, so control reaches the throw with id
    // still set to the view that was missing.
    missingId: {
      id = R.id.mineIconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.mineTitleText;
      FontTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      FontTextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.arrowView;
      ImageView arrowView = rootView.findViewById(id);
      if (arrowView == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other view type fails this cast with a
      // ClassCastException.
      return new ItemMineBinding((ConstraintLayout) rootView, iconView, titleText, subtitleText,
          arrowView);
    }
    // getResourceName turns the numeric id into its full resource name, e.g. a missing subtitle
    // view is reported under the name of R.id.subtitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
