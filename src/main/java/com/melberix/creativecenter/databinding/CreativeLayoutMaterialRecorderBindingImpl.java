/*
 * Binds the recorder row: the outer width and one button's margins follow selected, and the three
 * buttons forward clicks to the listener held in mCallback. Setters set bits in mDirtyFlags and
 * request a rebind, and executeBindings takes and clears the bits under the lock and applies only
 * what they cover. The bits are 0x1 for selected, 0x2 for the callback and 0x4 for a full rebind.
 * No observable objects are registered, so changes only arrive through the setters.
 */
package com.melberix.creativecenter.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adpater.MaterialActorAdapter;
import com.melberix.creativecenter.listener.ItemClickListener;

public class CreativeLayoutMaterialRecorderBindingImpl extends CreativeLayoutMaterialRecorderBinding implements ItemClickListener.OnItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The six icon and label views are found by id at slots 4 to 9. No binding code sets
        // values on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivUpload, 4);
        sViewsWithIds.put(R.id.tvUpload, 5);
        sViewsWithIds.put(R.id.ivRecorder, 6);
        sViewsWithIds.put(R.id.tvRecorder, 7);
        sViewsWithIds.put(R.id.ivMidi, 8);
        sViewsWithIds.put(R.id.tvMidi, 9);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Asks mapBindings for a 10-slot array. Slots 0 to 3 are the tagged layouts and slots 4 to 9
     * come from sViewsWithIds.
     */
    public CreativeLayoutMaterialRecorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 0 observable slots up, which is why onFieldChange never matches a case.
     */
    private CreativeLayoutMaterialRecorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
        );
        // Clears the tags used to locate the four bound layouts.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 3);
        // mboundView1 is wired to id 1 (clickUpload), mboundView2 to 2 (clickRecorder) and
        // mboundView3 to 3 (clickMidi). They are attached in the 0x4 branch of executeBindings.
        mCallback1 = new ItemClickListener(this, 1);
        mCallback2 = new ItemClickListener(this, 2);
        // Runs after every listener field is set. It sets the full-rebind bit so the first pass
        // attaches the listeners and applies the sizes.
        invalidateAll();
    }

    /**
     * Copies mCallback into a local once per click, so it is null-checked and called on the same
     * reference. With no callback set, a click does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety

                boolean itemJavaLangObjectNull = false;
                com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener item = mCallback;
                // Item != null

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.clickUpload();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety

                boolean itemJavaLangObjectNull = false;
                com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener item = mCallback;
                // Item != null

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.clickRecorder();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety

                boolean itemJavaLangObjectNull = false;
                com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener item = mCallback;
                // Item != null

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.clickMidi();
                }
                break;
            }
        }
    }

    /**
     * Bit 0x1 is in mask 0x5, so the next pass recomputes the width and margins.
     */
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.melberix.creativecenter.BR.selected);
        super.requestRebind();
    }

    /**
     * Bit 0x2 is tested by no mask in executeBindings. The new listener takes effect on the next
     * click, because onItemClick reads the field directly.
     */
    public void setCallback(@Nullable MaterialActorAdapter.MaterialClickListener Callback) {
        this.mCallback = Callback;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.melberix.creativecenter.BR.callback);
        super.requestRebind();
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

    /**
     * Replaces the flags with 0x4, which falls in both masks, 0x5 and 0x4, so every branch reruns.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns false for ids this layout does not bind. A mistyped value throws ClassCastException
     * from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.melberix.creativecenter.BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        } else if (com.melberix.creativecenter.BR.callback == variableId) {
            setCallback((com.melberix.creativecenter.adpater.MaterialActorAdapter.MaterialClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No slot is observed here, so every field change reports that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * The snapshot and reset happen under the same lock the setters use, so a bit set during
     * binding is kept for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        float txtMediaMarginTopJavaLangFloat = 0f;
        float sizeJavaLangFloat = 0f;
        boolean selectedJavaLangBooleanFalse = false;

        // 0x5 is 0x4 or 0x1. A null selected stays false and gets the unselected dimensions.
        if ((dirtyFlags & 0x5L) != 0) {


            if (selected != null) {
                // read ViewDataBinding.safeUnbox(selected)
                selectedJavaLangBooleanFalse = ViewDataBinding.safeUnbox(selected);
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (selectedJavaLangBooleanFalse) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            // A single value serves as both the start and top margin of mboundView2:
            // creative_dp_116 when selected, creative_item_margin otherwise.
            sizeJavaLangFloat = mboundView2.getResources().getDimension(selectedJavaLangBooleanFalse ? R.dimen.creative_dp_116 : R.dimen.creative_item_margin);
            // Despite its name, this value becomes the width of mboundView0: creative_dp_84 when
            // selected, creative_item_size otherwise.
            txtMediaMarginTopJavaLangFloat = ((selectedJavaLangBooleanFalse) ? (mboundView0.getResources().getDimension(R.dimen.creative_dp_84)) :
                    (mboundView0.getResources().getDimension(R.dimen.creative_item_size)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.mboundView0, txtMediaMarginTopJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginStart(this.mboundView2, sizeJavaLangFloat);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.mboundView2, sizeJavaLangFloat);
        }
        // Only invalidateAll sets 0x4, so the listeners are attached once per full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
