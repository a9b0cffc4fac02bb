/*
 * Binds the answer-review layout to typed view references and has no data variables. A static
 * table gives each view id a slot, mapBindings fills a 13-slot array from the view tree, and the
 * private constructor casts each slot and passes it to the superclass. invalidateAll sets the
 * dirty flag that hasPendingBindings tracks, and executeBindings clears it without binding
 * anything else.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;

public class FragmentViewAnswersBindingImpl extends FragmentViewAnswersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Twelve ids take slots 1 to 12 and slot 0 is the root, which gives the 13 passed to
        // mapBindings. bt_prev_question maps to 4, so bindings[4] is cast to ImageView.
        viewIdsMap.put(R.id.back_icon, 1);
        viewIdsMap.put(R.id.title_text_3, 2);
        viewIdsMap.put(R.id.type_text, 3);
        viewIdsMap.put(R.id.bt_prev_question, 4);
        viewIdsMap.put(R.id.time_text_2, 5);
        viewIdsMap.put(R.id.info_layout, 6);
        viewIdsMap.put(R.id.header_layout, 7);
        viewIdsMap.put(R.id.user_icon, 8);
        viewIdsMap.put(R.id.tv_user_id, 9);
        viewIdsMap.put(R.id.card_layout, 10);
        viewIdsMap.put(R.id.common, 11);
        viewIdsMap.put(R.id.next_icon, 12);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1L keeps a binding pending from creation until executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentViewAnswersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIdsMap));
    }

    private FragmentViewAnswersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's order, so the slots appear out of
        // numeric order, starting with card_layout at 10.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[7]
                , (ImageView) bindings[12]
                , (ImageView) bindings[8]
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (LinearLayoutCompat) bindings[6]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the mapping tag from the root, then setRootTag stores this binding on the root
        // view.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
