/*
 * Builds a SettingBinding from an inflated layout. mapBindings fills eight slots: the root in slot
 * 0 and seven id-listed views in slots 1 to 7, and those seven go to the parent constructor. The
 * binding has no variables, so a rebind binds nothing. A rebind only clears the single dirty bit
 * 0x1 that invalidateAll sets.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melberix.nctcontest.R;

public class SettingBindingImpl extends SettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the bindings indexes read in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.settingBackground, 1);
        sViewsWithIds.put(R.id.space, 2);
        sViewsWithIds.put(R.id.text, 3);
        sViewsWithIds.put(R.id.login, 4);
        sViewsWithIds.put(R.id.iconLogin, 5);
        sViewsWithIds.put(R.id.leftArrow, 6);
        sViewsWithIds.put(R.id.settingText, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots in the parent's parameter order, not in slot order. Each cast throws
        // ClassCastException if the layout holds another view type at that slot.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[2]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Switch) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, so hasPendingBindings reports true until the first executeBindings.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so clearing the flags is the only work, and it ends the
        // pending state that hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
