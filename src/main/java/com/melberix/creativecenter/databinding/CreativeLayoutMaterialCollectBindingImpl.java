/*
 * Binds the material collect layout. It finds its four text views by id only and accepts a header
 * bean through setVariable or setHeader. A change reported for the header as local field 0 sets
 * dirty bit 0x1. executeBindings clears the flags and writes nothing to any view.
 */
package com.melberix.creativecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.bean.MaterialCollectHeaderBean;

public class CreativeLayoutMaterialCollectBindingImpl extends CreativeLayoutMaterialCollectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The R imported here is the ConstraintLayout library's, so title is resolved from that
        // class, while the other three ids are qualified with the app's R.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melberix.creativecenter.R.id.first_tv, 4);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.second_tv, 3);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.third_tv, 2);
        sViewsWithIds.put(R.id.title, 1);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public CreativeLayoutMaterialCollectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CreativeLayoutMaterialCollectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are used in reverse: slot 4 (first_tv) becomes firstView, slot 3 secondView,
        // slot 2 thirdView and slot 1 (title) fourthView.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind. It replaces any pending bits.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only the header id is accepted; other ids return false.
        if (BindingIds.header == variableId) {
            setHeader((MaterialCollectHeaderBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the field. It sets no dirty bit and requests no rebind.
     */
    public void setHeader(@Nullable MaterialCollectHeaderBean Header) {
        this.mHeader = Header;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((MaterialCollectHeaderBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(MaterialCollectHeaderBean Header, int fieldId) {
        // Only an all-fields change marks the header dirty; changes to specific properties return
        // false.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout; only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = -1L;
}
