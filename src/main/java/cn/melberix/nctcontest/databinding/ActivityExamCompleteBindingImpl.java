/*
 * Builds the binding for its layout. The library maps the root and six ids into a 7-slot array,
 * and the private constructor casts slots 1 to 6 into ActivityExamCompleteBinding's fields while
 * keeping slot 0, the root ConstraintLayout, privately. With no variables or observed fields, the
 * only binding work is the dirty flag: invalidateAll sets it to 1 and executeBindings clears it.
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
public class ActivityExamCompleteBindingImpl extends ActivityExamCompleteBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.btHome, 1);
    sViewsWithIds.put(R.id.btOneHome, 2);
    sViewsWithIds.put(R.id.btSeeAnswer, 3);
    sViewsWithIds.put(R.id.iv_time, 4);
    sViewsWithIds.put(R.id.tv_status_tips, 5);
    sViewsWithIds.put(R.id.tv_time_tips, 6);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityExamCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the root plus the six ids, and it must exceed the highest slot in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityExamCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first rebind. Until executeBindings runs, hasPendingBindings returns true.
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
    // Any variable id is refused, since the layout declares none.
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
