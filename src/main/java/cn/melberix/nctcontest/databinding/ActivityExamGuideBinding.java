/*
 * Holds the seven views of its layout as final public fields, set once in the constructor from
 * what ActivityExamGuideBindingImpl casts out of its mapped array.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that ActivityExamGuideBindingImpl binds, for the code that works with them. */
public abstract class ActivityExamGuideBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout btContainer;

  /**
   * Receives the view with id startExamButton (slot 2).
   */
  @NonNull
  public final android.widget.TextView btEnterExam;

  /**
   * Receives the view with id skipButton (slot 3), because the subclass passes views in slot
   * order.
   */
  @NonNull
  public final android.widget.TextView btReplay;

  /**
   * Receives the view with id replayButton (slot 4).
   */
  @NonNull
  public final android.widget.TextView btSkip;

  @NonNull
  public final android.widget.ImageView guideImage;

  @NonNull
  public final cn.melberix.nctcontest.views.LoadView loadView;

  @NonNull
  public final cn.melberix.nctcontest.views.GuideVideoView videoView;


  /**
   * Parameters follow slots 1 to 7 of the subclass's id table, in order.
   */
  protected ActivityExamGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout btContainer,
      android.widget.TextView btEnterExam,
      android.widget.TextView btReplay,
      android.widget.TextView btSkip,
      android.widget.ImageView guideImage,
      cn.melberix.nctcontest.views.LoadView loadView,
      cn.melberix.nctcontest.views.GuideVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btContainer = btContainer;
    this.btEnterExam = btEnterExam;
    this.btReplay = btReplay;
    this.btSkip = btSkip;
    this.guideImage = guideImage;
    this.loadView = loadView;
    this.videoView = videoView;
  }
}
