/*
 * Builds a data-binding object over an inflated layout. The public constructor has mapBindings
 * walk the view tree and collect the root plus nine views into an array, slotted by the ids in
 * viewIds. The private constructor casts that array and hands it to ItemContestBinding. The
 * dirtyFlags field tracks pending work: it starts fully set, invalidateAll sets it and asks for a
 * rebind, and executeBindings clears it without writing to any view.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

public class ItemContestBindingImpl extends ItemContestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        // Gives each view id its slot in the bindings array; none of these ids uses slot 0, which
        // holds the root that the private constructor casts to ConstraintLayout.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.item_date, 1);
        viewIds.put(R.id.item_title, 2);
        viewIds.put(R.id.item_notice, 3);
        viewIds.put(R.id.item_category, 4);
        viewIds.put(R.id.item_current_site, 5);
        viewIds.put(R.id.item_count, 6);
        viewIds.put(R.id.item_tag, 7);
        viewIds.put(R.id.item_time, 8);
        viewIds.put(R.id.item_iv, 9);
    }

    /**
     * Starts with every bit set (-1), so hasPendingBindings reports true until executeBindings
     * first runs.
     */
    private long dirtyFlags = -1L;

    public ItemContestBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 10 sizes the array as the root in slot 0 plus the nine ids mapped in viewIds;
        // includedLayouts is null, so no included layouts are looked up.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so running the bindings only marks the state clean.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, whether it is the initial -1 or the 1 set by
            // invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called outside the lock; it schedules executeBindings, which later resets the flags to
        // 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id and stores nothing, so a set variable never reaches
        // the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // With zero local fields registered there is nothing to observe, so a change is never
        // reported as needing a rebind.
        return false;
    }

    private ItemContestBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        // Passes zero local fields, then the views in the superclass constructor's order; each
        // index is the slot viewIds gave that view, e.g. bindings[5] is the view with id
        // item_current_site.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
        );
        // Clears the tag that mapBindings read from the root once the views have been mapped.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be fetched from that view.
        setRootTag(root);
        invalidateAll();
    }
}
