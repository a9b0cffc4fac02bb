/*
 * Finds four views of one layout and passes them to FragmentComfirPasswordBinding, keeping the
 * root ConstraintLayout to itself. The id table gives slots 1 to 4, mapBindings fills a 5-slot
 * array from the root view, and the private constructor casts the slots in the parent's parameter
 * order. mDirtyFlags records whether a rebind is pending: invalidateAll sets it and
 * executeBindings clears it.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

public class FragmentComfirPasswordBindingImpl extends FragmentComfirPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // view id -> index in the bindings array
        sViewsWithIds.put(R.id.button_layout, 1);
        sViewsWithIds.put(R.id.phone_edit_text, 2);
        sViewsWithIds.put(R.id.submit_text, 3);
        sViewsWithIds.put(R.id.load_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentComfirPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 = root slot + 4 ids; the count must reach the highest slot, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentComfirPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 1, 4 and 3 become passwordInput, comfirePasswordRootView, loadView and
        // confirmButton.
        super(bindingComponent, root, 0
            , (cn.melberix.nctcontest.views.FontEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (cn.melberix.nctcontest.views.LoadView) bindings[4]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[3]
            );
        // Slot 0 has no id entry and is read as the root layout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view once the root's own tag is cleared.
        setRootTag(root);
        // Last step, so the rebind it schedules sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 suffices; any non-zero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true straight after construction, since the flag starts as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
