/*
 * Binds a theme list item from two variables, a nullable Boolean `selected` and a
 * `ThemeMaterialDetail` theme. Each setter stores its value, sets a dirty bit (0x1 for selected,
 * 0x2 for theme) and requests a rebind. `executeBindings` then takes and clears the bits and
 * updates only the views that depend on them. Bit 0x4 means rebind everything. It sits in both
 * masks 0x5 and 0x6, so a full invalidation runs both the selected block and the theme block.
 */
package com.melberix.creativecenter.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewBindingAdapters;
import com.melberix.creativestore.bean.ThemeMaterialDetail;

public class CreativeItemAdapterThemeDetailBindingImpl extends CreativeItemAdapterThemeDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // `material_loading` has an id but no binding expression, so `mapBindings` finds it by id
        // and puts it in slot 4. That slot is the `ImageView` passed to the superclass.
        sViewsWithIds.put(R.id.material_loading, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView mboundView3;
    /**
     * Starting at -1 sets every bit until the constructor's `invalidateAll` narrows the flags to
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public CreativeItemAdapterThemeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4, receive the views that `mapBindings` finds by binding tag or by the
        // id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CreativeItemAdapterThemeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is registered, which is why
        // `onFieldChange` always returns false.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[1],
                (ImageView) bindings[4],
                (TextView) bindings[2]
        );
        // The views were located by their binding tags, so the tags are cleared now that the
        // references are held.
        this.container.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first `executeBindings` writes every view, even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With only 0x4 set and no variables supplied, selected is treated as false
            // (unselected background and margins), and theme as null (null title and image GONE).
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.selected == variableId) {
            setSelected((Boolean) variable);
        } else if (BindingIds.theme == variableId) {
            setTheme((ThemeMaterialDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.selected);
        super.requestRebind();
    }

    @Override
    public void setTheme(@Nullable ThemeMaterialDetail Theme) {
        this.mTheme = Theme;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.theme);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter called during the
            // binding pass sets new bits for a later pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selected = mSelected;
        String themeMaterialName = null;
        boolean themeCanAnim = false;
        float verPadding = 0;
        float horMargin = 0;
        Drawable containerSelectedDrawable = null;
        boolean selectedSelectedBoolean = false;
        ThemeMaterialDetail theme = mTheme;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null `selected` stays false, so it binds the unselected look.
            if (selected != null) {
                selectedSelectedBoolean = selected.booleanValue();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (selectedSelectedBoolean) {
                    // These bits go only into the local copy; later checks in this method use
                    // masks 0x5 and 0x6, which these bits do not touch.
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                }
            }

            // Title spacing and container background follow the selected state
            verPadding = selectedSelectedBoolean ?
                    titleView.getResources().getDimension(R.dimen.creative_dp_6)
                    : titleView.getResources().getDimension(R.dimen.creative_dp_116);
            // When selected, the title gets bottom margin `creative_dp_6`, end margin
            // `creative_dp_20` and the container `creative_bg_theme_item_selected`. When not
            // selected, it gets `creative_dp_116`, `creative_dp_12` and `creative_bg_theme_item`.
            horMargin = selectedSelectedBoolean ?
                    titleView.getResources().getDimension(R.dimen.creative_dp_20)
                    : titleView.getResources().getDimension(R.dimen.creative_dp_12);
            containerSelectedDrawable = selectedSelectedBoolean ?
                    AppCompatResources.getDrawable(container.getContext(), R.drawable.creative_bg_theme_item_selected)
                    : AppCompatResources.getDrawable(container.getContext(), R.drawable.creative_bg_theme_item);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            if (theme != null) {
                // The name and `canAnim` are read only when a theme is set, so a null theme leaves
                // a null title and false.
                themeMaterialName = theme.getMaterial_name();
                themeCanAnim = theme.canAnim();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (themeCanAnim) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }

        int rootViewViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(this.container, containerSelectedDrawable);
            ViewBindingAdapters.setLayoutMarginBottom(this.titleView, verPadding);
            ViewBindingAdapters.setLayoutMarginEnd(this.titleView, horMargin);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // For example, `theme.canAnim()` returning true shows the image in slot 3 (VISIBLE),
            // and false removes it from layout (GONE).
            rootViewViewVISIBLEViewGONE = themeCanAnim ? View.VISIBLE : View.GONE;

            this.mboundView3.setVisibility(rootViewViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.titleView, themeMaterialName);
        }
    }
}
