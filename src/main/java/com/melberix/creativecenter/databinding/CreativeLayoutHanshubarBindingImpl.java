/*
 * Binds a PopModel to an action bar. The pressed flag picks the like icon's image, enabled picks
 * the edit icon's image, and expanded shows or hides the whole bar; each icon's tap goes to one
 * method of the model's listener. Changes arrive two ways: setViewModel replaces the model, and
 * the three ObservableFields, once registered in executeBindings, report through onFieldChange.
 * Both paths set bits in mDirtyFlags and request a rebind, and executeBindings then updates only
 * the views whose bits are set. The click listeners are built once in the constructor and attached
 * on the first full bind.
 */
package com.melberix.creativecenter.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.listener.ItemClickListener;
import com.melberix.creativecenter.viewmodel.PopModel;

public class CreativeLayoutHanshubarBindingImpl extends CreativeLayoutHanshubarBinding implements ItemClickListener.OnItemClickCallback {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    /**
     * Bits: 0x1 is the pressed field, 0x2 enabled, 0x4 expanded, 0x8 the model itself and 0x10 a
     * full rebind. Starting at -1 marks everything dirty until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public CreativeLayoutHanshubarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the bar layout, 1 delete, 2 share, 3 like and 4 the edit icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CreativeLayoutHanshubarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves registration slots 0 to 2 for the pressed, enabled and
        // expanded fields.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.likeIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.deleteIcon.setTag(null);
        this.editIcon.setTag(null);
        this.barLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new ItemClickListener(this, 4);
        mCallback12 = new ItemClickListener(this, 2);
        mCallback13 = new ItemClickListener(this, 3);
        mCallback11 = new ItemClickListener(this, 1);
        // Runs after the callbacks are assigned, so the first bind attaches non-null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough, because every block in executeBindings tests a mask that
                // contains it; this refreshes all views, including the click listeners that only
                // this bit attaches.
                mDirtyFlags = 0x10L;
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
        // Any other variable id returns false and changes nothing.
        if (BindingIds.viewModel == variableId) {
            setViewModel((PopModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PopModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of the pressed, enabled and expanded masks, so a new model refreshes all
            // three views but leaves the click listeners in place.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for pressed, 1 for enabled and
        // 2 for expanded.
        switch (localFieldId) {
            case 0 :
                return onFirstFieldChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onSecondFieldChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onThirdFieldChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onFirstFieldChanged(androidx.databinding.ObservableField<java.lang.Boolean> oldValue, int fieldId) {
        switch (fieldId) {
            // Only the whole-object change id marks the bit; any other fieldId returns false and
            // causes no rebind.
            case BindingIds._all :
                synchronized(this) {
                    // Bit 0 (0x1) is tested by mask 0x19, which drives the like icon.
                    mDirtyFlags |= (1L << 0);
                }
            return true;
        }
        return false;
    }
    private boolean onSecondFieldChanged(androidx.databinding.ObservableField<java.lang.Boolean> oldValue, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
                synchronized(this) {
                    // Bit 1 (0x2) feeds mask 0x1a, which drives the edit icon.
                    mDirtyFlags |= (1L << 1);
                }
            return true;
        }
        return false;
    }
    private boolean onThirdFieldChanged(androidx.databinding.ObservableField<java.lang.Boolean> oldValue, int fieldId) {
        switch (fieldId) {
            case BindingIds._all :
                synchronized(this) {
                    // Bit 2 (0x4) feeds mask 0x1c, which drives the bar's visibility.
                    mDirtyFlags |= (1L << 2);
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change arriving during this pass schedules a
            // new one.
            mDirtyFlags = 0;
        }
        PopModel viewModel = this.viewModel;
        ObservableField<java.lang.Boolean> viewModelPressed = null;
        boolean viewModelPressedGet = false;
        Drawable likeIconDrawable = null;
        ObservableField<java.lang.Boolean> viewModelExpanded = null;
        boolean viewModelExpandedGet = false;
        int viewModelExpandedGetR01 = 0;
        ObservableField<java.lang.Boolean> viewModelEnabled = null;
        boolean viewModelEnabledGet = false;
        Drawable editIconDrawable = null;
        // 0x1f covers every input bit, so this block is skipped only for an empty pass.
        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x19 is a full rebind, a new model or a pressed change.
                if ((dirtyFlags & 0x19L) != 0) {
                        if(viewModel != null) {
                            viewModelPressed = viewModel.pressed;
                        }
                    // Registration moves slot 0 to the current model's field, and a null model
                    // registers null. This keeps the binding from reacting to a replaced model's
                    // field.
                    updateRegistration(0, viewModelPressed);

                    // A missing model, a missing field or a null value all read as false.
                    viewModelPressedGet = ViewDataBinding.safeUnbox(viewModelPressed != null ? viewModelPressed.get() : null);
                    if((dirtyFlags & 0x19L) != 0) {
                        if(viewModelPressedGet) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    // Example: pressed true shows creative_ic_cloud_loading, and pressed false
                    // shows creative_ic_cloud.
                    likeIconDrawable = AppCompatResources.getDrawable(likeIcon.getContext(), viewModelPressedGet ? R.drawable.creative_ic_cloud_loading : R.drawable.creative_ic_cloud);
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                        if(viewModel != null) {
                            viewModelExpanded = viewModel.expanded;
                        }
                    updateRegistration(2, viewModelExpanded);

                    viewModelExpandedGet = ViewDataBinding.safeUnbox(viewModelExpanded != null ? viewModelExpanded.get() : null);
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(viewModelExpandedGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                        // Example: expanded true makes the bar VISIBLE; false, null or no model
                        // makes it GONE. Because the bar is the root view holding all four icons,
                        // GONE hides the icons too.
                        viewModelExpandedGetR01 = viewModelExpandedGet ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        if(viewModel != null) {
                            viewModelEnabled = viewModel.enabled;
                        }
                    updateRegistration(1, viewModelEnabled);

                    viewModelEnabledGet = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.get() : null);
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelEnabledGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    // enabled true shows creative_ic_home_selected; anything else shows
                    // creative_ic_home.
                    editIconDrawable = AppCompatResources.getDrawable(editIcon.getContext(), viewModelEnabledGet ? R.drawable.creative_ic_home_selected : R.drawable.creative_ic_home);
                }
        }
        // Listeners are set only on a full rebind. They read the model at click time, so swapping
        // the model does not need to reattach them.
        if ((dirtyFlags & 0x10L) != 0) {
            this.likeIcon.setOnClickListener(mCallback13);
            this.shareIcon.setOnClickListener(mCallback12);
            this.deleteIcon.setOnClickListener(mCallback11);
            this.editIcon.setOnClickListener(mCallback14);
        }
        // Each view is written only when its own mask matched; for example, an expanded change
        // (0x4) touches only barLayout and leaves both drawables alone.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.likeIcon, likeIconDrawable);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.editIcon, editIconDrawable);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.barLayout.setVisibility(viewModelExpandedGetR01);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int clickedView, android.view.View callbackArg_0) {
        // clickedView is the id given to ItemClickListener in the constructor.
        switch(clickedView) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                PopModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.listener
                PopModel.ActionListener viewModelListener = null;
                // viewModel.listener != null
                boolean viewModelListenerJavaLangObjectNull = false;

                // The model is copied to a local first, so a concurrent setViewModel cannot null
                // it between the check and the call. A tap with no model or no listener does
                // nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelListener = viewModel.listener;

                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {

                        // The delete icon (id 1) goes to onSecondaryClick with the tapped view.
                        viewModelListener.onSecondaryClick(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                PopModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.listener
                PopModel.ActionListener viewModelListener = null;
                // viewModel.listener != null
                boolean viewModelListenerJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelListener = viewModel.listener;

                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {

                        // The share icon (id 2) goes to onPrimaryClick with the tapped view.
                        viewModelListener.onPrimaryClick(callbackArg_0);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                PopModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.listener
                PopModel.ActionListener viewModelListener = null;
                // viewModel.listener != null
                boolean viewModelListenerJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelListener = viewModel.listener;

                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {

                        // The like icon (id 3) calls onLoad, which takes no view argument.
                        viewModelListener.onLoad();
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                PopModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.listener
                PopModel.ActionListener viewModelListener = null;
                // viewModel.listener != null
                boolean viewModelListenerJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelListener = viewModel.listener;

                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {

                        // The edit icon (id 4) calls onCancel, also without the view.
                        viewModelListener.onCancel();
                    }
                }
                break;
            }
        }
    }
}
