/*
 * Maps the simulation layout into its abstract binding and has no data variables. A static table
 * assigns each id a slot, mapBindings fills a 5-slot array, and the constructor casts each slot,
 * turning the empty-state view into a LayoutEmptyExamViewBinding. invalidateAll sets the single
 * dirty flag that hasPendingBindings reads, and executeBindings clears it.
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
import cn.melberix.nctcontest.module.examdetail.views.DragImageView;
import cn.melberix.nctcontest.views.LoadView;

public class FragmentSimulationBindingImpl extends FragmentSimulationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Four ids plus root slot 0 give the size 5; drag_image maps to 3, so bindings[3] becomes
        // the DragImageView.
        viewIdsMap.put(R.id.empty_layout, 1);
        viewIdsMap.put(R.id.recycler_view, 2);
        viewIdsMap.put(R.id.drag_image, 3);
        viewIdsMap.put(R.id.load_view_2, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentSimulationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdsMap));
    }

    private FragmentSimulationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The empty-state slot is bound only when mapBindings found that view, and null is passed
        // otherwise; the other slots are cast directly.
        super(bindingComponent, root, 0
                , bindings[1] != null ? LayoutEmptyExamViewBinding.bind((View) bindings[1]) : null
                , (DragImageView) bindings[3]
                , (LoadView) bindings[4]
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
            // 0x1L is the only flag this binding uses; requestRebind then schedules
            // executeBindings, which resets it to 0.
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
        // Any variable id is accepted and ignored, since the layout declares none.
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
