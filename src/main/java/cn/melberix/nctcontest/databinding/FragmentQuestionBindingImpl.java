/*
 * Binds the question screen's inflated layout to typed view references and has no data variables.
 * A static table gives each view id a slot, mapBindings fills a 14-slot array from the view tree,
 * and the private constructor casts each slot and hands it to the superclass. invalidateAll raises
 * the dirty flag and requests a rebind, and executeBindings only clears it, since nothing is
 * bound.
 */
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

import cn.melberix.nctcontest.R;

public class FragmentQuestionBindingImpl extends FragmentQuestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts = null;
        // Slots start at 1 because slot 0 holds the root. For example, title_text_3 maps to 2, so
        // that view arrives as bindings[2] and is passed on as a TextView.
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.back_icon, 1);
        viewIdsMap.put(R.id.title_text_3, 2);
        viewIdsMap.put(R.id.type_text, 3);
        viewIdsMap.put(R.id.time_layout, 4);
        viewIdsMap.put(R.id.clock_icon, 5);
        viewIdsMap.put(R.id.time_text, 6);
        viewIdsMap.put(R.id.info_layout, 7);
        viewIdsMap.put(R.id.header_layout, 8);
        viewIdsMap.put(R.id.user_icon, 9);
        viewIdsMap.put(R.id.tv_user_id, 10);
        viewIdsMap.put(R.id.card_layout, 11);
        viewIdsMap.put(R.id.common, 12);
        viewIdsMap.put(R.id.next_icon, 13);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1L, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one root slot plus the 13 ids in viewIdsMap; a view whose id is not found in the
        // layout leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIdsMap));
    }

    private FragmentQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[11]
                , (ConstraintLayout) bindings[8]
                , (ImageView) bindings[13]
                , (ImageView) bindings[9]
                , (ImageView) bindings[1]
                , (ImageView) bindings[5]
                , (LinearLayoutCompat) bindings[7]
                , (LinearLayoutCompat) bindings[4]
                , (TextView) bindings[12]
                , (TextView) bindings[10]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the inflated root carried for mapping, then setRootTag stores this
        // binding on the root so it can be looked up from the view.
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
        // The layout declares no variables, so any variableId is accepted, ignored and reported as
        // set.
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
