/*
 * Builds the data-binding object for ItemCountDownTimeBinding. The public constructor has
 * mapBindings collect the root and four tagged views into an array, slotted by viewIds, and the
 * private constructor casts that array into the superclass fields. The dirtyFlags field starts
 * fully set, invalidateAll sets it and asks for a rebind, and executeBindings clears it; no view
 * content is written.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

public class ItemCountDownTimeBindingImpl extends ItemCountDownTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        // Each id's number is its index in the bindings array; index 0, which none of these ids
        // uses, is the root layout.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.txt_label, 1);
        viewIds.put(R.id.icon_laber, 2);
        viewIds.put(R.id.txt_value, 3);
        viewIds.put(R.id.txt_unit, 4);
    }

    /**
     * All bits set at first, so the binding reports pending work before its first executeBindings.
     */
    private long dirtyFlags = -1L;

    public ItemCountDownTimeBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 5 is the root plus the four ids in viewIds, which sizes the array mapBindings
        // returns.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from variables, so executing only marks the binding clean.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Lock guards the 64-bit flag against being read half-written by hasPendingBindings on
            // another thread.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    private ItemCountDownTimeBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        // Array slots follow viewIds, e.g. labelText takes bindings[1] because txt_label maps to
        // 1, and iconView takes bindings[2] from icon_laber.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[2]
                , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[3]
                , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[4]
                , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[1]
        );
        // rootLayout is assigned by the superclass constructor just above, so it is non-null here;
        // its mapping tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so a first rebind is scheduled.
        invalidateAll();
    }
}
