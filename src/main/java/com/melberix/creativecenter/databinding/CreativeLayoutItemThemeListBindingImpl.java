/*
 * Binds one theme list row, driven by a single nullable Boolean named selected, which sets the
 * cover image's content description, width and height and the download button's top and bottom
 * margins. setSelected, or setVariable with the selected id, stores the value, sets dirty bit 0x1
 * and requests a rebind; invalidateAll sets bit 0x2 instead. executeBindings later takes and
 * clears the flags under the object lock and, when either bit is set, reads the resources and
 * passes all five values to ViewBindingAdapters. The divider and index text views are only looked
 * up by id and are never bound.
 */
package com.melberix.creativecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewBindingAdapters;
import com.melberix.creativecenter.customview.CreativeDownLoadThemeButton;
import com.melberix.creativecenter.customview.CreativeRoundStrokeImageView2;

public class CreativeLayoutItemThemeListBindingImpl extends CreativeLayoutItemThemeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps views that have an id but no binding tag to slots in the bindings array: the
        // divider goes to slot 3 and the index text to slot 4, which is where the private
        // constructor reads them.
        sViewsWithIds.put(R.id.linear_dividerView, 3);
        sViewsWithIds.put(R.id.theme_index_tv, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public CreativeLayoutItemThemeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array. Going by the casts that follow, slot 0 is the root
        // ConstraintLayout, slot 1 the download button, slot 2 the cover image and slots 3 and 4
        // come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CreativeLayoutItemThemeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (CreativeRoundStrokeImageView2) bindings[2]
            , (TextView) bindings[3]
            , (CreativeDownLoadThemeButton) bindings[1]
            , (TextView) bindings[4]
            );
        // Clears the tag that marked the view for mapping, so the view's tag is free once binding
        // is set up.
        this.coverImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.downloadButton.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings apply values even before selected is set. A null
        // selected unboxes to false, so the row starts with the unselected values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are replaced. Bit 0x2 alone
                // still passes the 0x3 check in executeBindings.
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

    /**
     * Only the selected id is accepted. Any other id returns false and changes nothing, and a
     * value of the wrong type fails the Boolean cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        // The value is stored before the dirty bit is set, so the next executeBindings reads the
        // new value.
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.selected);
        // requestRebind schedules a pass rather than binding at once, so several changes made
        // before it runs are handled by a single executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock means a setter that runs
            // during binding sets its bit again and causes another pass, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selected = this.selected;
        String selectedImageViewObjectContentDescription = null;
        float coverImageWidth = 0f;
        float coverImageHeight = 0f;
        float downloadButtonMarginTop = 0f;
        float downloadButtonMarginBottom = 0f;

        if ((dirtyFlags & 0x3L) != 0) {

                // read selected.booleanValue()
                boolean selectedBooleanValue = ViewDataBinding.safeUnbox(selected);
            // This repeats the outer check. Bits 0x4 through 0x800 only record which branch was
            // taken; nothing later in this method reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedBooleanValue) {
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
                if(selectedBooleanValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // Example: with selected TRUE the row gets creative_theme_selected, a top margin
                // of creative_dp_58, width creative_dp_34, height creative_dp_12 and a bottom
                // margin of creative_dp_114. With false or null it gets creative_theme_unselected,
                // creative_dp_50, creative_dp_20, creative_dp_116 and creative_dp_104.
                // getDimension returns pixels as a float.
                selectedImageViewObjectContentDescription = ((selectedBooleanValue) ? (coverImage.getResources().getString(R.string.creative_theme_selected)) : (coverImage.getResources().getString(R.string.creative_theme_unselected)));
                downloadButtonMarginTop = ((selectedBooleanValue) ? (downloadButton.getResources().getDimension(R.dimen.creative_dp_58)) : (downloadButton.getResources().getDimension(R.dimen.creative_dp_50)));
                coverImageWidth = ((selectedBooleanValue) ? (coverImage.getResources().getDimension(R.dimen.creative_dp_34)) : (coverImage.getResources().getDimension(R.dimen.creative_dp_20)));
                coverImageHeight = ((selectedBooleanValue) ? (coverImage.getResources().getDimension(R.dimen.creative_dp_12)) : (coverImage.getResources().getDimension(R.dimen.creative_dp_116)));
                downloadButtonMarginBottom = ((selectedBooleanValue) ? (downloadButton.getResources().getDimension(R.dimen.creative_dp_114)) : (downloadButton.getResources().getDimension(R.dimen.creative_dp_104)));

        }
        // All five adapters run together, so any change to selected rewrites every attribute, not
        // just the one that differs.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setContentDescription(this.coverImage, selectedImageViewObjectContentDescription);
            ViewBindingAdapters.setLayoutWidth(this.coverImage, coverImageWidth);
            ViewBindingAdapters.setLayoutHeight(this.coverImage, coverImageHeight);
            ViewBindingAdapters.setLayoutMarginTop(this.downloadButton, downloadButtonMarginTop);
            ViewBindingAdapters.setLayoutMarginBottom(this.downloadButton, downloadButtonMarginBottom);
        }
    }
    /**
     * Starting at -1 sets every bit, so a pass counts as pending before the constructor's
     * invalidateAll cuts the flags down to 0x2.
     */
    private  long mDirtyFlags = -1L;
}
