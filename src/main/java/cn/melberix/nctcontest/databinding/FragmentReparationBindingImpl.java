/*
 * Fills the reparation binding from an inflated view tree and has no data variables. A static
 * table gives each id a slot, mapBindings builds an 8-slot array, and the private constructor
 * casts those slots into the superclass fields. invalidateAll raises the dirty flag and
 * executeBindings clears it.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.melberix.nctcontest.componentbase.view.FontTextView;

public class FragmentReparationBindingImpl extends FragmentReparationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Slots 1 to 7 come from this table and slot 0 is the root view, which gives the 8 used
        // below. pager maps to 7, so bindings[7] becomes the ViewPager2.
        viewIdsMap.put(R.id.qr_code_image, 1);
        viewIdsMap.put(R.id.content, 2);
        viewIdsMap.put(R.id.back_image, 3);
        viewIdsMap.put(R.id.title_text_4, 4);
        viewIdsMap.put(R.id.close_image, 5);
        viewIdsMap.put(R.id.toolssdk_ai_mode_image, 6);
        viewIdsMap.put(R.id.pager, 7);
    }

    /**
     * -1L keeps a rebind pending from creation until executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentReparationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdsMap));
    }

    private FragmentReparationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the mapped root, fills bottomLayout, and slot 2 fills rootLayout; the rest
        // follow the superclass parameter order.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (FontTextView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (FontTextView) bindings[6]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ViewPager2) bindings[7]
        );
        // bottomLayout holds the root view here, so its mapping tag is cleared before setRootTag
        // attaches this binding to the root.
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Accepts and ignores every variable id, since the layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
