/*
 * Holds the thirteen views of its layout as final public fields. Each is assigned once in the
 * constructor from the view that ActivityExamWaitingBindingImpl casts out of slots 1 to 13 of its
 * mapped array, so callers work with typed references.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that ActivityExamWaitingBindingImpl binds, for the code that works with them. */
public abstract class ActivityExamWaitingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnEnterExam;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivStatus;

  /**
   * A Lottie animation view, taken from slot 5 (id lottie_sound).
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieSound;

  /**
   * Taken from slot 6 (id retry_view) and typed as the app's LoadView.
   */
  @NonNull
  public final cn.melberix.nctcontest.views.LoadView retryView;

  @NonNull
  public final android.widget.TextView tvBeginTime;

  /**
   * Taken from slot 8 (id tv_countdown).
   */
  @NonNull
  public final android.widget.TextView tvCountdown;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvExamName;

  @NonNull
  public final android.widget.TextView tvStudentCode;

  @NonNull
  public final android.widget.TextView tvStudentName;

  @NonNull
  public final android.widget.TextView tvTips;


  /**
   * Parameter order must match the slot order of the subclass's id table, because the subclass
   * passes bindings[1] to bindings[13] in sequence. Adding a view means a new parameter here and a
   * new slot there.
   */
  protected ActivityExamWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnEnterExam,
      android.widget.ImageView ivAvatar,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivStatus,
      com.airbnb.lottie.LottieAnimationView lottieSound,
      cn.melberix.nctcontest.views.LoadView retryView,
      android.widget.TextView tvBeginTime,
      android.widget.TextView tvCountdown,
      android.widget.TextView tvDuration,
      android.widget.TextView tvExamName,
      android.widget.TextView tvStudentCode,
      android.widget.TextView tvStudentName,
      android.widget.TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnterExam = btnEnterExam;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivStatus = ivStatus;
    this.lottieSound = lottieSound;
    this.retryView = retryView;
    this.tvBeginTime = tvBeginTime;
    this.tvCountdown = tvCountdown;
    this.tvDuration = tvDuration;
    this.tvExamName = tvExamName;
    this.tvStudentCode = tvStudentCode;
    this.tvStudentName = tvStudentName;
    this.tvTips = tvTips;
  }
}
