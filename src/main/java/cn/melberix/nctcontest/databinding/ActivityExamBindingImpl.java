/*
 * Builds the binding for a layout whose root is a DrawerLayout, mapping the root and four ids into
 * a 5-slot array and passing the casts to ActivityExamBinding's constructor. Unlike the other
 * bindings here, the root goes into the base's drawerLayout field instead of a private
 * mboundView0. That makes the order matter: the base fields must be set before drawerLayout's tag
 * is cleared.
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
public class ActivityExamBindingImpl extends ActivityExamBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(cn.melberix.nctcontest.R.id.ctlFragment, 1);
    sViewsWithIds.put(cn.melberix.nctcontest.R.id.load_view, 2);
    sViewsWithIds.put(cn.melberix.nctcontest.R.id.question_card, 3);
    sViewsWithIds.put(cn.melberix.nctcontest.R.id.save_loading, 4);
  }

  private long mDirtyFlags = -1L;

  public ActivityExamBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityExamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is the root and becomes drawerLayout. The other slots are cast in the order the
    // base constructor declares its parameters.
    super(bindingComponent, root, 0,
        (android.widget.FrameLayout) bindings[1],
        (androidx.drawerlayout.widget.DrawerLayout) bindings[0],
        (cn.melberix.nctcontest.views.LoadView) bindings[2],
        (cn.melberix.nctcontest.module.examdetail.views.QuestionCardLayout) bindings[3],
        (cn.melberix.nctcontest.views.LoadView) bindings[4]);
    // Clears the root's tag through the base field, which works only because super has already
    // assigned it.
    this.drawerLayout.setTag(null);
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // super received 0 local fields, so no observable is ever watched and there is nothing to
    // react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
