/*
 * Finds nine views of one layout and passes them to FragmentBindUserInfoBinding, keeping the root
 * ConstraintLayout to itself. The static id table gives each view a slot, mapBindings fills a
 * 10-slot array from the root, and the private constructor casts the slots in the parent's
 * parameter order. Rebind state is a single flag word: invalidateAll sets it, hasPendingBindings
 * tests it and executeBindings clears it.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

public class FragmentBindUserInfoBindingImpl extends FragmentBindUserInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // view id -> index in the bindings array
        sViewsWithIds.put(R.id.toolssdk_ai_color_selected, 1);
        sViewsWithIds.put(R.id.name_edit_text, 2);
        sViewsWithIds.put(R.id.title_layout, 3);
        sViewsWithIds.put(R.id.title_edit_text, 4);
        sViewsWithIds.put(R.id.identification_number_layout, 5);
        sViewsWithIds.put(R.id.identification_number_edit_text, 6);
        sViewsWithIds.put(R.id.phone_layout, 7);
        sViewsWithIds.put(R.id.phone_number_edit_text, 8);
        sViewsWithIds.put(R.id.submit_text, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentBindUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 = 1 root slot + 9 ids; the count must cover the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentBindUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 8, 6, 4 and 2 become etBirthday, etCertificateNo, etCertificateType and
        // etRealName, and slot 1 (id toolssdk_ai_color_selected) becomes nameLayout. Any type that
        // differs from its cast fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (cn.melberix.nctcontest.views.FontEditText) bindings[8]
            , (cn.melberix.nctcontest.views.FontEditText) bindings[6]
            , (cn.melberix.nctcontest.views.FontEditText) bindings[4]
            , (cn.melberix.nctcontest.views.FontEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[9]
            );
        // Slot 0 has no id entry and is read as the root layout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field and the root tag are set, so the scheduled rebind runs against
        // a finished object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks a rebind as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true right after construction, since the flag starts with all bits set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; the result is true for every id.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (count 0 was passed up), so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
