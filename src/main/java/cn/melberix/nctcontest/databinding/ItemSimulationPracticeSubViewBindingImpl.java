/*
 * Builds the data-binding object for ItemSimulationPracticeSubViewBinding. mapBindings collects
 * the root and four text views into an array slotted by viewIds, and the private constructor casts
 * them into the superclass fields. This class keeps the root in its own rootLayout field because
 * the superclass has none. dirtyFlags starts fully set, invalidateAll sets it and requests a
 * rebind, and executeBindings clears it without changing any view.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

public class ItemSimulationPracticeSubViewBindingImpl extends ItemSimulationPracticeSubViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Slots 1 to 4 go to these ids; slot 0 is the root.
        viewIds.put(R.id.txt_select, 1);
        viewIds.put(R.id.txt_practice_subtitle, 2);
        viewIds.put(R.id.txt_practice_title, 3);
        viewIds.put(R.id.txt_practice_time, 4);
    }

    /**
     * Every bit set at the start, so work is pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemSimulationPracticeSubViewBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // Array size 5 is the root plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from variables, so only the pending state is cleared.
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
            // Flag set under the lock; the rebind request follows outside it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // True for any id; the variable is not kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    private ItemSimulationPracticeSubViewBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        // Slots follow viewIds, not field order: firstText is bindings[2] (txt_practice_subtitle),
        // secondText bindings[4], thirdText bindings[1] (txt_select), and fourthText bindings[3].
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        // Must be assigned before the next line, which calls setTag on it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's mapping tag now that mapping is finished.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind is scheduled.
        invalidateAll();
    }
}
