/*
 * Builds the binding for its layout. mapBindings walks the view tree into a 9-slot array, with the
 * root ConstraintLayout at slot 0 and the eight ids below at slots 1 to 8. The private constructor
 * casts each slot to the type the base field expects. The layout has no variables or observed
 * fields, so the rebind cycle only moves mDirtyFlags from 1 to 0.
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
public class ActivityIdentifyVerificationBindingImpl extends ActivityIdentifyVerificationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each slot decides which base parameter its view fills. A cast such as slot 6 to PreviewView
    // throws ClassCastException if the view with that id is of another type.
    sViewsWithIds.put(R.id.bt_identity_verification, 1);
    sViewsWithIds.put(R.id.error_tips, 2);
    sViewsWithIds.put(R.id.iv_audio_broadcast, 3);
    sViewsWithIds.put(R.id.iv_back, 4);
    sViewsWithIds.put(R.id.iv_result, 5);
    sViewsWithIds.put(R.id.pv_camera_preview, 6);
    sViewsWithIds.put(R.id.pv_camera_preview_container, 7);
    sViewsWithIds.put(R.id.tv_progress_tips, 8);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityIdentifyVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityIdentifyVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.airbnb.lottie.LottieAnimationView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (androidx.camera.view.PreviewView) bindings[6]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.TextView) bindings[8]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets mDirtyFlags to 1 and requests a rebind, so hasPendingBindings returns true until
    // executeBindings clears it.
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
    // Never asks for a rebind, since no fields are observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
