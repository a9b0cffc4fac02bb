/*
 * Finds the views of one layout, hands them to FragmentBindPhoneBinding, then tracks whether a
 * rebind is pending. The static table maps each view id to a slot number. The public constructor
 * asks mapBindings to fill a 17-slot array from the root view, and the private constructor casts
 * each slot to the parent's field type. One long, mDirtyFlags, records pending work: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it, each under this object's
 * lock. No variables or observable fields are wired in, so a rebind only resets that flag.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

public class FragmentBindPhoneBindingImpl extends FragmentBindPhoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 16; slot 0 is read below as the root layout.
        sViewsWithIds = new SparseIntArray();
        // view id -> index in the bindings array
        sViewsWithIds.put(R.id.button_layout, 1);
        sViewsWithIds.put(R.id.phone_edit_text, 2);
        sViewsWithIds.put(R.id.countdown_text, 3);
        sViewsWithIds.put(R.id.form_layout, 4);
        sViewsWithIds.put(R.id.password_icon, 5);
        sViewsWithIds.put(R.id.code_edit_text, 6);
        sViewsWithIds.put(R.id.tip_text, 7);
        sViewsWithIds.put(R.id.verification_phone_text, 8);
        sViewsWithIds.put(R.id.verification_title_text, 9);
        sViewsWithIds.put(R.id.submit_text, 10);
        sViewsWithIds.put(R.id.load_view, 11);
        sViewsWithIds.put(R.id.bottom_privacy_layout, 12);
        sViewsWithIds.put(R.id.bottom_privacy_check_box, 13);
        sViewsWithIds.put(R.id.verification_subtitle_text, 14);
        sViewsWithIds.put(R.id.verification_subtitle_text2, 15);
        sViewsWithIds.put(R.id.verification_privacy_text, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentBindPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots = slot 0 for the root plus the 16 ids in sViewsWithIds, so the highest index
        // used, 16, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentBindPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent's parameters, not the slot order. For example,
        // bindings[8] (id verification_phone_text) becomes tvSendCode and bindings[3] (id
        // countdown_text) becomes tvCaptchaError. A slot whose view type differs from its cast
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (cn.melberix.nctcontest.views.FontEditText) bindings[2]
            , (cn.melberix.nctcontest.views.FontEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (cn.melberix.nctcontest.views.LoadView) bindings[11]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[8]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[10]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[9]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[14]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[16]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[7]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[3]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[15]
            );
        // Slot 0 has no entry in the id table and is read as the root ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root view so it
        // can later be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, once every field is set, so the first rebind it schedules sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings also writes.
        synchronized(this) {
                // Bit 0 alone is enough: hasPendingBindings only tests for non-zero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true, because the field's initial value is all ones, and stays true until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 local fields, so no observed change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire rebind; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
