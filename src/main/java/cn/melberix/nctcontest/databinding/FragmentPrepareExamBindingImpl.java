/*
 * Binds the prepare-exam layout from a 6-slot view array. It has no variables or expressions, so
 * its methods only track whether a rebind is pending. Unlike the other screens, it keeps no
 * separate root field: slot 0, the root, is passed straight to the base class as contentLayout.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.views.LoadView;

public class FragmentPrepareExamBindingImpl extends FragmentPrepareExamBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root; these five ids fill slots 1 to 5, matching the count of 6 passed to
    // mapBindings.
    sViewsWithIds.put(R.id.divider, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
    sViewsWithIds.put(R.id.empty_layout, 3);
    sViewsWithIds.put(R.id.background_image, 4);
    sViewsWithIds.put(R.id.load_view_2, 5);
  }

  /**
   * Every bit is set, so the binding is pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FragmentPrepareExamBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound, so clearing the mask is the whole update.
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
      // Returns true for any id without storing the value.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private FragmentPrepareExamBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // rootLayout receives slot 3 (empty_layout), examList slot 2 (recycler_view), and
    // contentLayout slot 0, the root itself.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[3]
        , (ImageView) bindings[4]
        , (LoadView) bindings[5]
        , (RecyclerView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (View) bindings[1]
        );
    // contentLayout is the root, so this clears the root's tag before setRootTag registers the
    // binding on it.
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
