/*
 * Binds the mine screen and keeps two settings rows in sync with a MineViewModel. The version
 * string goes to accountSettingItem and the live device-info string to clearCacheBg, both through
 * SettingItemBar.bindItemDes. Three dirty bits drive this: 0x1 when the observed LiveData changes,
 * 0x2 when a view model is set, and 0x4 from invalidateAll. Callers set bits and requestRebind
 * schedules executeBindings, which takes and clears the mask and then rewrites only the rows whose
 * bits are set.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.module.mine.vm.MineViewModel;
import cn.melberix.nctcontest.views.LoadView;
import cn.melberix.nctcontest.views.SettingItemBar;

public class FragmentMineBindingImpl extends FragmentMineBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root ScrollView. Slots 1 to 3 are not listed here; the constructor still casts
    // those slots and clears their tags.
    sViewsWithIds.put(R.id.item_mine, 4);
    sViewsWithIds.put(R.id.qr_code_image, 5);
    sViewsWithIds.put(R.id.phone_text, 6);
    sViewsWithIds.put(R.id.avatar_image, 7);
    sViewsWithIds.put(R.id.menu_layout, 8);
    sViewsWithIds.put(R.id.about_setting_item, 9);
    sViewsWithIds.put(R.id.logout_setting_item, 10);
    sViewsWithIds.put(R.id.verification_subtitle_text2, 11);
    sViewsWithIds.put(R.id.verification_privacy_text, 12);
    sViewsWithIds.put(R.id.load_view_2, 13);
  }

  /**
   * -1L marks everything dirty until the constructor's invalidateAll replaces it with 0x4L.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ScrollView mboundView0;

  public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  /**
   * Reached through onFieldChange for local field 0. Only fieldId 0 counts as a change: it ORs in
   * 0x1 and returns true so the base class requests a rebind. Any other fieldId returns false and
   * leaves the mask untouched.
   */
  private boolean onChangeViewModelDeviceInfoLiveData(MutableLiveData<String> ViewModelDeviceInfoLiveData, int fieldId) {
      if (fieldId != 0) {
          return false;
      }
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
  }

  /**
   * Stores the model and ORs in 0x2 so both rows are re-read. It then notifies observers of
   * property id 21, the same id setVariable accepts, and requests a rebind.
   */
  public void setViewModel(@Nullable MineViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the mask under the lock. A change arriving while views are being updated
    // then sets a fresh bit and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String viewModelVersion = null;
    LiveData<String> viewModelDeviceInfoLiveData = null;
    String viewModelDeviceInfoLiveDataGetValue = null;
    MineViewModel viewModel = this.viewModel;

    // Mask 0x7 covers all three bits, and any of them forces a re-read of the device info. For
    // example, after setViewModel dirtyFlags is 0x2: 0x2 & 0x7 is nonzero, so the LiveData is
    // registered and read, and 0x2 & 0x6 is nonzero, so the version is read too. After a LiveData
    // change alone (0x1), 0x1 & 0x6 is 0, so the version row is not rewritten.
    if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.deviceInfoLiveData
                    viewModelDeviceInfoLiveData = viewModel.getDeviceInfoLiveData();
                }
        // Registers the current LiveData as local field 0, replacing any earlier one. When there
        // is no view model the argument is null, which drops the old registration.
        updateLiveDataRegistration(0, viewModelDeviceInfoLiveData);

        if (viewModelDeviceInfoLiveData != null) {
            // read viewModel.deviceInfoLiveData.getValue()
            viewModelDeviceInfoLiveDataGetValue = viewModelDeviceInfoLiveData.getValue();
        }

        // The version is a plain getter with no observer, so it is read only when the model is
        // replaced (0x2) or everything is invalidated (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.version
                    viewModelVersion = viewModel.getVersion();
                }
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // With no view model, viewModelVersion stays null and the row is bound with null.
        SettingItemBar.bindItemDes(this.accountSettingItem, viewModelVersion);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // Receives null when there is no model, no LiveData, or the LiveData holds no value yet.
        SettingItemBar.bindItemDes(this.clearCacheBg, viewModelDeviceInfoLiveDataGetValue);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the device-info LiveData registered in executeBindings; any other id is
        // not observed and reports no change.
        return onChangeViewModelDeviceInfoLiveData((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 21 matches the property id notified in setViewModel; any other id returns false.
    if (21 == variableId) {
      setViewModel((MineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves the single LiveData slot. accountSettingItem takes slot 3,
    // clearCacheBg slot 2, and contentLayout slot 1. The included layout in slot 4 is wrapped with
    // ItemMineBinding.bind only if that view exists, otherwise null is passed.
    super(bindingComponent, root, 1
        , (SettingItemBar) bindings[3]
        , (SettingItemBar) bindings[2]
        , bindings[4] != null ? ItemMineBinding.bind((View) bindings[4]) : null
        , (ImageView) bindings[7]
        , (ImageView) bindings[5]
        , (LoadView) bindings[13]
        , (ConstraintLayout) bindings[1]
        , (SettingItemBar) bindings[9]
        , (LinearLayoutCompat) bindings[8]
        , (FontTextView) bindings[12]
        , (SettingItemBar) bindings[10]
        , (TextView) bindings[6]
        , (FontTextView) bindings[11]
        );
    // Tags are cleared on the views that executeBindings writes to, and on the root and
    // contentLayout.
    this.accountSettingItem.setTag(null);
    this.clearCacheBg.setTag(null);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.contentLayout.setTag(null);
    setRootTag(root);
    // Called last, so the first pass sees every field assigned and runs with mask 0x4, which reads
    // both rows.
    invalidateAll();
  }
}
