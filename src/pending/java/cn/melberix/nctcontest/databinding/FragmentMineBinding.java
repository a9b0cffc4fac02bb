package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.module.mine.vm.MineViewModel;
import cn.melberix.nctcontest.views.LoadView;
import cn.melberix.nctcontest.views.SettingItemBar;

/**
 * Exposes the views of the mine screen. itemMine is the binding of an included layout, not a plain
 * view.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final SettingItemBar accountSettingItem;

  @NonNull
  public final SettingItemBar privacySettingItem;

  @NonNull
  public final ItemMineBinding itemMine;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final LoadView loadView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SettingItemBar aboutSettingItem;

  @NonNull
  public final LinearLayoutCompat menuLayout;

  @NonNull
  public final FontTextView nicknameText;

  @NonNull
  public final SettingItemBar logoutSettingItem;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final FontTextView versionText;

  /**
   * The Impl's setter marks a dirty bit and requests a rebind, so the setter should be used rather
   * than writing this field directly.
   */
  @Bindable
  protected MineViewModel viewModel;

  /**
   * The argument order must match the casts in the Impl, where four SettingItemBar arguments sit
   * in different positions. A swap would compile silently and attach the wrong item.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingItemBar accountSettingItem, SettingItemBar privacySettingItem,
      ItemMineBinding itemMine, ImageView avatarImage, ImageView qrCodeImage, LoadView loadView,
      ConstraintLayout contentLayout, SettingItemBar aboutSettingItem,
      LinearLayoutCompat menuLayout, FontTextView nicknameText, SettingItemBar logoutSettingItem,
      TextView phoneText, FontTextView versionText) {
    // The Impl passes a local field count of 1, the slot used to observe deviceInfoLiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountSettingItem = accountSettingItem;
    this.privacySettingItem = privacySettingItem;
    this.itemMine = itemMine;
    this.avatarImage = avatarImage;
    this.qrCodeImage = qrCodeImage;
    this.loadView = loadView;
    this.contentLayout = contentLayout;
    this.aboutSettingItem = aboutSettingItem;
    this.menuLayout = menuLayout;
    this.nicknameText = nicknameText;
    this.logoutSettingItem = logoutSettingItem;
    this.phoneText = phoneText;
    this.versionText = versionText;
  }
}
