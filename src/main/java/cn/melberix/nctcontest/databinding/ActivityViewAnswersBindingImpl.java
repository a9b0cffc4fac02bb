/*
 * Collects five child views of a layout with a DrawerLayout root and passes them to the
 * superclass. The layout declares no variables and no observable fields, so a rebind does nothing
 * except clear the dirty flag that the constructor set.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melberix.nctcontest.R;

public class ActivityViewAnswersBindingImpl extends ActivityViewAnswersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the array that mapBindings fills. Slot 0 is reserved for the
        // root, so the ids use slots 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_layout_2, 1);
        sViewsWithIds.put(R.id.content_layout_2, 2);
        sViewsWithIds.put(R.id.load_view_3, 3);
        sViewsWithIds.put(R.id.question_card, 4);
        sViewsWithIds.put(R.id.answer_card, 5);
    }

    public ActivityViewAnswersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is one more than the highest slot in the id table. A new id needs both a
        // table entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityViewAnswersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indices must match the table. For example, answer_card is placed in slot 5,
        // and bindings[5] is cast to AnswerAnalysisCardLayout.
        super(bindingComponent, root, 0
            , (cn.melberix.nctcontest.module.examdetail.views.AnswerAnalysisCardLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (cn.melberix.nctcontest.views.LoadView) bindings[3]
            , (cn.melberix.nctcontest.module.examdetail.views.QuestionCardViewAnswersLayout) bindings[4]
            );
        this.drawerLayout.setTag(null);
        setRootTag(root);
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
        // No expressions are bound, so a rebind only resets the flag. It holds the same lock that
        // invalidateAll and hasPendingBindings use.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
