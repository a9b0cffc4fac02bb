package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.melberix.toolssdk.view.ToolsWebView;

/**
 * The KN kids tool page: the tool's web view, and over it the layout the menu and the demo video go into.
 */
public abstract class FragmentKittenKidsNBinding extends ViewDataBinding {
  @NonNull
  public final ToolsWebView toolsLayout;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  protected FragmentKittenKidsNBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolsWebView toolsLayout, LinearLayoutCompat contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolsLayout = toolsLayout;
    this.contentLayout = contentLayout;
  }
}
