/*
 * Exposes the view-answers layout as public final fields: an answer analysis card, a question
 * card, a LoadView, a DrawerLayout and two ConstraintLayouts. All six are set once by the subclass
 * constructor.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that ActivityViewAnswersBindingImpl binds, for the code that works with them. */
public abstract class ActivityViewAnswersBinding extends ViewDataBinding {
  @NonNull
  public final cn.melberix.nctcontest.module.examdetail.views.AnswerAnalysisCardLayout answerCard;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  /**
   * rootLayout and contentLayout are both ConstraintLayouts, so only the field name tells them
   * apart.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final cn.melberix.nctcontest.views.LoadView loadView;

  @NonNull
  public final cn.melberix.nctcontest.module.examdetail.views.QuestionCardViewAnswersLayout questionCard;


  /**
   * The subclass passes the views in this parameter order; swapping two arguments of the same
   * type, like the two ConstraintLayouts, would compile but wire the wrong view.
   */
  protected ActivityViewAnswersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      cn.melberix.nctcontest.module.examdetail.views.AnswerAnalysisCardLayout answerCard,
      androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      androidx.drawerlayout.widget.DrawerLayout drawerLayout,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      cn.melberix.nctcontest.views.LoadView loadView,
      cn.melberix.nctcontest.module.examdetail.views.QuestionCardViewAnswersLayout questionCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerCard = answerCard;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.rootLayout = rootLayout;
    this.loadView = loadView;
    this.questionCard = questionCard;
  }
}
