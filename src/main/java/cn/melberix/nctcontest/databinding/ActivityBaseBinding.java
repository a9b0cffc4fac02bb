/*
 * Holds one typed reference, contentFrame, which the constructor sets once from the view the
 * concrete binding supplies.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  protected ActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
  }
}
