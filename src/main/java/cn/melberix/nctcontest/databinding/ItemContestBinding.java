/*
 * Holds final references to ten views: eight TextViews, the contestStatus ImageView and the
 * rootLayout ConstraintLayout. Each is set once by the constructor after ViewDataBinding receives
 * the component, the root and the local field count.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that ItemContestBindingImpl binds, named as the contest adapters read them, in
 * the order of the Impl's constructor.
 */
public abstract class ItemContestBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView contestDesc;

  @NonNull
  public final android.widget.TextView contestDescTitle;

  @NonNull
  public final android.widget.TextView contestName;

  /**
   * contestStatus is the only ImageView among the fields; every other field apart from rootLayout
   * is a TextView.
   */
  @NonNull
  public final android.widget.ImageView contestStatus;

  /**
   * tagExamType, tagIsExamSample and tagMockType are all TextViews, but only tagExamType comes
   * before rootLayout in the parameters.
   */
  @NonNull
  public final android.widget.TextView tagExamType;

  @NonNull
  public final android.widget.TextView contestTime;

  @NonNull
  public final android.widget.TextView contestTimeTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final android.widget.TextView tagIsExamSample;

  @NonNull
  public final android.widget.TextView tagMockType;

  /**
   * rootLayout sits eighth, between the contest texts and the two trailing tags. A new view must
   * go in at the same position in this list and in whatever passes the views.
   */
  protected ItemContestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView contestDesc,
      android.widget.TextView contestDescTitle,
      android.widget.TextView contestName,
      android.widget.ImageView contestStatus,
      android.widget.TextView tagExamType,
      android.widget.TextView contestTime,
      android.widget.TextView contestTimeTitle,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      android.widget.TextView tagIsExamSample,
      android.widget.TextView tagMockType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contestDesc = contestDesc;
    this.contestDescTitle = contestDescTitle;
    this.contestName = contestName;
    this.contestStatus = contestStatus;
    this.tagExamType = tagExamType;
    this.contestTime = contestTime;
    this.contestTimeTitle = contestTimeTitle;
    this.rootLayout = rootLayout;
    this.tagIsExamSample = tagIsExamSample;
    this.tagMockType = tagMockType;
  }
}
