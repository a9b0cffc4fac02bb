package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that FragmentQuestionBindingImpl binds, for the code that works with them. */
public abstract class FragmentQuestionBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cardLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

  @NonNull
  public final android.widget.ImageView nextIcon;

  @NonNull
  public final android.widget.ImageView userIcon;

  @NonNull
  public final android.widget.ImageView backIcon;

  @NonNull
  public final android.widget.ImageView clockIcon;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat infoLayout;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat timeLayout;

  @NonNull
  public final android.widget.TextView common;

  @NonNull
  public final android.widget.TextView tvUserId;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.TextView typeText;


  protected FragmentQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout cardLayout,
      androidx.constraintlayout.widget.ConstraintLayout headerLayout,
      android.widget.ImageView nextIcon,
      android.widget.ImageView userIcon,
      android.widget.ImageView backIcon,
      android.widget.ImageView clockIcon,
      androidx.appcompat.widget.LinearLayoutCompat infoLayout,
      androidx.appcompat.widget.LinearLayoutCompat timeLayout,
      android.widget.TextView common,
      android.widget.TextView tvUserId,
      android.widget.TextView titleText,
      android.widget.TextView timeText,
      android.widget.TextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLayout = cardLayout;
    this.headerLayout = headerLayout;
    this.nextIcon = nextIcon;
    this.userIcon = userIcon;
    this.backIcon = backIcon;
    this.clockIcon = clockIcon;
    this.infoLayout = infoLayout;
    this.timeLayout = timeLayout;
    this.common = common;
    this.tvUserId = tvUserId;
    this.titleText = titleText;
    this.timeText = timeText;
    this.typeText = typeText;
  }
}
