package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.melberix.nctcontest.module.examdetail.views.QuestionCardLayout;
import cn.melberix.nctcontest.views.LoadView;

/** Views of the layout that ActivityExamBindingImpl binds, for the code that works with them. */
public abstract class ActivityExamBinding extends ViewDataBinding {
  /** The question pages go here. */
  @NonNull
  public final FrameLayout ctlFragment;

  @NonNull
  public final DrawerLayout drawerLayout;

  /** Loading of the paper, with its retry. */
  @NonNull
  public final LoadView loadView;

  /** The answer card drawer. */
  @NonNull
  public final QuestionCardLayout questionCard;

  /** Shown while an answer or the paper is being saved. */
  @NonNull
  public final LoadView saveLoading;

  protected ActivityExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout ctlFragment, DrawerLayout drawerLayout, LoadView loadView,
      QuestionCardLayout questionCard, LoadView saveLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlFragment = ctlFragment;
    this.drawerLayout = drawerLayout;
    this.loadView = loadView;
    this.questionCard = questionCard;
    this.saveLoading = saveLoading;
  }
}
