/*
 * Builds the binding for its layout, whose thirteen ids plus the root fill a 14-slot array that
 * mapBindings builds by walking the view tree. The private constructor casts slots 1 to 13 in
 * order into ActivityExamWaitingBinding's fields and keeps slot 0, the root ConstraintLayout, in
 * mboundView0. With no variables or observed fields, a rebind only clears the dirty flag that
 * invalidateAll set.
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
public class ActivityExamWaitingBindingImpl extends ActivityExamWaitingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots run from 1 to 13 in the same order as the base constructor's parameters. The root has
    // no entry and takes slot 0.
    sViewsWithIds.put(R.id.btn_enter_exam, 1);
    sViewsWithIds.put(R.id.iv_avatar, 2);
    sViewsWithIds.put(R.id.iv_back, 3);
    sViewsWithIds.put(R.id.iv_status, 4);
    sViewsWithIds.put(R.id.lottie_sound, 5);
    sViewsWithIds.put(R.id.retry_view, 6);
    sViewsWithIds.put(R.id.tv_begin_time, 7);
    sViewsWithIds.put(R.id.tv_countdown, 8);
    sViewsWithIds.put(R.id.tv_duration, 9);
    sViewsWithIds.put(R.id.tv_exam_name, 10);
    sViewsWithIds.put(R.id.tv_student_code, 11);
    sViewsWithIds.put(R.id.tv_student_name, 12);
    sViewsWithIds.put(R.id.tv_tips, 13);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityExamWaitingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 must stay one above the highest slot, so adding an id means raising it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ActivityExamWaitingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (com.airbnb.lottie.LottieAnimationView) bindings[5]
        , (cn.melberix.nctcontest.views.LoadView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag after mapping. setRootTag below then records this binding on the root
    // view so it can be looked up from it.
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
    // Returns false for every id, because the layout has no variables to set.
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
