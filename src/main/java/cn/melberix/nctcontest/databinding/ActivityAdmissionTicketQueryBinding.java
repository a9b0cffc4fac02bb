/*
 * Gives the admission-ticket screen final, typed access to six views: a content frame, two icons,
 * a load view, a title container and a title text. A subclass fills them once, through the
 * constructor, in parameter order.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.views.LoadView;

public abstract class ActivityAdmissionTicketQueryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LoadView loadView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView titleText;

  protected ActivityAdmissionTicketQueryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentFrame, ImageView leftIcon, ImageView rightIcon,
      LoadView loadView, ConstraintLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    // The views are assigned by position, not by name: leftIcon becomes ivClose, rightIcon becomes
    // ivShare and rootLayout becomes titleContainer.
    this.ivClose = leftIcon;
    this.ivShare = rightIcon;
    this.loadView = loadView;
    this.titleContainer = rootLayout;
    this.titleText = titleText;
  }
}
