/*
 * Binds the network-check layout, which has no variables or expressions. mapBindings fills an
 * 18-slot array from the id table, and the private constructor passes 17 of those slots, cast to
 * ImageView or TextView, to the base class in that class's parameter order. Dirty-flag handling
 * only tracks whether a rebind is pending, and executeBindings clears it without touching any
 * view. setVariable accepts every id by returning true without storing anything.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

public class FragmentNetworkInspectionBindingImpl extends FragmentNetworkInspectionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers follow the table order. Each of the three rows takes five consecutive slots in
    // the order icon, title, first tip, status icon, second tip; retry and next then take slots 16
    // and 17.
    sViewsWithIds.put(R.id.iv_system_inspection, 1);
    sViewsWithIds.put(R.id.tv_system_inspection_title, 2);
    sViewsWithIds.put(R.id.tv_system_inspection_tips1, 3);
    sViewsWithIds.put(R.id.iv_system_inspection_status, 4);
    sViewsWithIds.put(R.id.tv_system_inspection_tips2, 5);
    sViewsWithIds.put(R.id.iv_network_inspection, 6);
    sViewsWithIds.put(R.id.tv_network_inspection_title, 7);
    sViewsWithIds.put(R.id.tv_network_inspection_tips1, 8);
    sViewsWithIds.put(R.id.iv_network_inspection_status, 9);
    sViewsWithIds.put(R.id.tv_network_inspection_tips2, 10);
    sViewsWithIds.put(R.id.iv_memory_inspection, 11);
    sViewsWithIds.put(R.id.tv_memory_inspection_title, 12);
    sViewsWithIds.put(R.id.tv_memory_inspection_tips1, 13);
    sViewsWithIds.put(R.id.iv_memory_inspection_status, 14);
    sViewsWithIds.put(R.id.tv_memory_inspection_tips2, 15);
    sViewsWithIds.put(R.id.tv_retry_inspection, 16);
    sViewsWithIds.put(R.id.tv_next_inspection, 17);
  }

  /**
   * Starts with every bit set, so the binding is pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentNetworkInspectionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 is the root slot plus the 17 ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There is nothing to bind, so this only clears the mask under the lock.
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    // True from construction until executeBindings has run after the latest invalidateAll.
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
        // Replaces the mask with its single bit, then schedules executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Returns true for any variableId, and the value is ignored.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable ever reports here.
    return false;
  }

  private FragmentNetworkInspectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order. The first argument is slot 11
    // (iv_memory_inspection), the last is slot 2 (tv_system_inspection_title), and retry (16)
    // comes after next (17).
    super(bindingComponent, root, 0
        , (ImageView) bindings[11]
        , (ImageView) bindings[14]
        , (ImageView) bindings[6]
        , (ImageView) bindings[9]
        , (ImageView) bindings[1]
        , (ImageView) bindings[4]
        , (TextView) bindings[13]
        , (TextView) bindings[15]
        , (TextView) bindings[12]
        , (TextView) bindings[8]
        , (TextView) bindings[10]
        , (TextView) bindings[7]
        , (TextView) bindings[17]
        , (TextView) bindings[16]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        );
    // Slot 0 is the root ConstraintLayout. Its tag is cleared and the binding is then registered
    // on the root.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requested only after every field is assigned, so the first pass runs on a complete binding.
    invalidateAll();
  }

}
