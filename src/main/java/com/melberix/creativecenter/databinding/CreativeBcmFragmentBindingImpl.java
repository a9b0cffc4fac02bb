/*
 * Resolves a creation fragment's inflated view tree into the typed fields of its parent binding.
 * Static tables assign one included layout and 36 view ids to fixed slots of a 38-slot array, the
 * constructor casts each slot into the parent constructor, and seven view stubs are wrapped in
 * proxies. A small dirty-flag word tracks invalidation and changes to the included waiting-layout
 * binding. executeBindings sets no values itself; it runs the include and each stub binding that
 * has been inflated.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewStubProxy;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.customview.CmDisplayRoleView;
import com.melberix.creativecenter.customview.CmHanshuBar;
import com.melberix.creativecenter.customview.CmKeyboardDiscView;
import com.melberix.creativecenter.customview.CreateDebugView;
import com.melberix.creativecenter.customview.CreationRootLayout;
import com.melberix.creativecenter.pop.CreateBlockAcotorPop;

public class CreativeBcmFragmentBindingImpl extends CreativeBcmFragmentBinding  {

    /**
     * Slot 0, the root, includes creative_rn_waiting, whose binding is placed in slot 1.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Must equal the 38 passed to mapBindings below; slots run from 0 to 37.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
        sIncludes.setIncludes(0, 
            new String[] {"creative_rn_waiting"},
            new int[] {1},
            new int[] {R.layout.creative_rn_waiting});
        // Maps each view id to a slot, filling slots 2 to 37. Seven of these ids (stub_end,
        // stub_middle, stub_panel, stub_popup, stub_overlay, stub_side and stub_bottom) name
        // ViewStubs, which the constructor wraps in proxies.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_input, 2);
        sViewsWithIds.put(R.id.guideline_d, 3);
        sViewsWithIds.put(R.id.stub_end, 4);
        sViewsWithIds.put(R.id.stub_middle, 5);
        sViewsWithIds.put(R.id.divider_view, 6);
        sViewsWithIds.put(R.id.frame_container_2, 7);
        sViewsWithIds.put(R.id.image_icon, 8);
        sViewsWithIds.put(R.id.function_bar, 9);
        sViewsWithIds.put(R.id.stub_panel, 10);
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.guideline_middle, 12);
        sViewsWithIds.put(R.id.guideline_z, 13);
        sViewsWithIds.put(R.id.guideline_2, 14);
        sViewsWithIds.put(R.id.stub_popup, 15);
        sViewsWithIds.put(R.id.stub_overlay, 16);
        sViewsWithIds.put(R.id.stub_side, 17);
        sViewsWithIds.put(R.id.guideline_start, 18);
        sViewsWithIds.put(R.id.guideline_end, 19);
        // Unlike the other ids, middle comes from the ConstraintLayout library's resource class,
        // not from the app's R imported above.
        sViewsWithIds.put(androidx.constraintlayout.widget.R.id.middle, 20);
        sViewsWithIds.put(R.id.guideline_b, 21);
        sViewsWithIds.put(R.id.root_layout_3, 22);
        sViewsWithIds.put(R.id.keyboard_disc_view, 23);
        sViewsWithIds.put(R.id.image_right, 24);
        sViewsWithIds.put(R.id.bottom_bar, 25);
        sViewsWithIds.put(R.id.image_top, 26);
        sViewsWithIds.put(R.id.title_text_6, 27);
        sViewsWithIds.put(R.id.stub_bottom, 28);
        sViewsWithIds.put(R.id.block_actor_popup, 29);
        sViewsWithIds.put(R.id.frame_container, 30);
        sViewsWithIds.put(R.id.footer_view, 31);
        sViewsWithIds.put(R.id.image_left, 32);
        sViewsWithIds.put(R.id.debug_view, 33);
        sViewsWithIds.put(R.id.backdrop_view, 34);
        sViewsWithIds.put(R.id.frame_footer, 35);
        sViewsWithIds.put(R.id.frame_overlay, 36);
        sViewsWithIds.put(R.id.progress_bar, 37);
    }

    /**
     * root must come from the matching layout. mapBindings walks it once and each slot is then
     * cast to a fixed type, so a layout edit that changes a view's type breaks these casts.
     */
    public CreativeBcmFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private CreativeBcmFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, so slots appear out of
        // sequence: the first argument is slot 10 (stub_panel) for stubTop, and the next is slot 7
        // (frame_container_2). The 1 means one observed local field, the include.
        super(bindingComponent, root, 1
            , new ViewStubProxy((ViewStub) bindings[10])
            , (FrameLayout) bindings[7]
            , (ImageView) bindings[8]
            , (Guideline) bindings[11]
            , (CmKeyboardDiscView) bindings[23]
            , new ViewStubProxy((ViewStub) bindings[17])
            , (CmHanshuBar) bindings[9]
            , (FrameLayout) bindings[22]
            , (CreativeRnWaitingBinding) bindings[1]
            , (EditText) bindings[2]
            , (CreateBlockAcotorPop) bindings[29]
            , (FrameLayout) bindings[30]
            , (CreateDebugView) bindings[33]
            , (FrameLayout) bindings[36]
            , new ViewStubProxy((ViewStub) bindings[28])
            , (ImageView) bindings[32]
            , (ImageView) bindings[24]
            , (ImageView) bindings[26]
            , (Guideline) bindings[21]
            , new ViewStubProxy((ViewStub) bindings[5])
            , (Guideline) bindings[3]
            , new ViewStubProxy((ViewStub) bindings[4])
            , (Guideline) bindings[18]
            , (Guideline) bindings[19]
            , (LinearLayout) bindings[25]
            , (CmDisplayRoleView) bindings[20]
            , (ProgressBar) bindings[37]
            , (CreationRootLayout) bindings[0]
            , (View) bindings[6]
            , (Guideline) bindings[14]
            , (Guideline) bindings[13]
            , (Guideline) bindings[12]
            , (TextView) bindings[27]
            , (View) bindings[34]
            , (View) bindings[31]
            , (FrameLayout) bindings[35]
            , new ViewStubProxy((ViewStub) bindings[16])
            , new ViewStubProxy((ViewStub) bindings[15])
            );
        // Each proxy learns its parent, so the binding made when its stub inflates is tied to this
        // one.
        this.stubTop.setContainingBinding(this);
        this.stubHanshu.setContainingBinding(this);
        // Makes the include a child of this binding, so its rebind requests are routed here.
        setContainedBinding(this.rnWaitingBinding);
        this.stubBottom.setContainingBinding(this);
        this.stubMiddle.setContainingBinding(this);
        this.stubEnd.setContainingBinding(this);
        // Clears the marker tag on the root that mapBindings relied on.
        this.rootLayout.setTag(null);
        this.stubOverlay.setContainingBinding(this);
        this.stubPopup.setContainingBinding(this);
        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 is the invalidate-all bit. The include is invalidated as well, then one rebind is
     * requested for both.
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
     * Reports pending work when any own flag bit is set or the include still has work, so a
     * freshly built binding reports true until executeBindings runs.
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
     * Returns true for every id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The include gets the same owner, so it observes the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rnWaitingBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the include, the only observed field; any other id returns false.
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
     * Only a whole-object change (BindingIds._all) marks bit 0x1 and returns true, which prompts
     * the base class to rebind; other field ids return false.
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
     * Flags are reset first, so a change raised while the children run is kept for the next pass.
     * The include always runs, while the seven stub bindings run only if their stubs have
     * inflated, because getBinding returns null before inflation.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(rnWaitingBinding);
        if (stubTop.getBinding() != null) {
            executeBindingsOn(stubTop.getBinding());
        }
        if (stubHanshu.getBinding() != null) {
            executeBindingsOn(stubHanshu.getBinding());
        }
        if (stubBottom.getBinding() != null) {
            executeBindingsOn(stubBottom.getBinding());
        }
        if (stubMiddle.getBinding() != null) {
            executeBindingsOn(stubMiddle.getBinding());
        }
        if (stubEnd.getBinding() != null) {
            executeBindingsOn(stubEnd.getBinding());
        }
        if (stubOverlay.getBinding() != null) {
            executeBindingsOn(stubOverlay.getBinding());
        }
        if (stubPopup.getBinding() != null) {
            executeBindingsOn(stubPopup.getBinding());
        }
    }
    // dirty flag 0 (0x1L): rnWaiting
    private  long mDirtyFlags = -1L; 
}
