package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that FragmentKidsBindingImpl binds, for the code that works with them. */
public abstract class FragmentKidsBinding extends ViewDataBinding {
  @NonNull
  public final com.melberix.toolssdk.view.ToolsWebView webView;

  @NonNull
  public final android.view.View videoView;

  @NonNull
  public final android.widget.LinearLayout sideBar;

  @NonNull
  public final android.widget.ImageView videoBtn;

  @NonNull
  public final android.widget.ImageView codeBtn;

  @NonNull
  public final android.widget.ImageView questionCardBtn;

  @NonNull
  public final android.widget.ImageView prevQuestionBtn;

  @NonNull
  public final android.widget.ImageView submitBtn;


  protected FragmentKidsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.melberix.toolssdk.view.ToolsWebView webView,
      android.view.View videoView,
      android.widget.LinearLayout sideBar,
      android.widget.ImageView videoBtn,
      android.widget.ImageView codeBtn,
      android.widget.ImageView questionCardBtn,
      android.widget.ImageView prevQuestionBtn,
      android.widget.ImageView submitBtn) {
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
