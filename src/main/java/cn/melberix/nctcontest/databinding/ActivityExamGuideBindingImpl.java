/*
 * Builds the binding for its layout. mapBindings fills an 8-slot array from the view tree: slot 0
 * is the root ConstraintLayout and slots 1 to 7 are the ids below. The private constructor casts
 * these in slot order into ActivityExamGuideBinding's fields. The layout has no variables, so the
 * rebind cycle only moves the dirty flag from 1 to 0.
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
public class ActivityExamGuideBindingImpl extends ActivityExamGuideBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Fields are assigned by slot order, not by id name. Slot 3 (skipButton) feeds the base's
    // btReplay, and slot 4 (replayButton) feeds btSkip.
    sViewsWithIds.put(R.id.bt_container, 1);
    sViewsWithIds.put(R.id.startExamButton, 2);
    sViewsWithIds.put(R.id.skipButton, 3);
    sViewsWithIds.put(R.id.replayButton, 4);
    sViewsWithIds.put(R.id.guide_image, 5);
    sViewsWithIds.put(R.id.load_view, 6);
    sViewsWithIds.put(R.id.video_view, 7);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityExamGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityExamGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 here is the count of observed fields, which is why onFieldChange has nothing to
    // handle.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (cn.melberix.nctcontest.views.LoadView) bindings[6]
        , (cn.melberix.nctcontest.views.GuideVideoView) bindings[7]);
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to write to the views. Clearing the flag ends the pending state that
    // invalidateAll set.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
