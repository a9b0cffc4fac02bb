/*
 * Binds a fullscreen toolbar layout, held in a fourteen-slot view array, to four variables: a
 * Boolean shown flag, a ToolbarViewModel, an ActorVO and a CmFullScreenBottomView. Setters and
 * observable-field callbacks record pending work as bits in mDirtyFlags under the instance lock
 * and request a rebind. executeBindings later takes and clears those bits and updates only the
 * views whose groups are dirty. The shown flag switches sizes, margins, paddings and text sizes
 * between two sets of dimension resources. The view model's ObservableField<Boolean> states drive
 * alpha, enabled, visibility and selected on the icon views, and the actor's rotation, scale, x
 * and y feed the transform adapters. Ten ItemClickListener instances carry ids 1 to 10 back into
 * onItemClick, which forwards each tap to the matching bottom-view method.
 */
package com.melberix.creativecenter.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melberix.creativecenter.BR;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.listener.ItemClickListener;

/**
 * Acts as its own click callback, so every listener made in the constructor reports back to
 * onItemClick with the id it was created with.
 */
public class CreativeViewFullscreenLeftBindingImpl extends CreativeViewFullscreenLeftBinding implements ItemClickListener.OnItemClickCallback {

    /**
     * Null because this layout declares no included sub-layouts, so mapBindings has no include
     * slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts;
    /**
     * Maps view ids to their slot in the bindings array. R.id.view30 lands in slot 13, which the
     * private constructor passes to the superclass as its plain View.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludedLayouts = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view30, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * One listener per clickable view, each created with the id that onItemClick switches on. They
     * are attached to views only in a pass where the full-rebind bit 0x40000 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    /**
     * Pending-work bits. 0x1 to 0x400 are the observed slots 0 to 10 (0x80 is slot 7, the actor),
     * 0x800 is shown, 0x1000 viewModel, 0x2000 bottomView, 0x4000 to 0x20000 the actor's rotation,
     * scale, x and y, and 0x40000 a full rebind. It starts at -1, but the constructor's
     * invalidateAll replaces it with 0x40000 before any bind.
     */
    private long mDirtyFlags = -1L;
    /**
     * Second flag word. invalidateAll and executeBindings reset it to zero, and hasPendingBindings
     * treats any bit here as pending work.
     */
    private long mExtraDirtyFlags = -1L;

    /**
     * Collects the inflated layout's views into a fourteen-slot array, indices 0 to 13, then hands
     * it to the private constructor.
     */
    public CreativeViewFullscreenLeftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludedLayouts, sViewsWithIds));
    }
    private CreativeViewFullscreenLeftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 11 is the number of local observable slots and matches ids 0 to 10 used by
        // updateRegistration and onFieldChange. Each cast assumes its array slot holds a view of
        // that type.
        super(bindingComponent, root, 11
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Resets the tag on each bound view, including the root below, before setRootTag stores
        // this binding on the root.
        this.ivCopy.setTag(null);
        this.ivDelete.setTag(null);
        this.ivEdit.setTag(null);
        this.ivLock.setTag(null);
        this.ivVisible.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView8.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.view3.setTag(null);
        this.view31.setTag(null);
        this.view32.setTag(null);
        this.view35.setTag(null);
        this.view36.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback5 = new com.melberix.creativecenter.listener.ItemClickListener(this, 5);
        // The ids set the routing: 1 view3, 2 ivEdit, 3 ivDelete, 4 ivCopy, 5 ivVisible, 6 ivLock,
        // 7 view31, 8 view32, 9 view35, 10 view36, matching the attachments in executeBindings.
        mCallback6 = new com.melberix.creativecenter.listener.ItemClickListener(this, 6);
        mCallback3 = new com.melberix.creativecenter.listener.ItemClickListener(this, 3);
        mCallback4 = new com.melberix.creativecenter.listener.ItemClickListener(this, 4);
        mCallback1 = new com.melberix.creativecenter.listener.ItemClickListener(this, 1);
        mCallback9 = new com.melberix.creativecenter.listener.ItemClickListener(this, 9);
        mCallback2 = new com.melberix.creativecenter.listener.ItemClickListener(this, 2);
        mCallback7 = new com.melberix.creativecenter.listener.ItemClickListener(this, 7);
        mCallback10 = new com.melberix.creativecenter.listener.ItemClickListener(this, 10);
        mCallback8 = new com.melberix.creativecenter.listener.ItemClickListener(this, 8);
        // Must run after the listeners exist. It marks a full rebind, so the first executeBindings
        // sets every view and attaches every click listener.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, all pending bits with the full-rebind bit 0x40000, which every
     * mask tested in executeBindings contains, then schedules a bind. Bits set by earlier setters
     * are dropped but not needed, because the full pass recomputes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
                mExtraDirtyFlags = 0L;
        }
        requestRebind();
    }

    /**
     * Returns true while either flag word holds bits that executeBindings has not yet taken. It
     * reads them under the same lock the setters write under.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 || mExtraDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a variable to its typed setter by BR id and returns false for ids this layout does not
     * declare. A value of the wrong type fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.shown == variableId) {
            setShown((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.melberix.creativecenter.viewmodel.ToolbarViewModel) variable);
        }
        else if (BR.bottomView == variableId) {
            setBottomView((com.melberix.creativecenter.customview.CmFullScreenBottomView) variable);
        }
        else if (BR.actor == variableId) {
            setActor((com.melberix.creativestore.bean.ActorVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, set its bit under the lock, notify
     * observers, then request a rebind so executeBindings reads the new value. Bit 0x800 feeds
     * only the size-and-spacing group.
     */
    @Override
    public void setShown(@Nullable java.lang.Boolean Shown) {
        this.mShown = Shown;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.shown);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 is in every view-model mask, so a new view model re-reads all eleven fields and
     * moves each slot registration onto the new object's fields.
     */
    @Override
    public void setViewModel(@Nullable com.melberix.creativecenter.viewmodel.ToolbarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 appears in no mask in executeBindings. The bottom view is read only when a tap
     * reaches onItemClick, so a new value takes effect on the next click without changing any
     * view.
     */
    @Override
    public void setBottomView(@Nullable com.melberix.creativecenter.customview.CmFullScreenBottomView BottomView) {
        this.mBottomView = BottomView;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.bottomView);
        super.requestRebind();
    }
    /**
     * Unlike the other setters, this one first registers the actor in observable slot 7 so its
     * property changes reach onChangeActorVO. With a null actor the registration is dropped, and
     * the transform adapters then receive 0 for every value.
     */
    @Override
    public void setActor(@Nullable com.melberix.creativestore.bean.ActorVO Actor) {
        updateRegistration(7, Actor);
        this.mActor = Actor;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.actor);
        super.requestRebind();
    }

    /**
     * Called with the local slot id passed to updateRegistration. Slots 0 to 6 and 8 to 10 are
     * view-model ObservableField<Boolean> values, and slot 7 is the actor. Returning true tells
     * the base class a rebind is needed; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnabledState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLockedState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeOpenState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVisibleState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeHoverState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeSelectedState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeMutedState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeActorVO((com.melberix.creativestore.bean.ActorVO) object, fieldId);
            case 8 :
                return onChangePlayingState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeCheckedState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeEditingState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each single-field handler marks its slot's bit only for a whole-value notice (BR.all) and
     * returns false for any other property id. Slot 0 maps to 0x1, and each later slot doubles it,
     * up to slot 10 at 0x400.
     */
    private boolean onChangeEnabledState(androidx.databinding.ObservableField<java.lang.Boolean> EnabledState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLockedState(androidx.databinding.ObservableField<java.lang.Boolean> LockedState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOpenState(androidx.databinding.ObservableField<java.lang.Boolean> OpenState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleState(androidx.databinding.ObservableField<java.lang.Boolean> VisibleState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHoverState(androidx.databinding.ObservableField<java.lang.Boolean> HoverState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedState(androidx.databinding.ObservableField<java.lang.Boolean> SelectedState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMutedState(androidx.databinding.ObservableField<java.lang.Boolean> MutedState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Splits actor notices by property, so one changed coordinate reruns only its own adapter.
     * BR.all sets 0x80, which every actor mask accepts, while rotation, scale, x and y set 0x4000,
     * 0x8000, 0x10000 and 0x20000. For example, an x notice sets 0x10000, so only the 0x50080 read
     * and the view35 translation run.
     */
    private boolean onChangeActorVO(com.melberix.creativestore.bean.ActorVO ActorVO, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.rotation) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.scale) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.x) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.y) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 maps to 0x100, so the bit sequence skips over 0x80, which slot 7, the actor, uses.
     */
    private boolean onChangePlayingState(androidx.databinding.ObservableField<java.lang.Boolean> PlayingState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckedState(androidx.databinding.ObservableField<java.lang.Boolean> CheckedState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditingState(androidx.databinding.ObservableField<java.lang.Boolean> EditingState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * First computes values for each dirty group, then pushes them to views. Each apply block
     * tests the same mask as its compute block, so a value left at its zero default is never
     * written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. A setter that runs during this
        // pass sets fresh bits and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mExtraDirtyFlags = 0;
        }
        // The variables are read once into locals, so the whole pass works from one set even if a
        // setter replaces a field partway through.
        java.lang.Boolean shown = mShown;
        com.melberix.creativecenter.viewmodel.ToolbarViewModel viewModel = mViewModel;
        com.melberix.creativestore.bean.ActorVO actor = mActor;

        // sizes that depend on "shown"
        float view32TextSize = 0;
        float ivCopyMarginTop = 0;
        float view31TextSize = 0;
        float mboundView1Height = 0;
        float view3Size = 0;
        float view31Height = 0;
        float ivLockSize = 0;
        float ivCopySize = 0;
        float view3MarginTop = 0;
        float view35MarginStart = 0;
        float view36Width = 0;
        float view36TextSize = 0;
        float mboundView8Width = 0;
        float view32Width = 0;
        float view31Width = 0;
        float ivVisibleMarginTop = 0;
        float view36Height = 0;
        float view32Height = 0;
        float view35Height = 0;
        float view32MarginStart = 0;
        float ivDeleteSize = 0;
        float view36MarginStart = 0;
        float ivEditSize = 0;
        float mboundView8Padding = 0;
        float ivVisibleSize = 0;
        float view35Padding = 0;
        float view31Padding = 0;
        float ivDeleteMarginTop = 0;
        float view32Padding = 0;
        float ivEditMarginTop = 0;
        float ivLockMarginTop = 0;
        float view35Width = 0;
        float view35TextSize = 0;
        float mboundView8MarginTop = 0;
        float view36Padding = 0;

        // values read from the view model
        boolean viewModelEnabledState = false;
        // These are assigned inside their group before use. With a null view model every state
        // unboxes to false, which gives alpha 0.3, GONE visibility and false for selected and
        // enabled.
        float ivCopyAlpha = 0;
        boolean viewModelLockedState = false;
        boolean viewModelOpenState = false;
        int ivEditVisibility = 0;
        boolean viewModelHoverState = false;
        int ivCopyVisibility = 0;
        boolean viewModelMutedState = false;
        float ivDeleteAlpha = 0;
        int ivDeleteVisibility = 0;
        int ivLockVisibility = 0;
        boolean viewModelEditingState = false;

        // values read from the actor
        double actorGetX = 0;
        // These stay 0 when actor is null, so the transform adapters then get 0 for rotation,
        // scale and both translations.
        double actorGetY = 0;
        double actorGetScale = 0;
        double actorGetRotation = 0;

        // Recomputed on a shown change or a full rebind. safeUnbox maps a null shown to false, so
        // an unset flag selects the second resource of each pair.
        if ((dirtyFlags & 0x40800L) != 0) {
            // read safeUnbox(shown)
            boolean safeUnboxShown = safeUnbox(shown);
            // mark the branch taken for the shown-dependent values
            if (safeUnboxShown) {
                // These high bits record the chosen branch on the local copy only. mDirtyFlags was
                // already cleared and is not written again in this pass.
                dirtyFlags |= 0x100000L | 0x400000L | 0x1000000L | 0x4000000L | 0x40000000L | 0x100000000L | 0x400000000L
                        | 0x1000000000L | 0x4000000000L | 0x10000000000L | 0x40000000000L | 0x100000000000L
                        | 0x400000000000L | 0x1000000000000L | 0x4000000000000L | 0x10000000000000L
                        | 0x40000000000000L | 0x100000000000000L | 0x1000000000000000L;
            } else {
                dirtyFlags |= 0x80000L | 0x200000L | 0x800000L | 0x2000000L | 0x20000000L | 0x80000000L | 0x200000000L
                        | 0x800000000L | 0x2000000000L | 0x8000000000L | 0x20000000000L | 0x80000000000L
                        | 0x200000000000L | 0x800000000000L | 0x2000000000000L | 0x8000000000000L
                        | 0x20000000000000L | 0x80000000000000L | 0x800000000000000L | 0x8000000000000000L;
            }
            // Each value picks one of two dimension resources and converts it to pixels with
            // getDimension. For example, ivCopy takes creative_dp_72 for its size and
            // creative_dp_6 for its top margin when shown, and creative_dp_58 and creative_dp_116
            // otherwise.
            view32TextSize = this.view32.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_20 : R.dimen.creative_dp_18);
            ivCopyMarginTop = this.ivCopy.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            view31TextSize = this.view31.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_20 : R.dimen.creative_dp_18);
            mboundView1Height = this.mboundView1.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_96 : R.dimen.creative_dp_88);
            view3Size = this.view3.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_72 : R.dimen.creative_dp_58);
            view31Height = this.view31.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_10 : R.dimen.creative_dp_104);
            ivLockSize = this.ivLock.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_72 : R.dimen.creative_dp_58);
            ivCopySize = this.ivCopy.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_72 : R.dimen.creative_dp_58);
            view3MarginTop = this.view3.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            view35MarginStart = this.view35.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_12 : R.dimen.creative_dp_116);
            view36Width = this.view36.getResources().getDimension(safeUnboxShown ? R.dimen.creative_item_size : R.dimen.creative_dp_52);
            view36TextSize = this.view36.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_20 : R.dimen.creative_dp_18);
            mboundView8Width = this.mboundView8.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_96 : R.dimen.creative_dp_72);
            view32Width = this.view32.getResources().getDimension(safeUnboxShown ? R.dimen.creative_item_size : R.dimen.creative_dp_52);
            view31Width = this.view31.getResources().getDimension(safeUnboxShown ? R.dimen.creative_item_size : R.dimen.creative_dp_52);
            ivVisibleMarginTop = this.ivVisible.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            view36Height = this.view36.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_10 : R.dimen.creative_dp_104);
            view32Height = this.view32.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_10 : R.dimen.creative_dp_104);
            view35Height = this.view35.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_10 : R.dimen.creative_dp_104);
            view32MarginStart = this.view32.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_12 : R.dimen.creative_dp_116);
            ivDeleteSize = this.ivDelete.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_72 : R.dimen.creative_dp_58);
            view36MarginStart = this.view36.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_12 : R.dimen.creative_dp_116);
            ivEditSize = this.ivEdit.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_72 : R.dimen.creative_dp_58);
            mboundView8Padding = this.mboundView8.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_20 : R.dimen.creative_dp_8);
            ivVisibleSize = this.ivVisible.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_72 : R.dimen.creative_dp_58);
            view35Padding = this.view35.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_12 : R.dimen.creative_dp_106);
            view31Padding = this.view31.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_12 : R.dimen.creative_dp_106);
            ivDeleteMarginTop = this.ivDelete.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            view32Padding = this.view32.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_12 : R.dimen.creative_dp_106);
            ivEditMarginTop = this.ivEdit.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            ivLockMarginTop = this.ivLock.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            view35Width = this.view35.getResources().getDimension(safeUnboxShown ? R.dimen.creative_item_size : R.dimen.creative_dp_52);
            view35TextSize = this.view35.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_20 : R.dimen.creative_dp_18);
            mboundView8MarginTop = this.mboundView8.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_12 : R.dimen.creative_dp_116);
            view36Padding = this.view36.getResources().getDimension(safeUnboxShown ? R.dimen.creative_dp_12 : R.dimen.creative_dp_106);
        }
        // 0x4177f combines the full-rebind bit, the viewModel bit and the ten view-model field
        // bits 0x1 to 0x400, leaving out 0x80, which belongs to the actor. A change to any
        // view-model state enters here.
        if ((dirtyFlags & 0x4177fL) != 0) {
            // Each sub-block combines full rebind, viewModel and its own field bit. For example, a
            // set on the enabled field marks 0x1; since 0x1 & 0x41001 is non-zero, only this
            // sub-block and its apply block run.
            if ((dirtyFlags & 0x41001L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnabledStateField = null;
                if (viewModel != null) {
                    // read viewModel.getEnabledState()
                    viewModelEnabledStateField = viewModel.getEnabledState();
                }
                // Re-registers slot 0 on whatever field the current view model returns, so
                // replacing the view model moves the listener to the new field. A null field
                // clears the slot.
                updateRegistration(0, viewModelEnabledStateField);
                // A null view model, a null field or a null value all unbox to false here.
                viewModelEnabledState = safeUnbox(viewModelEnabledStateField != null ? viewModelEnabledStateField.get() : null);
                // Enabled gives ivCopy full opacity 1.0; disabled dims it to 0.3.
                ivCopyAlpha = viewModelEnabledState ? 1.0f : 0.3f;
            }
            if ((dirtyFlags & 0x41002L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelLockedStateField = null;
                if (viewModel != null) {
                    // read viewModel.getLockedState()
                    viewModelLockedStateField = viewModel.getLockedState();
                }
                updateRegistration(1, viewModelLockedStateField);
                viewModelLockedState = safeUnbox(viewModelLockedStateField != null ? viewModelLockedStateField.get() : null);
            }
            if ((dirtyFlags & 0x41004L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelOpenStateField = null;
                if (viewModel != null) {
                    // read viewModel.getOpenState()
                    viewModelOpenStateField = viewModel.getOpenState();
                }
                updateRegistration(2, viewModelOpenStateField);
                viewModelOpenState = safeUnbox(viewModelOpenStateField != null ? viewModelOpenStateField.get() : null);
            }
            if ((dirtyFlags & 0x41008L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelVisibleStateField = null;
                if (viewModel != null) {
                    // read viewModel.getVisibleState()
                    viewModelVisibleStateField = viewModel.getVisibleState();
                }
                updateRegistration(3, viewModelVisibleStateField);
                // Only a true visibleState shows ivEdit. False or null uses GONE, which also
                // removes it from layout.
                ivEditVisibility = safeUnbox(viewModelVisibleStateField != null ? viewModelVisibleStateField.get() : null) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x41010L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelHoverStateField = null;
                if (viewModel != null) {
                    // read viewModel.getHoverState()
                    viewModelHoverStateField = viewModel.getHoverState();
                }
                updateRegistration(4, viewModelHoverStateField);
                viewModelHoverState = safeUnbox(viewModelHoverStateField != null ? viewModelHoverStateField.get() : null);
            }
            // selectedState controls whether ivCopy is visible, not whether it looks selected;
            // openState sets its selected look further down.
            if ((dirtyFlags & 0x41020L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelSelectedStateField = null;
                if (viewModel != null) {
                    // read viewModel.getSelectedState()
                    viewModelSelectedStateField = viewModel.getSelectedState();
                }
                updateRegistration(5, viewModelSelectedStateField);
                boolean viewModelSelectedState = safeUnbox(viewModelSelectedStateField != null ? viewModelSelectedStateField.get() : null);
                dirtyFlags |= viewModelSelectedState ? 0x4000000000000000L : 0x2000000000000000L;
                ivCopyVisibility = viewModelSelectedState ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // mutedState sets both ivDelete's alpha and its enabled flag, with the same 1.0 versus
            // 0.3 rule as ivCopy.
            if ((dirtyFlags & 0x41040L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelMutedStateField = null;
                if (viewModel != null) {
                    // read viewModel.getMutedState()
                    viewModelMutedStateField = viewModel.getMutedState();
                }
                updateRegistration(6, viewModelMutedStateField);
                viewModelMutedState = safeUnbox(viewModelMutedStateField != null ? viewModelMutedStateField.get() : null);
                ivDeleteAlpha = viewModelMutedState ? 1.0f : 0.3f;
            }
            // playingState controls whether ivDelete is shown, separately from mutedState, which
            // sets its alpha and enabled flag.
            if ((dirtyFlags & 0x41100L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelPlayingStateField = null;
                if (viewModel != null) {
                    // read viewModel.getPlayingState()
                    viewModelPlayingStateField = viewModel.getPlayingState();
                }
                updateRegistration(8, viewModelPlayingStateField);
                boolean viewModelPlayingState = safeUnbox(viewModelPlayingStateField != null ? viewModelPlayingStateField.get() : null);
                dirtyFlags |= viewModelPlayingState ? 0x10000000L : 0x8000000L;
                ivDeleteVisibility = viewModelPlayingState ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // checkedState controls whether ivLock is shown; editingState, read next, sets its
            // selected look.
            if ((dirtyFlags & 0x41200L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelCheckedStateField = null;
                if (viewModel != null) {
                    // read viewModel.getCheckedState()
                    viewModelCheckedStateField = viewModel.getCheckedState();
                }
                updateRegistration(9, viewModelCheckedStateField);
                boolean viewModelCheckedState = safeUnbox(viewModelCheckedStateField != null ? viewModelCheckedStateField.get() : null);
                dirtyFlags |= viewModelCheckedState ? 0x400000000000000L : 0x200000000000000L;
                ivLockVisibility = viewModelCheckedState ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x41400L) != 0) {
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelEditingStateField = null;
                if (viewModel != null) {
                    // read viewModel.getEditingState()
                    viewModelEditingStateField = viewModel.getEditingState();
                }
                updateRegistration(10, viewModelEditingStateField);
                viewModelEditingState = safeUnbox(viewModelEditingStateField != null ? viewModelEditingStateField.get() : null);
            }
        }
        // 0x7c080 combines full rebind, the actor bit 0x80 and the four property bits 0x4000 to
        // 0x20000. Each read below also needs a non-null actor.
        if ((dirtyFlags & 0x7c080L) != 0) {
            // 0x50080 is full rebind, the x bit and the actor bit. A new actor or a BR.all notice
            // therefore refreshes all four values, while a BR.x notice refreshes x alone.
            if ((dirtyFlags & 0x50080L) != 0 && actor != null) {
                // read actor.getX()
                actorGetX = actor.getX();
            }
            if ((dirtyFlags & 0x60080L) != 0 && actor != null) {
                // read actor.getY()
                actorGetY = actor.getY();
            }
            if ((dirtyFlags & 0x48080L) != 0 && actor != null) {
                // read actor.getScale()
                actorGetScale = actor.getScale();
            }
            if ((dirtyFlags & 0x44080L) != 0 && actor != null) {
                // read actor.getRotation()
                actorGetRotation = actor.getRotation();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x41001L) != 0) {
            // setAlpha is applied only on API level 11 or higher. On older builds the alpha is
            // skipped, but the enabled state below is still set.
            if(getBuildSdkInt() >= 11) {
                this.ivCopy.setAlpha(ivCopyAlpha);
            }
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setEnabled(this.ivCopy, viewModelEnabledState);
        }
        // Listeners are attached only on a full rebind, which the constructor's invalidateAll
        // guarantees for the first pass. Later field changes leave them in place.
        if ((dirtyFlags & 0x40000L) != 0) {
            this.ivCopy.setOnClickListener(mCallback4);
            this.ivDelete.setOnClickListener(mCallback3);
            this.ivEdit.setOnClickListener(mCallback2);
            this.ivLock.setOnClickListener(mCallback6);
            this.ivVisible.setOnClickListener(mCallback5);
            this.view3.setOnClickListener(mCallback1);
            this.view31.setOnClickListener(mCallback7);
            this.view32.setOnClickListener(mCallback8);
            this.view35.setOnClickListener(mCallback9);
            this.view36.setOnClickListener(mCallback10);
        }
        // Written only in passes where the selected-state group was just computed, because the
        // mask matches its compute block.
        if ((dirtyFlags & 0x41020L) != 0) {
            this.ivCopy.setVisibility(ivCopyVisibility);
        }
        // Applies every size, margin, padding and text size for the current shown state. The
        // square icons use one value for both width and height.
        if ((dirtyFlags & 0x40800L) != 0) {
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.ivCopy, ivCopySize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.ivCopy, ivCopySize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.ivCopy, ivCopyMarginTop);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.ivDelete, ivDeleteSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.ivDelete, ivDeleteSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.ivDelete, ivDeleteMarginTop);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.ivEdit, ivEditSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.ivEdit, ivEditSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.ivEdit, ivEditMarginTop);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.ivLock, ivLockSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.ivLock, ivLockSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.ivLock, ivLockMarginTop);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.ivVisible, ivVisibleSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.ivVisible, ivVisibleSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.ivVisible, ivVisibleMarginTop);
            // mboundView1 gets only a height. mboundView8 gets a width, padding on all sides and a
            // top margin.
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.mboundView1, mboundView1Height);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.mboundView8, mboundView8Width);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setPadding(this.mboundView8, mboundView8Padding);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.mboundView8, mboundView8MarginTop);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.view3, view3Size);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.view3, view3Size);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginTop(this.view3, view3MarginTop);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.view31, view31Width);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.view31, view31Height);
            // The text views use one value for both start and end padding. view32, view35 and
            // view36 also get a start margin; view31 does not.
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setPaddingStart(this.view31, view31Padding);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setPaddingEnd(this.view31, view31Padding);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setTextSize(this.view31, view31TextSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.view32, view32Width);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginStart(this.view32, view32MarginStart);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.view32, view32Height);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setPaddingStart(this.view32, view32Padding);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setPaddingEnd(this.view32, view32Padding);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setTextSize(this.view32, view32TextSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.view35, view35Width);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginStart(this.view35, view35MarginStart);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.view35, view35Height);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setPaddingStart(this.view35, view35Padding);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setPaddingEnd(this.view35, view35Padding);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setTextSize(this.view35, view35TextSize);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutWidth(this.view36, view36Width);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutMarginStart(this.view36, view36MarginStart);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setLayoutHeight(this.view36, view36Height);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setPaddingStart(this.view36, view36Padding);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setPaddingEnd(this.view36, view36Padding);
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setTextSize(this.view36, view36TextSize);
        }
        // openState marks ivCopy as selected, lockedState ivDelete, hoverState ivEdit and
        // editingState ivLock. ivVisible has no state binding.
        if ((dirtyFlags & 0x41004L) != 0) {
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setSelected(this.ivCopy, viewModelOpenState);
        }
        // Same API-level guard as ivCopy: the alpha is skipped below level 11, while enabled still
        // follows mutedState.
        if ((dirtyFlags & 0x41040L) != 0) {
            if(getBuildSdkInt() >= 11) {
                this.ivDelete.setAlpha(ivDeleteAlpha);
            }
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setEnabled(this.ivDelete, viewModelMutedState);
        }
        if ((dirtyFlags & 0x41100L) != 0) {
            this.ivDelete.setVisibility(ivDeleteVisibility);
        }
        if ((dirtyFlags & 0x41002L) != 0) {
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setSelected(this.ivDelete, viewModelLockedState);
        }
        if ((dirtyFlags & 0x41008L) != 0) {
            this.ivEdit.setVisibility(ivEditVisibility);
        }
        if ((dirtyFlags & 0x41010L) != 0) {
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setSelected(this.ivEdit, viewModelHoverState);
        }
        if ((dirtyFlags & 0x41200L) != 0) {
            this.ivLock.setVisibility(ivLockVisibility);
        }
        if ((dirtyFlags & 0x41400L) != 0) {
            com.melberix.creativecenter.adapter.ViewBindingAdapters.setSelected(this.ivLock, viewModelEditingState);
        }
        // Actor transforms go through ViewTransformAdapters: rotation to view31, scale to view32,
        // x to view35 and y to view36.
        if ((dirtyFlags & 0x44080L) != 0) {
            com.melberix.creativecenter.adapter.ViewTransformAdapters.bindRotate(this.view31, actorGetRotation);
        }
        if ((dirtyFlags & 0x48080L) != 0) {
            com.melberix.creativecenter.adapter.ViewTransformAdapters.bindScale(this.view32, actorGetScale);
        }
        if ((dirtyFlags & 0x50080L) != 0) {
            com.melberix.creativecenter.adapter.ViewTransformAdapters.bindTranset(this.view35, actorGetX);
        }
        // view36 uses the same bindTranset adapter as view35 but receives the y value.
        if ((dirtyFlags & 0x60080L) != 0) {
            com.melberix.creativecenter.adapter.ViewTransformAdapters.bindTranset(this.view36, actorGetY);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // bottomView != null
        boolean bottomViewJavaLangObjectNull = false;
        // bottomView
        com.melberix.creativecenter.customview.CmFullScreenBottomView bottomView = mBottomView;



        // mBottomView is read once so the null check and the call see the same object even if
        // setBottomView runs meanwhile. With no bottom view set, a tap is ignored, and an id
        // outside 1 to 10 matches no case and does nothing.
        switch(sourceId) {
            // Id 5 comes from ivVisible and passes the tapped view to onFuncClick.
            case 5: {
                // bottomView != null
                bottomViewJavaLangObjectNull = (bottomView) != (null);
                if (bottomViewJavaLangObjectNull) {



                    bottomView.onFuncClick(callbackArg_0);
                }
                break;
            }
            // Id 6 comes from ivLock and passes the tapped view to clearResetFlag.
            case 6: {
                // bottomView != null
                bottomViewJavaLangObjectNull = (bottomView) != (null);
                if (bottomViewJavaLangObjectNull) {



                    bottomView.clearResetFlag(callbackArg_0);
                }
                break;
            }
            // Id 3 comes from ivDelete.
            case 3: {
                // bottomView != null
                bottomViewJavaLangObjectNull = (bottomView) != (null);
                if (bottomViewJavaLangObjectNull) {



                    bottomView.onDeleteClick(callbackArg_0);
                }
                break;
            }
            // Id 4 comes from ivCopy.
            case 4: {
                // bottomView != null
                bottomViewJavaLangObjectNull = (bottomView) != (null);
                if (bottomViewJavaLangObjectNull) {



                    bottomView.onCopyClick(callbackArg_0);
                }
                break;
            }
            // Id 1 comes from view3 and calls onRunClick.
            case 1: {
                // bottomView != null
                bottomViewJavaLangObjectNull = (bottomView) != (null);
                if (bottomViewJavaLangObjectNull) {



                    bottomView.onRunClick(callbackArg_0);
                }
                break;
            }
            // Id 9 comes from view35 and calls selectScale.
            case 9: {
                // bottomView != null
                bottomViewJavaLangObjectNull = (bottomView) != (null);
                if (bottomViewJavaLangObjectNull) {



                    bottomView.selectScale(callbackArg_0);
                }
                break;
            }
            // Id 2 comes from ivEdit. exitFullScreen takes no argument, so the tapped view is not
            // passed on.
            case 2: {
                // bottomView != null
                bottomViewJavaLangObjectNull = (bottomView) != (null);
                if (bottomViewJavaLangObjectNull) {



                    bottomView.exitFullScreen();
                }
                break;
            }
            // Id 7 comes from view31 and calls selectAngle.
            case 7: {
                // bottomView != null
                bottomViewJavaLangObjectNull = (bottomView) != (null);
                if (bottomViewJavaLangObjectNull) {



                    bottomView.selectAngle(callbackArg_0);
                }
                break;
            }
            // Id 10 comes from view36 and calls onPositionYClick.
            case 10: {
                // bottomView != null
                bottomViewJavaLangObjectNull = (bottomView) != (null);
                if (bottomViewJavaLangObjectNull) {



                    bottomView.onPositionYClick(callbackArg_0);
                }
                break;
            }
            // Id 8 comes from view32 and calls toggleGrid.
            case 8: {
                // bottomView != null
                bottomViewJavaLangObjectNull = (bottomView) != (null);
                if (bottomViewJavaLangObjectNull) {



                    bottomView.toggleGrid(callbackArg_0);
                }
                break;
            }
        }
    }
}
