/*
 * Sizes a scene row from its selected flag. setSelected marks a dirty bit and requests a rebind;
 * executeBindings later reads the flag, picks one of two dimension resources for each of four
 * values, and applies them to the title text and the content frame through ViewBindingAdapters.
 * Dirty state lives in a single long guarded by synchronized(this), so a setter and a rebind on
 * different threads do not lose a mark.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewBindingAdapters;

public class CreativeItemSceneEditBindingImpl extends CreativeItemSceneEditBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the divider is found by id, in slot 2; the other two slots are filled from view
        // tags, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 2);
    }

    private long mDirtyFlags = -1L;

    public CreativeItemSceneEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root frame, slot 1 the title and
        // slot 2 the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CreativeItemSceneEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.view.View) bindings[2]
            );
        this.titleText.setTag(null);
        this.contentFrame.setTag(null);
        setRootTag(root);
        // Forces a first bind so the row gets its unselected sizes even if setSelected is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and 0x1 belongs to the selected flag, so mask 0x3 in
                // executeBindings covers both.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings runs and resets the flags to zero.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id, so the caller can tell the variable does not belong to
        // this layout.
        if (BindingIds.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told about the property before the rebind is requested.
        notifyPropertyChanged(BindingIds.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change can dirty
        // this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a setSelected arriving
            // during the pass sets a fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = this.selected;
        float titleTextSize = 0.0f;
        float contentFrameWidth = 0.0f;
        float contentFrameHeight = 0.0f;
        float contentFrameMargin = 0.0f;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null flag into false, so null and false size the row the same way.
            boolean SelectedGet = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x3L) != 0) {
                if(SelectedGet) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            // Example: when selected, width is creative_item_size, height creative_dp_84, margin
            // creative_dp_94 and text creative_dp_28; when not selected, width is creative_dp_56,
            // height creative_item_size, margin creative_dp_82 and text creative_dp_20.
            // getDimension returns pixels for the current density.
            contentFrameWidth = contentFrame.getResources().getDimension(SelectedGet ? R.dimen.creative_item_size : R.dimen.creative_dp_56);
            titleTextSize = titleText.getResources().getDimension(SelectedGet ? R.dimen.creative_dp_28 : R.dimen.creative_dp_20);
            contentFrameMargin = contentFrame.getResources().getDimension(SelectedGet ? R.dimen.creative_dp_94 : R.dimen.creative_dp_82);
            contentFrameHeight = contentFrame.getResources().getDimension(SelectedGet ? R.dimen.creative_dp_84 : R.dimen.creative_item_size);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setTextSize(this.titleText, titleTextSize);
            ViewBindingAdapters.setLayoutWidth(this.contentFrame, contentFrameWidth);
            ViewBindingAdapters.setLayoutHeight(this.contentFrame, contentFrameHeight);
            // The same margin goes on both sides, so the frame's horizontal spacing stays
            // symmetric.
            ViewBindingAdapters.setLayoutMarginStart(this.contentFrame, contentFrameMargin);
            ViewBindingAdapters.setLayoutMarginEnd(this.contentFrame, contentFrameMargin);
        }
    }
}
