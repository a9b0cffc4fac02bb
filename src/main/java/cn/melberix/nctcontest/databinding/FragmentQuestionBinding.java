/*
 * Holds final references to thirteen views: two ConstraintLayouts, four ImageViews, two
 * LinearLayoutCompat containers and five TextViews. The constructor takes them in declaration
 * order and assigns each once, after the ViewDataBinding superclass gets the component, the root
 * and the local field count.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that FragmentQuestionBindingImpl binds, for the code that works with them. */
public abstract class FragmentQuestionBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout accountLayoutBg;

  /**
   * btNextQuestion is a ConstraintLayout while btPrevQuestion is an ImageView, so code that treats
   * the two alike can rely only on View methods.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout btNextQuestion;

  @NonNull
  public final android.widget.ImageView btPrevQuestion;

  @NonNull
  public final android.widget.ImageView ivQuestionCard;

  @NonNull
  public final android.widget.ImageView examinationTimeImg;

  @NonNull
  public final android.widget.ImageView buttonNextIcon;

  /**
   * questionContainer and timeLayout are LinearLayoutCompat, the only containers besides the two
   * ConstraintLayouts.
   */
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat questionContainer;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat timeLayout;

  @NonNull
  public final android.widget.TextView common;

  @NonNull
  public final android.widget.TextView tvUserId;

  @NonNull
  public final android.widget.TextView examinationTimeText;

  @NonNull
  public final android.widget.TextView buttonNextText;

  @NonNull
  public final android.widget.TextView typeText;


  /**
   * Parameters follow the field order above. Several share a type, such as the five TextViews, so
   * a swapped pair compiles yet binds the wrong view.
   */
  protected FragmentQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout accountLayoutBg,
      androidx.constraintlayout.widget.ConstraintLayout btNextQuestion,
      android.widget.ImageView btPrevQuestion,
      android.widget.ImageView ivQuestionCard,
      android.widget.ImageView examinationTimeImg,
      android.widget.ImageView buttonNextIcon,
      androidx.appcompat.widget.LinearLayoutCompat questionContainer,
      androidx.appcompat.widget.LinearLayoutCompat timeLayout,
      android.widget.TextView common,
      android.widget.TextView tvUserId,
      android.widget.TextView examinationTimeText,
      android.widget.TextView buttonNextText,
      android.widget.TextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountLayoutBg = accountLayoutBg;
    this.btNextQuestion = btNextQuestion;
    this.btPrevQuestion = btPrevQuestion;
    this.ivQuestionCard = ivQuestionCard;
    this.examinationTimeImg = examinationTimeImg;
    this.buttonNextIcon = buttonNextIcon;
    this.questionContainer = questionContainer;
    this.timeLayout = timeLayout;
    this.common = common;
    this.tvUserId = tvUserId;
    this.examinationTimeText = examinationTimeText;
    this.buttonNextText = buttonNextText;
    this.typeText = typeText;
  }
}
