package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.melberix.toolssdk.view.ToolsWebView;

/**
 * The KN tool page: the tool's web view, and over it the container the menu goes into.
 */
public abstract class FragmentKittenNBinding extends ViewDataBinding {
  @NonNull
  public final ToolsWebView toolsContainer;

  @NonNull
  public final FrameLayout menuContainer;

  protected FragmentKittenNBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolsWebView toolsContainer, FrameLayout menuContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolsContainer = toolsContainer;
    this.menuContainer = menuContainer;
  }
}
