/*
 * Builds FragmentKidsBinding from an inflated root. mapBindings places the root ConstraintLayout
 * in slot 0 and the eight id-mapped views in slots 1 to 8, and the private constructor casts each
 * slot to its field type. The layout binds no variables or observable fields, so a rebind only
 * clears mDirtyFlags.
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
public class FragmentKidsBindingImpl extends FragmentKidsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Example: R.id.video_view maps to slot 2, so bindings[2] is cast to CMStdVideoView and
    // becomes videoView. A view of another class under that id throws ClassCastException at
    // construction.
    sViewsWithIds.put(R.id.web_view, 1);
    sViewsWithIds.put(R.id.video_view, 2);
    sViewsWithIds.put(R.id.side_bar, 3);
    sViewsWithIds.put(R.id.video_btn, 4);
    sViewsWithIds.put(R.id.code_btn, 5);
    sViewsWithIds.put(R.id.question_card_btn, 6);
    sViewsWithIds.put(R.id.prev_question_btn, 7);
    sViewsWithIds.put(R.id.submit_btn, 8);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentKidsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is one more than the highest slot, 8; a new id at slot 9 would need this count raised to
    // 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentKidsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.melberix.toolssdk.view.ToolsWebView) bindings[1]
        , (cn.melberix.mediaplayer.CMStdVideoView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag, which mapBindings has already used; setRootTag then records
    // this binding on the root so it can be found from the view.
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
    // false tells the caller that no variable id is known to this binding.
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
