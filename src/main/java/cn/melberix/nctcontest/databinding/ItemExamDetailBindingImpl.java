/*
 * Builds the data-binding object for ItemExamDetailBinding. The public constructor lets
 * mapBindings gather the root and four views into an array indexed by viewIds, and the private
 * constructor casts each slot to its field type. The dirtyFlags field marks pending work: it
 * starts fully set, invalidateAll sets it and requests a rebind, and executeBindings resets it
 * without touching any view.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

public class ItemExamDetailBindingImpl extends ItemExamDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        // Maps each id to its array slot, 1 to 4, leaving slot 0 for the root.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.txt_subtitle, 1);
        viewIds.put(R.id.txt_title, 2);
        viewIds.put(R.id.txt_time, 3);
        viewIds.put(R.id.iv_arrow, 4);
    }

    /**
     * -1 sets every bit, so hasPendingBindings is true until the first execute.
     */
    private long dirtyFlags = -1L;

    public ItemExamDetailBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // 5 slots: the root plus the four ids listed in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No binding expressions exist, so this only clears the pending state.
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
            // Sets the flag under the lock, then requests the rebind outside it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so no change triggers a rebind.
        return false;
    }

    private ItemExamDetailBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        // Slots differ from the field order: titleText is bindings[2] (txt_title), contentText is
        // bindings[1] (txt_subtitle), timeText is bindings[3], and iconView is bindings[4] from
        // iv_arrow.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[4]
                , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[2]
                , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[1]
                , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[3]
        );
        // Clears the tag mapBindings used to find the root, after mapping is done.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings by marking the binding dirty.
        invalidateAll();
    }
}
