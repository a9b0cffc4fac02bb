/*
 * Binds a ConstraintLayout screen that holds an overlay, a content frame, a title Group, two image
 * buttons, two Guidelines, a LoadView, a divider and a status text. The inflate methods inflate
 * the layout and pass its root to bind, and bind looks up all ten views by id in a fixed order.
 * The first view it does not find stops the search with a NullPointerException that names its id.
 * Some field names differ from their ids, e.g. ivShare comes from R.id.rightImage and statusText
 * from R.id.view_status.
 */
package cn.melberix.nctcontest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.views.LoadView;

public final class LayoutGeneralWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Group groupTitle;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final LoadView loadView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView statusText;

  private LayoutGeneralWebBinding(@NonNull ConstraintLayout rootLayout, @NonNull View overlayView,
      @NonNull FrameLayout contentFrame, @NonNull Group groupTitle, @NonNull ImageView leftImage,
      @NonNull ImageView ivShare, @NonNull Guideline topGuideline,
      @NonNull Guideline bottomGuideline, @NonNull LoadView loadView, @NonNull View dividerView,
      @NonNull TextView statusText) {
    this.rootLayout = rootLayout;
    this.overlayView = overlayView;
    this.contentFrame = contentFrame;
    this.groupTitle = groupTitle;
    this.leftImage = leftImage;
    this.ivShare = ivShare;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.loadView = loadView;
    this.dividerView = dividerView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static LayoutGeneralWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates layout_general_web and binds it; when attachToParent is true, parent must be
   * non-null.
   */
  @NonNull
  public static LayoutGeneralWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout's own root; that is the view
    // bind needs, since attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.layout_general_web, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; a null parent with attachToParent true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGeneralWebBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported when that view is missing.
    int id;
    // Any failed lookup breaks out with id set to that view, skipping the construction below.
    missingId: {
      id = R.id.overlayView;
      View overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      // The Group is found under R.id.content_group but stored as groupTitle.
      id = R.id.content_group;
      Group groupTitle = rootView.findViewById(id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      // The view with id rightImage becomes the ivShare field.
      id = R.id.rightImage;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      // Guidelines are ConstraintLayout helpers, yet they are still required here, so removing one
      // from the layout makes bind throw.
      id = R.id.topGuideline;
      Guideline topGuideline = rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.loadView;
      LoadView loadView = rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }

      // Stored as dividerView although its id is view_divider.
      id = R.id.view_divider;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.view_status;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout itself, or this cast throws a ClassCastException.
      return new LayoutGeneralWebBinding((ConstraintLayout) rootView, overlayView, contentFrame,
          groupTitle, leftImage, ivShare, topGuideline, bottomGuideline, loadView, dividerView,
          statusText);
    }
    // Reports the missing view by resource name, e.g. an absent LoadView is named by
    // R.id.loadView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
