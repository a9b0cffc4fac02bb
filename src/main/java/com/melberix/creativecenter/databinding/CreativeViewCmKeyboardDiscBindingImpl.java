/*
 * Resolves the disc layout's views into the base class fields and does nothing else at bind time:
 * it has no variables, observes no fields, and executeBindings only clears mDirtyFlags.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CreativeViewCmKeyboardDiscBindingImpl extends CreativeViewCmKeyboardDiscBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each ID maps to a slot in the five-slot array from mapBindings: angular_view 1, title_view
     * 2, subtitle_view 3 and keyboard_view 4, with slot 0 filled without an ID lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melberix.creativecenter.R.id.angular_view, 1);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.title_view, 2);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.subtitle_view, 3);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.keyboard_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CreativeViewCmKeyboardDiscBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CreativeViewCmKeyboardDiscBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to fit the superclass constructor: angularView from 1,
        // keyboardView from 4, titleView from 2 and subtitleView from 3.
        super(bindingComponent, root, 0
            , (com.melberix.creativecenter.customview.CmAngularView) bindings[1]
            , (com.melberix.creativecenter.customview.CmKeyboardView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves 0x1 set, so hasPendingBindings stays true until the first executeBindings.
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; no view is changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
