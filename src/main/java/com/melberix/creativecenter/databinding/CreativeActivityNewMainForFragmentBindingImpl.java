/*
 * Binds the fragment variant of the main layout with a 32-slot array. mapBindings fills the array
 * from the view tree using the static include and id tables, and the private constructor passes
 * every slot into the base class's fields. The included creative_rn_waiting binding and the two
 * ViewStubProxy children are tied to this binding, so invalidation, pending checks, the lifecycle
 * owner and executeBindings all reach them. A single long of dirty bits, changed only while
 * holding this object's lock, records when another pass is due.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.R;

import com.melberix.creativecenter.BindingIds;

public class CreativeActivityNewMainForFragmentBindingImpl extends CreativeActivityNewMainForFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // The size 32 matches the mapBindings call below; slot 0 is the root, and its one include puts
    // the creative_rn_waiting binding into slot 1.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(32);
    sIncludes.setIncludes(0,
        new String[] {"creative_rn_waiting"},
        new int[] {1},
        new int[] {com.melberix.creativecenter.R.layout.creative_rn_waiting});
    // Covers slots 2 to 31. Only left (slot 4) and middle (slot 17) come from the ConstraintLayout
    // R class imported above; this table has the six ids middle_panel_mask_view, ai_image_view,
    // smart_image_view, document_image_view, download_image_view and divider_view_2, and it lacks
    // guideline_start and guideline_end.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.melberix.creativecenter.R.id.search_input, 2);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.divider_view_2, 3);
    sViewsWithIds.put(R.id.left, 4);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.divider_view, 5);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.function_bar, 6);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.stub_panel, 7);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline, 8);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.guideline_middle, 9);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.stub_side, 10);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.bottom_bar, 11);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.image_top, 12);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.title_text_6, 13);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.root_layout_3, 14);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.keyboard_disc_view, 15);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.image_right, 16);
    sViewsWithIds.put(R.id.middle, 17);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.middle_panel_mask_view, 18);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.ai_image_view, 19);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.smart_image_view, 20);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.document_image_view, 21);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.download_image_view, 22);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.block_actor_popup, 23);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.frame_container, 24);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.footer_view, 25);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.image_left, 26);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.debug_view, 27);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.backdrop_view, 28);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.frame_footer, 29);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.frame_overlay, 30);
    sViewsWithIds.put(com.melberix.creativecenter.R.id.progress_bar, 31);
  }

  public CreativeActivityNewMainForFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // For example, the ImageView with id ai_image_view comes back at index 19 and becomes the
    // first view argument of the base constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }
  private CreativeActivityNewMainForFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Every index from 0 to 31 is used once. Slots 7 and 10 are ViewStubs wrapped in new proxies,
    // slot 1 is the included binding, and slot 0 is the root, which goes to constraintLayout. A
    // slot number that disagrees with the table above would cast the wrong view or throw
    // ClassCastException.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[19]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[22]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (com.melberix.creativecenter.customview.CmKeyboardDiscView) bindings[15]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
        , (com.melberix.creativecenter.customview.CmHanshuBar) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (com.melberix.creativecenter.databinding.CreativeRnWaitingBinding) bindings[1]
        , (android.widget.EditText) bindings[2]
        , (com.melberix.creativecenter.pop.CreateBlockAcotorPop) bindings[23]
        , (android.widget.FrameLayout) bindings[24]
        , (com.melberix.creativecenter.customview.CreateDebugView) bindings[27]
        , (android.widget.FrameLayout) bindings[30]
        , (android.widget.FrameLayout) bindings[18]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[12]
        , (com.melberix.creativecenter.customview.CmSideBarForFragment) bindings[4]
        , (android.widget.LinearLayout) bindings[11]
        , (com.melberix.creativecenter.customview.CmDisplayRoleView) bindings[17]
        , (android.view.View) bindings[3]
        , (android.widget.ProgressBar) bindings[31]
        , (android.widget.ImageView) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (android.widget.TextView) bindings[13]
        , (android.view.View) bindings[28]
        , (android.view.View) bindings[25]
        , (android.widget.FrameLayout) bindings[29]
        );
    // Gives both stub proxies this binding as the parent of whatever binding their stub produces
    // when it is inflated.
    this.debugViewStub.setContainingBinding(this);
    this.sideBarStub.setContainingBinding(this);
    // Routes rebinds requested by the included layout through this binding.
    this.setContainedBinding(this.rnWaitingBinding);
    // The root's lookup tag has served its purpose once the slots are filled.
    this.constraintLayout.setTag(null);

    setRootTag(root);
    // Runs last, after every field is set, because it reaches rnWaitingBinding and schedules the
    // first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs, because 0x2 already stands for the whole binding.
        mDirtyFlags = 0x2L;
    }
    rnWaitingBinding.invalidateAll();
    // Only schedules executeBindings; it does not bind synchronously.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Own bits are checked under the lock; a false result here still defers to the included
      // binding.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (rnWaitingBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist to set: every id is accepted and ignored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the included layout on the same lifecycle as this binding.
    rnWaitingBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Id 0 is the only observed field, the included binding; other ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeRnWaitingBinding((com.melberix.creativecenter.databinding.CreativeRnWaitingBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeRnWaitingBinding(com.melberix.creativecenter.databinding.CreativeRnWaitingBinding RnWaitingBinding, int fieldId) {
    // Reacts only to BindingIds._all. That sets bit 0x1 and returns true so a rebind follows,
    // while a specific field id is ignored.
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
      // Clearing the bits before running the children means that a change arriving mid-pass marks
      // the binding dirty again.
      mDirtyFlags = 0;
    }
    // Runs the included binding's pending work in this pass.
    executeBindingsOn(rnWaitingBinding);
    if (debugViewStub.getBinding() != null) {
      executeBindingsOn(debugViewStub.getBinding());
    }
    if (sideBarStub.getBinding() != null) {
      executeBindingsOn(sideBarStub.getBinding());
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): rnWaitingBinding
      flag 1 (0x2L): invalidate all
  flag mapping end*/
}
