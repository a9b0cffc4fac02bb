/*
 * Binds another layout of the network-check screen to FragmentNetworkInspectionBinding and, like
 * FragmentNetworkInspectionBindingImpl, binds no variables or expressions. Its id table assigns
 * slots in a different order, so the constructor reads different slot numbers for the same base
 * parameters. The dirty mask only records whether a rebind is pending; executeBindings clears it
 * without touching any view.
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

public class FragmentNetworkInspectionBindingLandImpl extends FragmentNetworkInspectionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each row takes five consecutive slots in the order icon, status icon, title, first tip,
    // second tip; next then takes 16 and retry 17.
    sViewsWithIds.put(R.id.iv_system_inspection, 1);
    sViewsWithIds.put(R.id.iv_system_inspection_status, 2);
    sViewsWithIds.put(R.id.tv_system_inspection_title, 3);
    sViewsWithIds.put(R.id.tv_system_inspection_tips1, 4);
    sViewsWithIds.put(R.id.tv_system_inspection_tips2, 5);
    sViewsWithIds.put(R.id.iv_network_inspection, 6);
    sViewsWithIds.put(R.id.iv_network_inspection_status, 7);
    sViewsWithIds.put(R.id.tv_network_inspection_title, 8);
    sViewsWithIds.put(R.id.tv_network_inspection_tips1, 9);
    sViewsWithIds.put(R.id.tv_network_inspection_tips2, 10);
    sViewsWithIds.put(R.id.iv_memory_inspection, 11);
    sViewsWithIds.put(R.id.iv_memory_inspection_status, 12);
    sViewsWithIds.put(R.id.tv_memory_inspection_title, 13);
    sViewsWithIds.put(R.id.tv_memory_inspection_tips1, 14);
    sViewsWithIds.put(R.id.tv_memory_inspection_tips2, 15);
    sViewsWithIds.put(R.id.tv_next_inspection, 16);
    sViewsWithIds.put(R.id.tv_retry_inspection, 17);
  }

  /**
   * Starts fully dirty, so hasPendingBindings is true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentNetworkInspectionBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 slots are the root at 0 plus the 17 ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No view depends on data, so clearing the mask is the whole update.
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    // The lock pairs with the writes in invalidateAll and executeBindings.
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
        // Replaces any earlier mask with its single bit and schedules executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Every variableId is reported as set, though nothing is stored.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so there is never a change to handle.
    return false;
  }

  private FragmentNetworkInspectionBindingLandImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, the second argument is slot 12 (iv_memory_inspection_status), the next-to-last
    // argument is slot 4 (tv_system_inspection_tips1), and the retry argument comes from slot 17
    // and the next argument from slot 16.
    super(bindingComponent, root, 0
        , (ImageView) bindings[11]
        , (ImageView) bindings[12]
        , (ImageView) bindings[6]
        , (ImageView) bindings[7]
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[13]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[8]
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        );
    // The root ConstraintLayout in slot 0 has its tag cleared and is then registered as this
    // binding's root.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last so every final field is set before a rebind is scheduled.
    invalidateAll();
  }

}
