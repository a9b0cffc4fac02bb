/*
 * Maps the real-mock layout into the abstract binding's fields and has no data variables.
 * viewIdsMap gives each id a slot, mapBindings fills a 4-slot array, and the constructor casts the
 * slots, wrapping the empty-state view in its own binding. invalidateAll sets the dirty flag and
 * executeBindings clears it, with nothing else to do.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.views.LoadView;

public class FragmentRealMockBindingImpl extends FragmentRealMockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // load_view_2 maps to 3, so bindings[3] becomes the LoadView argument; slot 0 is the root,
        // which gives the array size of 4.
        viewIdsMap.put(R.id.empty_layout, 1);
        viewIdsMap.put(R.id.recycler_view, 2);
        viewIdsMap.put(R.id.load_view_2, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1L marks every bit dirty, so a binding is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public FragmentRealMockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdsMap));
    }

    private FragmentRealMockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The empty-state slot is wrapped with EmptyViewMockExamBinding.bind only when mapBindings
        // found that view; otherwise null is passed for emptyView.
        super(bindingComponent, root, 0
                , bindings[1] != null ? EmptyViewMockExamBinding.bind((View) bindings[1]) : null
                , (LoadView) bindings[3]
                , (RecyclerView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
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
