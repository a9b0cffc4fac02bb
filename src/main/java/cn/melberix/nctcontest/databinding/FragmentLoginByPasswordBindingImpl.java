/*
 * Builds the password-login binding from an inflated view tree. mapBindings walks the root and
 * fills an 18-slot array using the id-to-slot table, and the private constructor casts those slots
 * into the base class fields. No expressions are bound, so executeBindings only clears the dirty
 * mask, and setViewModel stores the model without scheduling a rebind. The constructor ends with
 * invalidateAll, which marks the binding dirty and requests a rebind; hasPendingBindings reports
 * true until executeBindings runs.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.module.login.model.LoginViewModel;
import cn.melberix.nctcontest.views.FontEditText;
import cn.melberix.nctcontest.views.LoadView;

public class FragmentLoginByPasswordBindingImpl extends FragmentLoginByPasswordBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.button_layout, 1);
    sViewsWithIds.put(R.id.phone_edit_text, 2);
    sViewsWithIds.put(R.id.countdown_text, 3);
    sViewsWithIds.put(R.id.form_layout, 4);
    sViewsWithIds.put(R.id.password_icon, 5);
    sViewsWithIds.put(R.id.code_edit_text, 6);
    sViewsWithIds.put(R.id.delete_account_image_view, 7);
    sViewsWithIds.put(R.id.tip_text, 8);
    sViewsWithIds.put(R.id.forgot_password_text, 9);
    sViewsWithIds.put(R.id.register_text, 10);
    sViewsWithIds.put(R.id.login_button_text, 11);
    sViewsWithIds.put(R.id.bottom_privacy_layout, 12);
    sViewsWithIds.put(R.id.bottom_privacy_check_box, 13);
    sViewsWithIds.put(R.id.verification_subtitle_text, 14);
    sViewsWithIds.put(R.id.verification_subtitle_text2, 15);
    sViewsWithIds.put(R.id.verification_privacy_text, 16);
    sViewsWithIds.put(R.id.load_view, 17);
  }

  /**
   * -1L sets every bit, so the binding counts as pending from the start. The constructor's
   * invalidateAll then replaces this value with 0x2L.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentLoginByPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Delegates to the private constructor with the view array that mapBindings returns for this
    // root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  /**
   * Only assigns the field. mDirtyFlags is not changed and no rebind is requested, so a new model
   * does not by itself make the binding pending.
   */
  public void setViewModel(@Nullable LoginViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected void executeBindings() {
    // With nothing to bind, running the bindings comes down to clearing the mask under the lock.
    // After that, hasPendingBindings returns false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    // Reads the mask under the same lock that invalidateAll and executeBindings use, so a value
    // written on another thread is seen.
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
        // Replaces the mask rather than ORing into it; any nonzero value makes the binding
        // pending. requestRebind then schedules executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 39 is the only variable id this binding accepts, and it routes to setViewModel. A value of
    // another type fails the cast with ClassCastException. Any other id leaves variableSet false,
    // telling the caller the variable was not applied.
    if (39 == variableId) {
      setViewModel((LoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable is registered and no change is ever handled.
    return false;
  }

  private FragmentLoginByPasswordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot numbers come from sViewsWithIds. For example, accountInput receives slot 2
    // (phone_edit_text), passwordInput receives slot 6 (code_edit_text), and contentLayout
    // receives slot 1 (button_layout).
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[4]
        , (FontEditText) bindings[2]
        , (FontEditText) bindings[6]
        , (AppCompatCheckBox) bindings[13]
        , (LinearLayoutCompat) bindings[12]
        , (ImageView) bindings[7]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[1]
        , (LoadView) bindings[17]
        , (FontTextView) bindings[9]
        , (FontTextView) bindings[11]
        , (FontTextView) bindings[10]
        , (FontTextView) bindings[14]
        , (FontTextView) bindings[16]
        , (FontTextView) bindings[8]
        , (FontTextView) bindings[3]
        , (FontTextView) bindings[15]
        );
    // Slot 0 is the root ConstraintLayout. Its tag, read by mapBindings while locating views, is
    // cleared, and setRootTag then registers this binding on the root.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This runs last, so every field is assigned before a rebind can be scheduled.
    invalidateAll();
  }

}
