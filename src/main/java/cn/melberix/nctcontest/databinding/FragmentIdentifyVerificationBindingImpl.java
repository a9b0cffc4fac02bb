/*
 * Binds the identity verification fragment layout: mapBindings fills eleven slots, the root
 * ConstraintLayout at 0 and ten views found by id at 1 to 10, among them a Button, a Lottie
 * animation, a CameraX PreviewView and a CardView. These pass in slot order to the superclass
 * constructor. There are no variables or observed fields, so rebinding only clears the dirty flag.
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
public class FragmentIdentifyVerificationBindingImpl extends FragmentIdentifyVerificationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers run 1 to 10 in the order of the casts below; each cast must fit the view's real
    // type or construction throws ClassCastException.
    sViewsWithIds.put(R.id.identify_confirm_button, 1);
    sViewsWithIds.put(R.id.identify_tip, 2);
    sViewsWithIds.put(R.id.identify_verification_scan_light, 3);
    sViewsWithIds.put(R.id.identity_verification_lottie, 4);
    sViewsWithIds.put(R.id.load_view, 5);
    sViewsWithIds.put(R.id.preview_view, 6);
    sViewsWithIds.put(R.id.previjew_card_view, 7);
    sViewsWithIds.put(R.id.verification_phone_text, 8);
    sViewsWithIds.put(R.id.verification_pic_text, 9);
    sViewsWithIds.put(R.id.verification_subtitle_text, 10);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Every bit is set until the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public FragmentIdentifyVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root plus the ten ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentIdentifyVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow slot order, so slot 4, identity_verification_lottie, becomes the
    // LottieAnimationView argument.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (com.airbnb.lottie.LottieAnimationView) bindings[4]
        , (cn.melberix.nctcontest.views.LoadView) bindings[5]
        , (androidx.camera.view.PreviewView) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag data binding placed on the root, so the root carries only the tag setRootTag
    // then sets.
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
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
