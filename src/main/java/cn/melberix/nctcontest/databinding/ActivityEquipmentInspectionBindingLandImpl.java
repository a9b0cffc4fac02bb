/*
 * Builds a binding of the same base type as ActivityEquipmentInspectionBindingImpl, with the same
 * id table, slot count and casts. Code that uses the base fields therefore works the same
 * whichever of the two classes inflates the layout. The library fills an 11-slot array from the
 * view tree and the private constructor casts it into the base fields. With no variables or
 * observed fields, a rebind only clears the dirty flag.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

/** Binds the views of its layout by their ids; the layout has no variables. */
public class ActivityEquipmentInspectionBindingLandImpl extends ActivityEquipmentInspectionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Ids and slots must match the base constructor's parameter order, slots 1 to 10. Slot 0 is
    // kept for the root, which has no entry here.
    sViewsWithIds.put(R.id.root_layout, 1);
    sViewsWithIds.put(R.id.back_icon, 2);
    sViewsWithIds.put(R.id.help_icon, 3);
    sViewsWithIds.put(R.id.close_icon, 4);
    sViewsWithIds.put(R.id.status_icon, 5);
    sViewsWithIds.put(R.id.load_view, 6);
    sViewsWithIds.put(R.id.step_view, 7);
    sViewsWithIds.put(R.id.first_label, 8);
    sViewsWithIds.put(R.id.second_label, 9);
    sViewsWithIds.put(R.id.divider, 10);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityEquipmentInspectionBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree under root and puts each view in the slot its id maps to. 11 is
    // one more than the highest slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityEquipmentInspectionBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (cn.melberix.nctcontest.views.LoadView) bindings[6]
        , (cn.melberix.nctcontest.module.equipmentInspection.view.HorizontalStepView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.view.View) bindings[10]);
    // The root is held here rather than in the base class, and its tag is cleared after mapping.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
