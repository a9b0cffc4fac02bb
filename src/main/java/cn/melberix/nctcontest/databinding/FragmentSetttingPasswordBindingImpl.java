/*
 * Builds the password-setting binding from an inflated layout and has no data variables.
 * viewIdsMap gives each view id a slot, mapBindings fills a 9-slot array, and the private
 * constructor casts the slots and passes them in the superclass parameter order. invalidateAll
 * raises the dirty flag and requests a rebind, and executeBindings just clears it.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.views.FontEditText;

public class FragmentSetttingPasswordBindingImpl extends FragmentSetttingPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Eight ids fill slots 1 to 8 and slot 0 is the root, which gives the size 9.
        // password_input maps to 5, so bindings[5] becomes the passwordInput argument.
        viewIdsMap.put(R.id.toolssdk_ai_mode_sketch, 1);
        viewIdsMap.put(R.id.code_edit_text, 2);
        viewIdsMap.put(R.id.delete_account_image_view, 3);
        viewIdsMap.put(R.id.first_input_layout, 4);
        viewIdsMap.put(R.id.password_input, 5);
        viewIdsMap.put(R.id.first_toggle_image, 6);
        viewIdsMap.put(R.id.tip_text, 7);
        viewIdsMap.put(R.id.submit_text, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1L sets all bits, so a binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentSetttingPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdsMap));
    }

    private FragmentSetttingPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes hintText before submitText, so slot 8 fills hintText and slot 7
        // fills submitText.
        super(bindingComponent, root, 0
                , (FontEditText) bindings[5]
                , (FontEditText) bindings[2]
                , (ImageView) bindings[6]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[1]
                , (FontTextView) bindings[8]
                , (FontTextView) bindings[7]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's mapping tag, then setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
