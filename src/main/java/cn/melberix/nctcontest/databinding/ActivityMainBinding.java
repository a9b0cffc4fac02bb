/*
 * Exposes the main screen's ScrollViewPager, BottomBar and LoadView as public final fields, set
 * once by the subclass constructor from the views it finds by id.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that ActivityMainBindingImpl binds, for the code that works with them. */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final cn.melberix.nctcontest.views.ScrollViewPager scrollViewPager;

  @NonNull
  public final cn.melberix.nctcontest.views.BottomBar bottomBar;

  @NonNull
  public final cn.melberix.nctcontest.views.LoadView mainLoading;


  /**
   * Argument order must match the subclass, which passes the pager, bar and loading view as slots
   * 1, 2 and 3.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      cn.melberix.nctcontest.views.ScrollViewPager scrollViewPager,
      cn.melberix.nctcontest.views.BottomBar bottomBar,
      cn.melberix.nctcontest.views.LoadView mainLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollViewPager = scrollViewPager;
    this.bottomBar = bottomBar;
    this.mainLoading = mainLoading;
  }
}
