package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.nctcontest.views.LoadView;

import com.youth.banner.Banner;

/**
 * emptyView is the binding of an included layout, and rootLayout is exposed here while the outer
 * scroll view at index 0 stays in the subclass.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull public final Banner banner;

  @NonNull public final EmptyViewExamBinding emptyView;

  @NonNull public final LoadView loadView;

  @NonNull public final RecyclerView recycler;

  @NonNull public final ConstraintLayout rootLayout;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, EmptyViewExamBinding emptyLayout, LoadView loadView,
      RecyclerView recyclerView, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.emptyView = emptyLayout;
    this.loadView = loadView;
    this.recycler = recyclerView;
    this.rootLayout = rootLayout;
  }
}
