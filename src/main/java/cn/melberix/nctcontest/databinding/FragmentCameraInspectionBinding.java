/*
 * Holds three final references from one layout: a LoadView and two nested bindings,
 * SubInspectionErrorLayoutBinding and SubCameraInspectionBinding, which
 * FragmentCameraInspectionBindingImpl builds by calling bind on views it finds.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.views.LoadView;

public abstract class FragmentCameraInspectionBinding extends ViewDataBinding {
  @NonNull public final SubInspectionErrorLayoutBinding errorLayout;

  @NonNull public final LoadView loadView;

  @NonNull public final SubCameraInspectionBinding normalLayout;

  /**
   * Arguments are assigned in field order: errorLayout, loadView, normalLayout.
   */
  protected FragmentCameraInspectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SubInspectionErrorLayoutBinding errorLayout, LoadView loadView,
      SubCameraInspectionBinding normalLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.loadView = loadView;
    this.normalLayout = normalLayout;
  }
}
