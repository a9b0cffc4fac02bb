/*
 * Declares the logo image, tab strip and ViewPager2 of the login layout as public final fields
 * that a subclass fills once through the constructor.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that ActivityLoginMainBindingImpl binds, for the code that works with them. */
public abstract class ActivityLoginMainBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivLogo;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;


  /**
   * The subclass passes views in this order; each field is set once here and never changed after.
   */
  protected ActivityLoginMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivLogo,
      com.google.android.material.tabs.TabLayout tabLayout,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
