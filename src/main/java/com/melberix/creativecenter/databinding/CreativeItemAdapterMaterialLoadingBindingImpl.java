/*
 * Binds a single Boolean selection to the top margin of the subtitle view in a loading material
 * item. The constructor maps seven views, five of them by resource id and two from the layout
 * itself, and calls invalidateAll so the first pass runs. setSelected sets bit 0x1 and
 * invalidateAll sets 0x2, and executeBindings acts on either bit. It takes and clears the flags
 * under the object lock before reading mSelected.
 */
package com.melberix.creativecenter.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;

public class CreativeItemAdapterMaterialLoadingBindingImpl extends CreativeItemAdapterMaterialLoadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding slots 2 to 6; slot 0 is the root and slot 1 is found from the
     * layout without an id entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon_view, 2);
        sViewsWithIds.put(R.id.image_view, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
        sViewsWithIds.put(R.id.title_view, 5);
        sViewsWithIds.put(R.id.subtitle_view, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CreativeItemAdapterMaterialLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, numbered 0 to 6, match the highest index in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CreativeItemAdapterMaterialLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes subtitleView and slots 2 to 6 are passed to the superclass in the order
        // listed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and subtitleView have their tags reset here.
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass sets the margin even if setSelected is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 matches mask 0x3, the only mask executeBindings tests, so a full rebind
                // recomputes the margin.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings consumes the bits set by setSelected or invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any other id changes nothing and returns false.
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
        this.mSelected = Selected;
        synchronized(this) {
            // Bit 0x1 matches mask 0x3, so a change of selection recomputes and applies the
            // margin.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.selected);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the lock means a setter running concurrently adds bits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelected = false;
        float subtitleViewSelectedViewResourcesGetDimensionAndroidIdPxex = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null selection unboxes to false.
                androidxDatabindingViewDataBindingSafeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                Resources resources;
                int dimenId;
                // Example: selected true gives creative_dp_20 and false or null gives
                // creative_dp_12, both read from the subtitle view's resources.
                if (androidxDatabindingViewDataBindingSafeUnboxSelected) {
                    resources = subtitleView.getResources();
                    dimenId = R.dimen.creative_dp_20;
                }
                else {
                    resources = subtitleView.getResources();
                    dimenId = R.dimen.creative_dp_12;
                }
                subtitleViewSelectedViewResourcesGetDimensionAndroidIdPxex = resources.getDimension(dimenId);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The dimension is passed in pixels as returned by getDimension.
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.subtitleView, subtitleViewSelectedViewResourcesGetDimensionAndroidIdPxex);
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
