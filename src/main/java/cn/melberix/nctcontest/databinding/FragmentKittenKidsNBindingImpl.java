/*
 * Builds FragmentKittenKidsNBinding from an inflated root. mapBindings fills a three-slot array
 * with the root in slot 0, the ToolsWebView in slot 1 and the LinearLayoutCompat in slot 2, and
 * the private constructor casts slots 1 and 2 for the superclass. The root is not kept in a field,
 * only cleared of its tag.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

public class FragmentKittenKidsNBindingImpl extends FragmentKittenKidsNBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tools_layout, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
  }

  private long mDirtyFlags = -1L;

  public FragmentKittenKidsNBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentKittenKidsNBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (com.melberix.toolssdk.view.ToolsWebView) bindings[1],
        (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]);
    ((android.view.View) bindings[0]).setTag(null);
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
        // Any non-zero value counts as pending, including the initial -1.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id without storing the value, so a caller sees every variable as
    // accepted.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the local field count is 0, so no change
    // notification leads to a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
