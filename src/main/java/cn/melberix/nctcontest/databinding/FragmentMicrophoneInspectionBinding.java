package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.views.LoadView;

/**
 * Both included layouts are exposed as child bindings rather than plain views.
 */
public abstract class FragmentMicrophoneInspectionBinding extends ViewDataBinding {
  @NonNull
  public final SubInspectionErrorLayoutBinding subInspectionErrorLayout;

  @NonNull
  public final LoadView loadView;

  @NonNull
  public final SubMicrophoneInspectionBinding subMicrophoneInspection;

  protected FragmentMicrophoneInspectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SubInspectionErrorLayoutBinding subInspectionErrorLayout,
      LoadView loadView, SubMicrophoneInspectionBinding subMicrophoneInspection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subInspectionErrorLayout = subInspectionErrorLayout;
    this.loadView = loadView;
    this.subMicrophoneInspection = subMicrophoneInspection;
  }
}
