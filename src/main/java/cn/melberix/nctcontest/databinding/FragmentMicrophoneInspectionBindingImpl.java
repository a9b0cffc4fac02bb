/*
 * Binds the microphone-check layout by mapping a 4-slot view array and wrapping the two included
 * views in their own bindings. It declares no variables and observes no fields. As a result,
 * setVariable, onFieldChange and executeBindings do nothing beyond dirty-flag bookkeeping.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.views.LoadView;

public class FragmentMicrophoneInspectionBindingImpl extends FragmentMicrophoneInspectionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root. These three ids fill slots 1 to 3, matching the count of 4 passed to
    // mapBindings.
    sViewsWithIds.put(R.id.preview_view, 1);
    sViewsWithIds.put(R.id.camera_error_layout, 2);
    sViewsWithIds.put(R.id.load_view_2, 3);
  }

  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentMicrophoneInspectionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No expressions are bound, so this only clears the pending state.
        mDirtyFlags = 0;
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
        // Replaces the mask with its single bit and schedules executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Returns true for every variableId without storing anything.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private FragmentMicrophoneInspectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , bindings[2] != null ? SubInspectionErrorLayoutBinding.bind((View) bindings[2]) : null
        , (LoadView) bindings[3]
        , bindings[1] != null ? SubMicrophoneInspectionBinding.bind((View) bindings[1]) : null
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after every field is assigned, so the first rebind sees a complete binding.
    invalidateAll();
  }

}
