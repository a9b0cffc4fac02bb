/*
 * Builds FragmentLoginByCaptchaBinding from an inflated root. The public constructor has
 * mapBindings fill a thirteen-slot array, with the root ConstraintLayout in slot 0 and the twelve
 * views named in sViewsWithIds in slots 1 to 12. The private constructor casts each slot to the
 * type its field needs and passes them up in order. With no variables and no observable fields,
 * invalidateAll only schedules a rebind, and executeBindings only clears mDirtyFlags.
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
public class FragmentLoginByCaptchaBindingImpl extends FragmentLoginByCaptchaBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Ids mix camelCase and snake_case, as in agreementCheckBox and agreement_text, and each must
    // match the layout's id exactly. Its slot fixes the constructor argument, so phone_input at
    // slot 8 becomes phoneInput.
    sViewsWithIds.put(R.id.agreementCheckBox, 1);
    sViewsWithIds.put(R.id.agreement_text, 2);
    sViewsWithIds.put(R.id.captcha_input, 3);
    sViewsWithIds.put(R.id.captcha_layout, 4);
    sViewsWithIds.put(R.id.error_text, 5);
    sViewsWithIds.put(R.id.hint_text, 6);
    sViewsWithIds.put(R.id.loginText, 7);
    sViewsWithIds.put(R.id.phone_input, 8);
    sViewsWithIds.put(R.id.privacy_text, 9);
    sViewsWithIds.put(R.id.registerText, 10);
    sViewsWithIds.put(R.id.send_code_text, 11);
    sViewsWithIds.put(R.id.titleText, 12);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentLoginByCaptchaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the highest slot, 12, plus one for the root at 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentLoginByCaptchaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (cn.melberix.nctcontest.views.FontEditText) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (cn.melberix.nctcontest.views.FontEditText) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules its first rebind only once every field and tag has
    // been set.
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
