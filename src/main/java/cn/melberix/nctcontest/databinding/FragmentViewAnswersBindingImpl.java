package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Shares most view ids with the question binding but maps them to different slots, so indices
 * cannot be copied between the two.
 */
public class FragmentViewAnswersBindingImpl extends FragmentViewAnswersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Slots 1 to 12 must match the casts in the constructor; slot 0 is the root.
        viewIdsMap.put(2131362417, 1);
        viewIdsMap.put(2131363481, 2);
        viewIdsMap.put(2131363559, 3);
        viewIdsMap.put(2131362639, 4);
        viewIdsMap.put(2131363565, 5);
        viewIdsMap.put(2131362967, 6);
        viewIdsMap.put(2131361966, 7);
        viewIdsMap.put(2131362557, 8);
        viewIdsMap.put(2131363474, 9);
        viewIdsMap.put(2131361964, 10);
        viewIdsMap.put(2131363457, 11);
        viewIdsMap.put(2131362543, 12);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentViewAnswersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 13 covers the root in slot 0 plus twelve mapped slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIdsMap));
    }

    private FragmentViewAnswersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five TextViews and four ImageViews share types here, so a misordered index swaps views
        // without a cast error.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[7]
                , (ImageView) bindings[12]
                , (ImageView) bindings[8]
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (LinearLayoutCompat) bindings[6]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag lets setRootTag mark this view as owned by this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit suffices because the layout has no variables.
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
        // Any variable id is reported as set even though nothing is stored.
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
