/*
 * Binds an upload entry's local path to the name text of an item whose status text and image view
 * are mapped by id. setItem sets bit 0x1 and invalidateAll sets 0x4, and executeBindings acts when
 * mask 0x5 matches either. It takes and clears the flags under the lock and reads the entry. The
 * selection flag is only stored and plays no part in binding.
 */
package com.melberix.creativecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;

public class CreativeItemAdapterMaterialUplaodBindingImpl extends CreativeItemAdapterMaterialUplaodBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the status text id to slot 2 and the image id to slot 3; slots 0 and 1 come from the
     * layout without an id entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.status_text_2, 2);
        sViewsWithIds.put(R.id.image_view, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CreativeItemAdapterMaterialUplaodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, numbered 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CreativeItemAdapterMaterialUplaodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes imageView, slot 1 nameText and slot 2 statusText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Bit 0x4 matches mask 0x5, so the first pass sets the name text even before setItem is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            // Both item and selected ids return true; any other id returns false without changes.
            if (BindingIds.item == variableId) {
                setItem((com.melberix.creativecenter.bean.MediaUploadInfo) variable);
            }
            else if (BindingIds.selected == variableId) {
                setSelected((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.melberix.creativecenter.bean.MediaUploadInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 matches mask 0x5, so the name text is refreshed on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }
    /**
     * Stores the flag without setting a dirty bit or requesting a rebind; executeBindings never
     * reads mSelected.
     */
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing under the lock keeps bits set during this pass for the next one.
            mDirtyFlags = 0;
        }
        com.melberix.creativecenter.bean.MediaUploadInfo item = mItem;
        java.lang.String itemLocalPath = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // A null entry leaves itemLocalPath null, which is what goes to the name text.
                if (item != null) {
                    // read item.localPath
                    itemLocalPath = item.localPath;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemLocalPath);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked.
        return false;
    }
}
