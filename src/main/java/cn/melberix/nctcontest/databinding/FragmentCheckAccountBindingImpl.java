/*
 * Finds nine views of one layout and passes them to FragmentCheckAccountBinding, keeping only the
 * root ConstraintLayout. The id table assigns slots, mapBindings fills a 10-slot array from the
 * root, and the private constructor casts each slot in the parent's parameter order. mDirtyFlags
 * holds the pending-rebind state that invalidateAll sets, hasPendingBindings reads and
 * executeBindings clears.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

public class FragmentCheckAccountBindingImpl extends FragmentCheckAccountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // view id -> index in the bindings array
        sViewsWithIds.put(R.id.button_layout, 1);
        sViewsWithIds.put(R.id.account_phone_edit_text, 2);
        sViewsWithIds.put(R.id.form_layout, 3);
        sViewsWithIds.put(R.id.password_icon, 4);
        sViewsWithIds.put(R.id.code_edit_text, 5);
        sViewsWithIds.put(R.id.verification_phone_text, 6);
        sViewsWithIds.put(R.id.verification_title_text, 7);
        sViewsWithIds.put(R.id.submit_text, 8);
        sViewsWithIds.put(R.id.load_view, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentCheckAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots = 1 root + 9 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCheckAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // g, h and i take slots 6, 8 and 7, that is verification_phone_text, submit_text and
        // verification_title_text in that order. A slot holding another view type throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (cn.melberix.nctcontest.views.FontEditText) bindings[2]
            , (cn.melberix.nctcontest.views.FontEditText) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (cn.melberix.nctcontest.views.LoadView) bindings[9]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[6]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[8]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[7]
            );
        // Slot 0 has no id entry and is read as the root ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the first rebind sees the full binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction on, because the flag starts with all bits set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; every id returns true.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags completes the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
