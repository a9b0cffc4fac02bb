/*
 * Binds a ConstraintLayout holding an ImageView and a PhotoView. bind finds both views by id under
 * rootView and throws a NullPointerException naming the first one missing. Otherwise it stores
 * them with the root, which getRoot returns.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.module.examdetail.views.photoview.PhotoView;

public final class LayoutPhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PhotoView photoView;

  private LayoutPhotoViewBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageView,
      @NonNull PhotoView photoView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Looks up exactly two views; the ImageView is checked first, so when both are absent only its
   * id is reported.
   */
  @NonNull
  public static LayoutPhotoViewBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported when that view is missing.
    int id;
    missingId: {
      // The imageView field is filled from the view with id R.id.leftImage.
      id = R.id.leftImage;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other root type fails with a
      // ClassCastException.
      return new LayoutPhotoViewBinding((ConstraintLayout) rootView, imageView, photoView);
    }
    // A missing photoView is reported by the resource name of R.id.photoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
