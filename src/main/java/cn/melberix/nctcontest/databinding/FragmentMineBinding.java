/*
 * Holds final references to the views of the mine screen and a bindable MineViewModel, all
 * supplied by a subclass through the protected constructor. Several constructor parameters have
 * different names from the fields they fill, so callers must follow the parameter order, not the
 * names. For example, privacySettingItem is stored in clearCacheBg, qrCodeImage in ivIsBind,
 * nicknameText in tvPrivacyPolicy, and versionText in tvUserServiceAgreement.
 */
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
 * Exposes the views of the mine screen. itemRunningCheck is the binding of an included layout,
 * not a plain view.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final SettingItemBar accountSettingItem;

  @NonNull
  public final SettingItemBar clearCacheBg;

  @NonNull
  public final ItemMineBinding itemRunningCheck;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView ivIsBind;

  @NonNull
  public final LoadView loadView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SettingItemBar sibScan;

  @NonNull
  public final LinearLayoutCompat menuLayout;

  @NonNull
  public final FontTextView tvPrivacyPolicy;

  @NonNull
  public final SettingItemBar tvQuitLogin;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final FontTextView tvUserServiceAgreement;

  @Bindable
  protected MineViewModel viewModel;

  /**
   * Assignments follow the parameter order one-to-one. itemMine arrives already wrapped as an
   * ItemMineBinding for an included layout, not as a raw view.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingItemBar accountSettingItem, SettingItemBar privacySettingItem,
      ItemMineBinding itemMine, ImageView avatarImage, ImageView qrCodeImage, LoadView loadView,
      ConstraintLayout contentLayout, SettingItemBar aboutSettingItem,
      LinearLayoutCompat menuLayout, FontTextView nicknameText, SettingItemBar logoutSettingItem,
      TextView phoneText, FontTextView versionText) {
    // Must run first; it records _localFieldCount, the number of observable fields the subclass
    // will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountSettingItem = accountSettingItem;
    this.clearCacheBg = privacySettingItem;
    this.itemRunningCheck = itemMine;
    this.avatarImage = avatarImage;
    this.ivIsBind = qrCodeImage;
    this.loadView = loadView;
    this.contentLayout = contentLayout;
    this.sibScan = aboutSettingItem;
    this.menuLayout = menuLayout;
    this.tvPrivacyPolicy = nicknameText;
    this.tvQuitLogin = logoutSettingItem;
    this.phoneText = phoneText;
    this.tvUserServiceAgreement = versionText;
  }
}
