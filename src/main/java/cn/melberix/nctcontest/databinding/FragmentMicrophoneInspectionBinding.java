/*
 * Holds references for the microphone-check screen: two included layouts, each exposed as its own
 * binding object, and one LoadView. All three are assigned once in the protected constructor by a
 * subclass that has already located them.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.views.LoadView;

public abstract class FragmentMicrophoneInspectionBinding extends ViewDataBinding {
  @NonNull
  public final SubInspectionErrorLayoutBinding errorLayout;

  @NonNull
  public final LoadView loadView;

  @NonNull
  public final SubMicrophoneInspectionBinding normalLayout;

  protected FragmentMicrophoneInspectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SubInspectionErrorLayoutBinding errorLayout,
      LoadView loadView, SubMicrophoneInspectionBinding normalLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.loadView = loadView;
    this.normalLayout = normalLayout;
  }
}
