/*
 * Sizes the debug scene row from its selected flag, using the same dirty-bit flow as the regular
 * scene row. setSelected marks bit 0x1 and requests a rebind, and executeBindings picks one of two
 * resources per value. Here one resource pair drives the frame height, the title's side and the
 * divider's side together. The title and divider get equal width and height, so both are laid out
 * as squares.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewBindingAdapters;

public class CreativeItemSceneEditDebugBindingImpl extends CreativeItemSceneEditDebugBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public CreativeItemSceneEditDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot order differs from the regular scene row: slot 0 is the root frame, slot 1 the
        // divider and slot 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CreativeItemSceneEditDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.view.View) bindings[1]
            );
        this.titleText.setTag(null);
        this.contentFrame.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // Forces a first bind so the unselected sizes apply before any setSelected call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and 0x1 the selected flag; both fall under mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the binding unchanged and returns false.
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
        notifyPropertyChanged(BindingIds.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and no field change can dirty the
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock lets a setSelected that arrives mid-pass schedule
            // another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = this.selected;
        float titleTextDimension = 0.0f;
        float dividerDimension = 0.0f;
        float contentFrameHeight = 0.0f;
        float contentFrameMarginTop = 0.0f;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null flag unboxes to false and gives the unselected sizes.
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

            // Example: when selected, the frame height, title side and divider side are all
            // creative_dp_88, with a creative_dp_36 top margin; when not selected, they use
            // creative_dp_78 and creative_dp_28.
            contentFrameHeight = contentFrame.getResources().getDimension(SelectedGet ? R.dimen.creative_dp_88 : R.dimen.creative_dp_78);
            titleTextDimension = titleText.getResources().getDimension(SelectedGet ? R.dimen.creative_dp_88 : R.dimen.creative_dp_78);
            dividerDimension = divider.getResources().getDimension(SelectedGet ? R.dimen.creative_dp_88 : R.dimen.creative_dp_78);
            contentFrameMarginTop = contentFrame.getResources().getDimension(SelectedGet ? R.dimen.creative_dp_36 : R.dimen.creative_dp_28);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Width and height get the same value, so the title and divider become squares of that
            // side.
            ViewBindingAdapters.setLayoutWidth(this.titleText, titleTextDimension);
            ViewBindingAdapters.setLayoutHeight(this.titleText, titleTextDimension);
            ViewBindingAdapters.setLayoutHeight(this.contentFrame, contentFrameHeight);
            ViewBindingAdapters.setLayoutMarginTop(this.contentFrame, contentFrameMarginTop);
            ViewBindingAdapters.setLayoutWidth(this.divider, dividerDimension);
            ViewBindingAdapters.setLayoutHeight(this.divider, dividerDimension);
        }
    }
}
