package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that FragmentNetworkInspectionBindingImpl binds, for the code that works with them. */
public abstract class FragmentNetworkInspectionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView dnsIcon;

  @NonNull
  public final android.widget.ImageView proxyIcon;

  @NonNull
  public final android.widget.ImageView httpIcon;

  @NonNull
  public final android.widget.ImageView tcpIcon;

  @NonNull
  public final android.widget.ImageView netIcon;

  @NonNull
  public final android.widget.ImageView wifiIcon;

  @NonNull
  public final android.widget.TextView proxyText;

  @NonNull
  public final android.widget.TextView proxyResult;

  @NonNull
  public final android.widget.TextView proxyTitle;

  @NonNull
  public final android.widget.TextView httpText;

  @NonNull
  public final android.widget.TextView httpResult;

  @NonNull
  public final android.widget.TextView httpTitle;

  @NonNull
  public final android.widget.TextView summaryText;

  @NonNull
  public final android.widget.TextView retryText;

  @NonNull
  public final android.widget.TextView netText;

  @NonNull
  public final android.widget.TextView netResult;

  @NonNull
  public final android.widget.TextView netTitle;


  protected FragmentNetworkInspectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView dnsIcon,
      android.widget.ImageView proxyIcon,
      android.widget.ImageView httpIcon,
      android.widget.ImageView tcpIcon,
      android.widget.ImageView netIcon,
      android.widget.ImageView wifiIcon,
      android.widget.TextView proxyText,
      android.widget.TextView proxyResult,
      android.widget.TextView proxyTitle,
      android.widget.TextView httpText,
      android.widget.TextView httpResult,
      android.widget.TextView httpTitle,
      android.widget.TextView summaryText,
      android.widget.TextView retryText,
      android.widget.TextView netText,
      android.widget.TextView netResult,
      android.widget.TextView netTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dnsIcon = dnsIcon;
    this.proxyIcon = proxyIcon;
    this.httpIcon = httpIcon;
    this.tcpIcon = tcpIcon;
    this.netIcon = netIcon;
    this.wifiIcon = wifiIcon;
    this.proxyText = proxyText;
    this.proxyResult = proxyResult;
    this.proxyTitle = proxyTitle;
    this.httpText = httpText;
    this.httpResult = httpResult;
    this.httpTitle = httpTitle;
    this.summaryText = summaryText;
    this.retryText = retryText;
    this.netText = netText;
    this.netResult = netResult;
    this.netTitle = netTitle;
  }
}
