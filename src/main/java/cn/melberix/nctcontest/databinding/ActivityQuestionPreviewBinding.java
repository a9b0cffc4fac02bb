/*
 * Names the question preview layout's views as public final fields: its root ConstraintLayout, a
 * close button, a frame, two constraint Groups, a card image, a linear layout and a text view. The
 * subclass sets each one once through the constructor and they are not reassigned.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that ActivityQuestionPreviewBindingImpl binds, for the code that works with them. */
public abstract class ActivityQuestionPreviewBinding extends ViewDataBinding {
  /**
   * Unlike most bindings here, the root is a public field rather than a private one in the
   * subclass.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final android.widget.ImageView btClose;

  @NonNull
  public final android.widget.FrameLayout frameLayout;

  @NonNull
  public final androidx.constraintlayout.widget.Group groupContent;

  @NonNull
  public final androidx.constraintlayout.widget.Group groupError;

  @NonNull
  public final android.widget.ImageView ivQuestionCard;

  @NonNull
  public final android.widget.LinearLayout linearLayout;

  @NonNull
  public final android.widget.TextView textView2;


  /**
   * Parameter order follows the subclass's slots 0 to 7, root first.
   */
  protected ActivityQuestionPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      android.widget.ImageView btClose,
      android.widget.FrameLayout frameLayout,
      androidx.constraintlayout.widget.Group groupContent,
      androidx.constraintlayout.widget.Group groupError,
      android.widget.ImageView ivQuestionCard,
      android.widget.LinearLayout linearLayout,
      android.widget.TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.btClose = btClose;
    this.frameLayout = frameLayout;
    this.groupContent = groupContent;
    this.groupError = groupError;
    this.ivQuestionCard = ivQuestionCard;
    this.linearLayout = linearLayout;
    this.textView2 = textView2;
  }
}
