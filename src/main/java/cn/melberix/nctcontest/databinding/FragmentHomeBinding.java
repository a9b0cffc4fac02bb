package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.nctcontest.views.LoadView;

import com.youth.banner.Banner;

/**
 * emptyLayout is the binding of an included layout, and rootLayout is exposed here while the outer
 * scroll view at index 0 stays in the subclass.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull public final Banner banner;

  @NonNull public final EmptyViewExamBinding emptyLayout;

  @NonNull public final LoadView loadView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final ConstraintLayout rootLayout;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, EmptyViewExamBinding emptyLayout, LoadView loadView,
      RecyclerView recyclerView, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.emptyLayout = emptyLayout;
    this.loadView = loadView;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
  }
}
