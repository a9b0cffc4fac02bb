/*
 * Binds the extension-categories layout, which declares no variables. The public constructor walks
 * the root with mapBindings into a five-slot array. The private constructor casts slots 1 to 4
 * into the parent's view fields and keeps slot 0 as the root ConstraintLayout. The dirty flag then
 * only tracks the first full pass: invalidateAll sets bit 0, hasPendingBindings reports any set
 * bit, and executeBindings clears it without touching a view.
 */
package com.melberix.creativecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.customview.CreativeExtensionCategoryItemView;

public class CreativeActivityExtensionCategoriesBindingImpl extends CreativeActivityExtensionCategoriesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so numbering
        // starts at 1 and the array size passed to mapBindings is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.subtitleView, 2);
        sViewsWithIds.put(R.id.titleView, 3);
        sViewsWithIds.put(R.id.categoryItemView, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CreativeActivityExtensionCategoriesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CreativeActivityExtensionCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order, so slot 4
        // goes second and slot 2 goes last.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (CreativeExtensionCategoryItemView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 and requests a rebind, so a first pass is scheduled even though it applies
        // nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, any id is reported as set and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
