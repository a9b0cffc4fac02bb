/*
 * Holds final references to eight views: a ToolsWebView, a CMStdVideoView, a LinearLayout and five
 * TextViews. FragmentKidsBindingImpl passes them to the constructor in the slot order its
 * sViewsWithIds gives. The ViewDataBinding superclass first takes the component, the root and the
 * local field count.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that FragmentKidsBindingImpl binds, for the code that works with them. */
public abstract class FragmentKidsBinding extends ViewDataBinding {
  @NonNull
  public final com.melberix.toolssdk.view.ToolsWebView webView;

  @NonNull
  public final cn.melberix.mediaplayer.CMStdVideoView videoView;

  @NonNull
  public final android.widget.LinearLayout sideBar;

  @NonNull
  public final android.widget.TextView videoBtn;

  @NonNull
  public final android.widget.TextView codeBtn;

  @NonNull
  public final android.widget.TextView questionCardBtn;

  @NonNull
  public final android.widget.TextView prevQuestionBtn;

  @NonNull
  public final android.widget.TextView submitBtn;


  /**
   * Arguments arrive in slot order 1 to 8 from FragmentKidsBindingImpl. Reordering these
   * parameters without changing its casts would hand a view to the wrong field or make a cast
   * fail.
   */
  protected FragmentKidsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.melberix.toolssdk.view.ToolsWebView webView,
      cn.melberix.mediaplayer.CMStdVideoView videoView,
      android.widget.LinearLayout sideBar,
      android.widget.TextView videoBtn,
      android.widget.TextView codeBtn,
      android.widget.TextView questionCardBtn,
      android.widget.TextView prevQuestionBtn,
      android.widget.TextView submitBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.videoView = videoView;
    this.sideBar = sideBar;
    this.videoBtn = videoBtn;
    this.codeBtn = codeBtn;
    this.questionCardBtn = questionCardBtn;
    this.prevQuestionBtn = prevQuestionBtn;
    this.submitBtn = submitBtn;
  }
}
