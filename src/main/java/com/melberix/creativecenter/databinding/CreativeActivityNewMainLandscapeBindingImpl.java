/*
 * Wires a landscape creation screen's inflated view tree into typed fields. A static table maps
 * view ids and one included layout to fixed slots, and the constructor resolves the tree into a
 * 34-slot array and hands each slot to the parent binding's constructor. The remaining methods
 * keep a small dirty-flag word in step with the included waiting-layout binding. Two view stubs
 * are wrapped in proxies, so their bindings, once inflated, are driven from executeBindings.
 * Rebinding sets no values itself; it only forwards work to the included binding and to any
 * inflated stub bindings.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.R;
import androidx.databinding.ViewStubProxy;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.customview.CmDisplayRoleView;
import com.melberix.creativecenter.customview.CmHanshuBar;
import com.melberix.creativecenter.customview.CmKeyboardDiscView;
import com.melberix.creativecenter.customview.CmScreenSelectView;
import com.melberix.creativecenter.customview.CmSideBar;
import com.melberix.creativecenter.customview.CmStageDashboardView;
import com.melberix.creativecenter.customview.CreateDebugView;
import com.melberix.creativecenter.customview.CreationRootLayout;
import com.melberix.creativecenter.pop.CreateBlockAcotorPop;

public class CreativeActivityNewMainLandscapeBindingImpl extends CreativeActivityNewMainLandscapeBinding  {

    /**
     * Describes layouts pulled in through include tags: slot 0, the root, contains
     * creative_rn_waiting, and that layout's binding lands in slot 1.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 34 is the slot count and must match the count passed to mapBindings in the public
        // constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(0, 
            new String[] {"creative_rn_waiting"},
            new int[] {1},
            new int[] {com.melberix.creativecenter.R.layout.creative_rn_waiting});
        // Maps each view id to the array slot that mapBindings fills with that view. Slots 2
        // through 33 come from here, while 0 is the root and 1 is the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melberix.creativecenter.R.id.search_input, 2);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline_d, 3);
        // R here is the ConstraintLayout library's resource class, imported above, so left and
        // middle are its ids, while every other id is named through the app's own R.
        sViewsWithIds.put(R.id.left, 4);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.divider_view, 5);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.function_bar, 6);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.stub_panel, 7);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline, 8);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline_middle, 9);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline_z, 10);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline_2, 11);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.screen_select_view, 12);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.stage_dashboard_view, 13);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.stub_side, 14);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline_start, 15);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline_end, 16);
        sViewsWithIds.put(R.id.middle, 17);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline_b, 18);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.root_layout_3, 19);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.keyboard_disc_view, 20);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.image_right, 21);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.bottom_bar, 22);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.image_top, 23);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.title_text_6, 24);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.block_actor_popup, 25);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.frame_container, 26);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.footer_view, 27);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.image_left, 28);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.debug_view, 29);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.backdrop_view, 30);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.frame_footer, 31);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.frame_overlay, 32);
        sViewsWithIds.put(com.melberix.creativecenter.R.id.progress_bar, 33);
    }

    /**
     * Builds the slot array from root and passes it on. The view tree must already be inflated
     * from the matching layout, since each slot is cast to a fixed type below.
     */
    public CreativeActivityNewMainLandscapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private CreativeActivityNewMainLandscapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the included binding is watched as local field 0, which
        // is what onFieldChange switches on. Argument order follows the parent constructor's
        // parameter list, not slot order.
        super(bindingComponent, root, 1
            , new ViewStubProxy((ViewStub) bindings[7])
            , (Guideline) bindings[8]
            , (CmKeyboardDiscView) bindings[20]
            , new ViewStubProxy((ViewStub) bindings[14])
            , (CmHanshuBar) bindings[6]
            , (ConstraintLayout) bindings[19]
            , (CreativeRnWaitingBinding) bindings[1]
            , (EditText) bindings[2]
            , (CreateBlockAcotorPop) bindings[25]
            , (FrameLayout) bindings[26]
            , (CreateDebugView) bindings[29]
            , (FrameLayout) bindings[32]
            , (ImageView) bindings[28]
            , (ImageView) bindings[21]
            , (ImageView) bindings[23]
            , (Guideline) bindings[18]
            , (CmSideBar) bindings[4]
            , (Guideline) bindings[3]
            , (Guideline) bindings[15]
            , (Guideline) bindings[16]
            , (LinearLayout) bindings[22]
            , (CmDisplayRoleView) bindings[17]
            , (ProgressBar) bindings[33]
            , (CreationRootLayout) bindings[0]
            , (View) bindings[5]
            , (Guideline) bindings[11]
            , (Guideline) bindings[10]
            , (Guideline) bindings[9]
            , (TextView) bindings[24]
            , (View) bindings[30]
            , (View) bindings[27]
            , (FrameLayout) bindings[31]
            , (CmStageDashboardView) bindings[13]
            , (CmScreenSelectView) bindings[12]
            );
        // Each proxy learns its parent, so a binding created when its stub inflates is attached to
        // this one.
        this.topStubProxy.setContainingBinding(this);
        this.sideBarStub.setContainingBinding(this);
        // Registers the include as a child, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.rnWaitingBinding);
        // Clears the marker tag that mapBindings used to find the root view.
        this.creationRootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the invalidate-all bit 0x2, then invalidates the include too, so both rebind on
     * the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        rnWaitingBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when this binding's own flags hold any bit or the include still has work. For
     * example, right after invalidateAll the flags are 0x2, and the call returns true until
     * executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rnWaitingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the owner to the include as well, so the included layout observes the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rnWaitingBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the included waiting binding, is observed; any other id reports no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRnWaiting((com.melberix.creativecenter.databinding.CreativeRnWaitingBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A change to the include as a whole (BindingIds._all) sets bit 0x1 and returns true, which
     * makes the base class schedule a rebind. Changes to single properties return false and leave
     * the flags alone.
     */
    private boolean onChangeRnWaiting(com.melberix.creativecenter.databinding.CreativeRnWaitingBinding RnWaiting, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are cleared before the children run, so a bit set during the pass is not wiped by the
     * reset. The include always runs, and each stub's binding runs only once that stub has
     * inflated, since getBinding is null before then.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(rnWaitingBinding);
        if (topStubProxy.getBinding() != null) {
            executeBindingsOn(topStubProxy.getBinding());
        }
        if (sideBarStub.getBinding() != null) {
            executeBindingsOn(sideBarStub.getBinding());
        }
    }
    // dirty flag 0 (0x1L): rnWaiting
    private  long mDirtyFlags = -1L; 
}
