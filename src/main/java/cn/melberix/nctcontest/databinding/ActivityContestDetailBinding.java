/*
 * Holds typed references to five views of the contest-detail screen: the root, a title bar, a
 * status text, a content area and a load view. The constructor sets each one once.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.base.views.SmTitleBar;
import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.views.LoadView;

public abstract class ActivityContestDetailBinding extends ViewDataBinding {
  @NonNull
  public final LoadView loadView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SmTitleBar titleBar;

  @NonNull
  public final FontTextView tvGameStatus;

  @NonNull
  public final ConstraintLayout contentLayout;

  protected ActivityContestDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadView loadView, ConstraintLayout rootLayout,
      SmTitleBar titleBar, FontTextView titleText, ConstraintLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadView = loadView;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    // The parameter titleText fills tvGameStatus. The subclass passes the view with id
    // title_text_2 here.
    this.tvGameStatus = titleText;
    this.contentLayout = contentLayout;
  }
}
