/*
 * Builds the contest-detail binding. mapBindings fills five slots, slot 0 with the root and slots
 * 1 to 4 with the views named in sViewsWithIds, and the constructor passes them straight to the
 * parent's fields. No variables or expressions are bound, so the dirty flag only tracks whether a
 * requested rebind has run. The root keeps no separate private field here because the parent's
 * public rootLayout already holds it.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

public class ActivityContestDetailBindingImpl extends ActivityContestDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static {
    // Slot numbers match the constructor casts: title_bar 1 becomes titleBar, content_layout 2
    // becomes contentLayout, title_text_2 3 becomes tvGameStatus, and load_view_2 4 becomes
    // loadView.
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.title_text_2, 3);
    sViewsWithIds.put(R.id.load_view_2, 4);
  }

  private long mDirtyFlags = -1L;

  public ActivityContestDetailBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityContestDetailBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (cn.melberix.nctcontest.views.LoadView) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (cn.melberix.nctcontest.base.views.SmTitleBar) bindings[1], (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]);
    // Clears the root's tag through rootLayout before setRootTag stores this binding on that same
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
