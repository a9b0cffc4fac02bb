/*
 * Holds final references to twelve views: two ConstraintLayouts, four ImageViews, one
 * LinearLayoutCompat and five TextViews. The constructor assigns each once, in declaration order,
 * after handing the component, the root and the local field count to ViewDataBinding.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that FragmentViewAnswersBindingImpl binds, for the code that works with them. */
public abstract class FragmentViewAnswersBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cardLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

  /**
   * Here btNextQuestion and btPrevQuestion are both ImageViews, while FragmentQuestionBinding
   * makes btNextQuestion a ConstraintLayout. Code shared between the two bindings cannot assume
   * one type.
   */
  @NonNull
  public final android.widget.ImageView btNextQuestion;

  @NonNull
  public final android.widget.ImageView ivQuestionCard;

  @NonNull
  public final android.widget.ImageView ivViewAnswers;

  @NonNull
  public final android.widget.ImageView btPrevQuestion;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat questionContainer;

  /**
   * The five TextViews take the last five parameters, from tvExaminationId first to timeText last.
   */
  @NonNull
  public final android.widget.TextView tvExaminationId;

  @NonNull
  public final android.widget.TextView tvViewAnswers;

  @NonNull
  public final android.widget.TextView tvQuestionTitle;

  @NonNull
  public final android.widget.TextView typeText;

  @NonNull
  public final android.widget.TextView timeText;


  /**
   * btNextQuestion comes third but btPrevQuestion sixth, so the parameter order does not pair the
   * two; callers must pass views in exactly this order.
   */
  protected FragmentViewAnswersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout cardLayout,
      androidx.constraintlayout.widget.ConstraintLayout headerLayout,
      android.widget.ImageView btNextQuestion,
      android.widget.ImageView ivQuestionCard,
      android.widget.ImageView ivViewAnswers,
      android.widget.ImageView btPrevQuestion,
      androidx.appcompat.widget.LinearLayoutCompat questionContainer,
      android.widget.TextView tvExaminationId,
      android.widget.TextView tvViewAnswers,
      android.widget.TextView tvQuestionTitle,
      android.widget.TextView typeText,
      android.widget.TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLayout = cardLayout;
    this.headerLayout = headerLayout;
    this.btNextQuestion = btNextQuestion;
    this.ivQuestionCard = ivQuestionCard;
    this.ivViewAnswers = ivViewAnswers;
    this.btPrevQuestion = btPrevQuestion;
    this.questionContainer = questionContainer;
    this.tvExaminationId = tvExaminationId;
    this.tvViewAnswers = tvViewAnswers;
    this.tvQuestionTitle = tvQuestionTitle;
    this.typeText = typeText;
    this.timeText = timeText;
  }
}
