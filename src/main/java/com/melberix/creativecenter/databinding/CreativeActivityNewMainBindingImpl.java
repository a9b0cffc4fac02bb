/*
 * Binds the activity's main layout. A static table gives each view that has an id a slot in a
 * 28-entry array, mapBindings fills that array from the inflated tree, and the private constructor
 * passes the slots to the base class's fields. The included creative_rn_waiting layout and two
 * ViewStubs are attached as child bindings. mDirtyFlags is guarded by synchronized(this);
 * invalidateAll and whole-object changes from the included binding set bits in it, and
 * executeBindings clears them and then runs only the child bindings.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.R;

import com.melberix.creativecenter.BindingIds;

public class CreativeActivityNewMainBindingImpl extends CreativeActivityNewMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and it declares a single include whose binding lands in slot 1; the
        // 28 must equal the array size given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(0, 
            new String[] {"creative_rn_waiting"},
            new int[] {1},
            new int[] {com.melberix.creativecenter.R.layout.creative_rn_waiting});
        // Fills slots 2 to 27. R.id.left (slot 3) and R.id.middle (slot 18) resolve through the
        // ConstraintLayout library's R class imported above; all other ids resolve through the
        // app's own R.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melberix.creativecenter.R.id.search_input, 2);
        sViewsWithIds.put(R.id.left, 3);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.divider_view, 4);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.function_bar, 5);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.stub_panel, 6);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline, 7);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline_middle, 8);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.stub_side, 9);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.bottom_bar, 10);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.image_top, 11);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.title_text_6, 12);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.root_layout_3, 13);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.keyboard_disc_view, 14);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.image_right, 15);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline_start, 16);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline_end, 17);
        sViewsWithIds.put(R.id.middle, 18);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.block_actor_popup, 19);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.frame_container, 20);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.footer_view, 21);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.image_left, 22);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.debug_view, 23);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.backdrop_view, 24);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.frame_footer, 25);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.frame_overlay, 26);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.progress_bar, 27);
    }

    public CreativeActivityNewMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the Object[28] that the private constructor unpacks;
        // for example, the view with id search_input comes back at index 2 and is cast to
        // EditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private CreativeActivityNewMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot from 0 to 27 is used exactly once, in the order of the base constructor's
        // parameters rather than slot order. Slots 6 (stub_panel) and 9 (stub_side) are wrapped in
        // ViewStubProxy, and the others are cast to their view types. The 1 is the number of
        // observed local fields, and onFieldChange handles only id 0.
        super(bindingComponent, root, 1
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.melberix.creativecenter.customview.CmKeyboardDiscView) bindings[14]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            , (com.melberix.creativecenter.customview.CmHanshuBar) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.melberix.creativecenter.databinding.CreativeRnWaitingBinding) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.melberix.creativecenter.pop.CreateBlockAcotorPop) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (com.melberix.creativecenter.customview.CreateDebugView) bindings[23]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (com.melberix.creativecenter.customview.CmSideBar) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (com.melberix.creativecenter.customview.CmDisplayRoleView) bindings[18]
            , (android.widget.ProgressBar) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[21]
            , (android.widget.FrameLayout) bindings[25]
            );
        // Links each proxy back to this binding, so a binding created when its stub is inflated
        // later gets this one as its parent.
        this.stubPanel.setContainingBinding(this);
        this.stubSide.setContainingBinding(this);
        // Marks the included binding as contained by this one, so rebinds it requests are routed
        // through this binding.
        this.setContainedBinding(this.rnWaitingBinding);
        // Clears the tag that mapBindings used to find this view, because the slot array is
        // already filled.
        this.contentLayout.setTag(null);

        // setRootTag stores this binding on root so it can be looked up from the view;
        // invalidateAll then marks everything dirty and schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any narrower bit, because a full invalidation already
                // covers it.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included layout before requesting the rebind, so both are dirty when
        // executeBindings runs.
        rnWaitingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, even when this binding's own flags are
        // zero.
        if (rnWaitingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Binds no variables: it stores nothing for any id and always returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rnWaitingBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the included binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRnWaitingBinding((com.melberix.creativecenter.databinding.CreativeRnWaitingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRnWaitingBinding(com.melberix.creativecenter.databinding.CreativeRnWaitingBinding RnWaitingBinding, int fieldId) {
        // Only a whole-object change (BindingIds._all) sets bit 0x1 and returns true to request a
        // rebind. Any other field id returns false and leaves the flags as they were.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run, so a change reported while they
            // execute sets a bit again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(rnWaitingBinding);
        // A stub's getBinding stays null until the stub is inflated, so an uninflated stub is
        // skipped.
        if (stubPanel.getBinding() != null) {
            executeBindingsOn(stubPanel.getBinding());
        }
        if (stubSide.getBinding() != null) {
            executeBindingsOn(stubSide.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rnWaitingBinding
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
