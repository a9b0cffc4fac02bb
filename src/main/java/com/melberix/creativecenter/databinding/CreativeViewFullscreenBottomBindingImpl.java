/*
 * Binds a full-screen bottom toolbar layout to four variables: a shown flag, a ToolbarViewModel,
 * an ActorVO and a CmFullScreenBottomView. Setters and observable callbacks only set bits in a
 * shared dirty mask and request a rebind. executeBindings later takes a snapshot of that mask,
 * clears it, and pushes only the affected values into the views. The shown flag switches every
 * size, margin and text size between two sets of dimension resources. Boolean ObservableFields
 * from the view model drive alpha, activated, selected and visibility states, and the actor's
 * rotation, scale, x and y feed four text views. Clicks on the ten views are routed through
 * numbered ItemClickListener instances to onItemClick, which forwards each one to the bottom view.
 */
package com.melberix.creativecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewBindingAdapters;
import com.melberix.creativecenter.adapter.ViewTransformAdapters;
import com.melberix.creativecenter.customview.CmFullScreenBottomView;
import com.melberix.creativecenter.listener.ItemClickListener;
import com.melberix.creativecenter.viewmodel.ToolbarViewModel;
import com.melberix.creativestore.bean.ActorVO;

/**
 * Implements the item-click callback so that each numbered listener created in the constructor
 * reports back to onItemClick on this same instance.
 */
public class CreativeViewFullscreenBottomBindingImpl extends CreativeViewFullscreenBottomBinding implements ItemClickListener.OnItemClickCallback {

    /**
     * Null means this layout contains no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null means mapBindings gathers only tagged views, with no extra views found by id alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit layout: bits 0 to 6 and 8 to 10 are the view model's observable fields, 0x80 is the
     * actor, 0x800 is shown, 0x1000 the view model, 0x2000 the bottom view, 0x4000 to 0x20000 the
     * actor's rotation, scale, x and y, and 0x40000 is the full invalidation set by invalidateAll.
     * It starts at -1 until the constructor's invalidateAll sets it to 0x40000.
     */
    private long mDirtyFlags = -1L;
    /**
     * Cleared together with mDirtyFlags, and hasPendingBindings also checks it, so both must be
     * zero for no rebind to be pending.
     */
    private long pendingFlags = -1L;
    /**
     * Root ConstraintLayout, bindings slot 0; only its height is bound, from the shown flag.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Each listener is built with a number from 1 to 10, and onItemClick switches on that same
     * number to pick the bottom-view action.
     */
    private final android.view.View.OnClickListener clickListener1;
    private final android.view.View.OnClickListener clickListener2;
    private final android.view.View.OnClickListener clickListener10;
    private final android.view.View.OnClickListener clickListener5;
    private final android.view.View.OnClickListener clickListener8;
    private final android.view.View.OnClickListener clickListener9;
    private final android.view.View.OnClickListener clickListener3;
    private final android.view.View.OnClickListener clickListener6;
    private final android.view.View.OnClickListener clickListener4;
    private final android.view.View.OnClickListener clickListener7;

    /**
     * Collects the 12 tagged views of the inflated root into an array whose slots the private
     * constructor casts to their view types.
     */
    public CreativeViewFullscreenBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * The 11 passed to the superclass is the number of observable local field ids, 0 to 10, that
     * updateRegistration and onFieldChange use.
     */
    private CreativeViewFullscreenBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11, (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[2],
                (ImageView) bindings[11], (ImageView) bindings[10], (LinearLayout) bindings[5], (ImageView) bindings[1],
                (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9]);
        // Clears the layout tags that were used only to locate the views, so they don't stay on
        // the live views.
        this.ivFunc.setTag(null);
        this.ivRun.setTag(null);
        this.ivExit.setTag(null);
        this.ivReset.setTag(null);
        this.ivGrid.setTag(null);
        this.llContainer.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivCopy.setTag(null);
        this.tvRotate.setTag(null);
        this.tvScale.setTag(null);
        this.tvX.setTag(null);
        this.tvY.setTag(null);
        // Ties the root view to this binding so that it can be looked up from the view later.
        setRootTag(root);
        // Listeners are created once here and attached in executeBindings only when the 0x40000
        // bit is set, which happens after invalidateAll.
        clickListener1 = new ItemClickListener(this, 1);
        clickListener2 = new ItemClickListener(this, 2);
        clickListener10 = new ItemClickListener(this, 10);
        clickListener5 = new ItemClickListener(this, 5);
        clickListener8 = new ItemClickListener(this, 8);
        clickListener9 = new ItemClickListener(this, 9);
        clickListener3 = new ItemClickListener(this, 3);
        clickListener6 = new ItemClickListener(this, 6);
        clickListener4 = new ItemClickListener(this, 4);
        clickListener7 = new ItemClickListener(this, 7);
        // Marks everything dirty with 0x40000 so that the first executeBindings sets every size,
        // state, listener and transform.
        invalidateAll();
    }

    @Override
    public void setActor(@Nullable ActorVO value) {
        // Registers the actor under local field id 7, so its later property changes reach
        // onActorChange through onFieldChange. Passing null drops the old registration.
        updateRegistration(7, value);
        this.mActor = value;
        // The flag is set under the lock because executeBindings reads and clears the mask under
        // the same monitor.
        synchronized (this) {
            mDirtyFlags |= 128L;
        }
        // Tells observers of this binding that the actor variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BindingIds.actor);
        super.requestRebind();
    }

    @Override
    public void setViewModel(
            @Nullable ToolbarViewModel viewModel) {
        // The view model object itself is not registered; only the ObservableFields read from it
        // in executeBindings are, under ids 0 to 6 and 8 to 10.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4096L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setShown(
            @Nullable Boolean isDark) {
        // Sets bit 0x800, which, combined with 0x40000, forms the 0x40800 mask that guards all
        // dimension work in executeBindings.
        this.mShown = isDark;
        synchronized (this) {
            mDirtyFlags |= 2048L;
        }
        notifyPropertyChanged(BindingIds.shown);
        super.requestRebind();
    }

    @Override
    public void setBottomView(
            @Nullable CmFullScreenBottomView bottomView) {
        // Bit 0x2000 appears in no mask in executeBindings, because onItemClick reads mBottomView
        // at click time, so a new bottom view takes effect without rebinding.
        this.mBottomView = bottomView;
        synchronized (this) {
            mDirtyFlags |= 8192L;
        }
        notifyPropertyChanged(BindingIds.bottomView);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the mask and resets both flag words in one locked step. A change that arrives
        // while views are updating sets fresh bits and triggers another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            pendingFlags = 0L;
        }
        Boolean shown = this.mShown;
        ToolbarViewModel viewModel = this.mViewModel;
        ActorVO actor = this.mActor;
        // 0x40800 is the shown bit plus the full-invalidation bit, so the dimensions are
        // recomputed on a shown change or on invalidateAll.
        long shownDirty = dirtyFlags & 0x40800L;
        float tvScaleMarginTop;
        float copyMarginTop;
        float rootHeight;
        float tvXMarginTop;
        float runMarginTop;
        float exitSize;
        float tvYMarginTop;
        float tvXTextSize;
        float tvScaleMarginStart;
        float tvYTextSize;
        float tvYMarginStart;
        float tvScaleTextSize;
        float tvXMarginStart;
        float tvRotateMarginTop;
        float runSize;
        float copyMarginStart;
        float gridMarginEnd;
        float runMarginEnd;
        float resetMarginTop;
        float gridMarginTop;
        float containerHeight;
        float funcMarginStart;
        float exitMarginEnd;
        float funcMarginTop;
        float funcSize;
        float resetMarginEnd;
        float exitMarginTop;
        float resetSize;
        float gridSize;
        float containerMargin;
        float copySize;
        // The shown flag switches every size and margin between its two dimension sets
        if (shownDirty != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset shown flag picks the second,
            // smaller dimension set.
            boolean shownValue = ViewDataBinding.safeUnbox(shown);
            if (shownDirty != 0L) {
                long shownFlags;
                long shownExtraFlags;
                if (shownValue) {
                    // Records in dirtyFlags which of the two dimension branches was taken, using
                    // bits above the ones that the view masks below test.
                    shownFlags = dirtyFlags | 0x100000L | 0x400000L | 0x1000000L | 0x4000000L | 0x10000000L | 0x40000000L
                            | 0x400000000L | 0x1000000000L | 0x4000000000L | 0x10000000000L | 0x40000000000L
                            | 0x100000000000L | 0x400000000000L | 0x1000000000000L | 0x4000000000000L
                            | 0x10000000000000L | 0x40000000000000L | 0x100000000000000L;
                    shownExtraFlags = 288230376151711744L;
                } else {
                    shownFlags = dirtyFlags | 0x80000L | 0x200000L | 0x800000L | 0x2000000L | 0x8000000L | 0x20000000L
                            | 0x200000000L | 0x800000000L | 0x2000000000L | 0x8000000000L | 0x20000000000L
                            | 0x80000000000L | 0x200000000000L | 0x800000000000L | 0x2000000000000L
                            | 0x8000000000000L | 0x20000000000000L | 0x80000000000000L | 0x200000000000000L;
                    shownExtraFlags = Long.MIN_VALUE;
                }
                dirtyFlags = shownFlags | shownExtraFlags;
            }
            // getDimension returns pixels as a float. For example, with shown true every icon size
            // resolves creative_dp_72, and with shown false it resolves creative_dp_58. The
            // container margin switches between creative_dp_24 and creative_dp_6.
            tvXMarginTop = this.tvX.getResources().getDimension(shownValue ? R.dimen.creative_dp_124 : R.dimen.creative_item_margin);
            funcMarginStart = this.ivFunc.getResources().getDimension(shownValue ? R.dimen.creative_dp_42 : R.dimen.creative_dp_28);
            gridMarginEnd = this.ivGrid.getResources().getDimension(shownValue ? R.dimen.creative_dp_20 : R.dimen.creative_dp_12);
            funcMarginTop = this.ivFunc.getResources().getDimension(shownValue ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            rootHeight = this.mboundView0.getResources().getDimension(shownValue ? R.dimen.creative_dp_108 : R.dimen.creative_dp_100);
            containerHeight = this.llContainer.getResources().getDimension(shownValue ? R.dimen.creative_dp_58 : R.dimen.creative_dp_46);
            copySize = this.ivCopy.getResources().getDimension(shownValue ? R.dimen.creative_dp_72 : R.dimen.creative_dp_58);
            exitMarginEnd = this.ivExit.getResources().getDimension(shownValue ? R.dimen.creative_dp_118 : R.dimen.creative_dp_96);
            resetSize = this.ivReset.getResources().getDimension(shownValue ? R.dimen.creative_dp_72 : R.dimen.creative_dp_58);
            funcSize = this.ivFunc.getResources().getDimension(shownValue ? R.dimen.creative_dp_72 : R.dimen.creative_dp_58);
            tvYMarginTop = this.tvY.getResources().getDimension(shownValue ? R.dimen.creative_dp_124 : R.dimen.creative_item_margin);
            copyMarginTop = this.ivCopy.getResources().getDimension(shownValue ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            tvYTextSize = this.tvY.getResources().getDimension(shownValue ? R.dimen.creative_dp_24 : R.dimen.creative_dp_18);
            tvYMarginStart = this.tvY.getResources().getDimension(shownValue ? R.dimen.creative_dp_116 : R.dimen.creative_dp_94);
            tvScaleTextSize = this.tvScale.getResources().getDimension(shownValue ? R.dimen.creative_dp_24 : R.dimen.creative_dp_18);
            gridMarginTop = this.ivGrid.getResources().getDimension(shownValue ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            containerMargin = this.llContainer.getResources().getDimension(shownValue ? R.dimen.creative_dp_24 : R.dimen.creative_dp_6);
            tvXMarginStart = this.tvX.getResources().getDimension(shownValue ? R.dimen.creative_dp_116 : R.dimen.creative_dp_94);
            tvRotateMarginTop = this.tvRotate.getResources().getDimension(shownValue ? R.dimen.creative_dp_124 : R.dimen.creative_item_margin);
            runSize = this.ivRun.getResources().getDimension(shownValue ? R.dimen.creative_dp_72 : R.dimen.creative_dp_58);
            resetMarginEnd = this.ivReset.getResources().getDimension(shownValue ? R.dimen.creative_dp_20 : R.dimen.creative_dp_12);
            exitSize = this.ivExit.getResources().getDimension(shownValue ? R.dimen.creative_dp_72 : R.dimen.creative_dp_58);
            gridSize = this.ivGrid.getResources().getDimension(shownValue ? R.dimen.creative_dp_72 : R.dimen.creative_dp_58);
            tvXTextSize = this.tvX.getResources().getDimension(shownValue ? R.dimen.creative_dp_24 : R.dimen.creative_dp_18);
            tvScaleMarginTop = this.tvScale.getResources().getDimension(shownValue ? R.dimen.creative_dp_124 : R.dimen.creative_item_margin);
            runMarginTop = this.ivRun.getResources().getDimension(shownValue ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            runMarginEnd = this.ivRun.getResources().getDimension(shownValue ? R.dimen.creative_dp_20 : R.dimen.creative_dp_12);
            exitMarginTop = this.ivExit.getResources().getDimension(shownValue ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            tvScaleMarginStart = this.tvScale.getResources().getDimension(shownValue ? R.dimen.creative_dp_116 : R.dimen.creative_dp_94);
            resetMarginTop = this.ivReset.getResources().getDimension(shownValue ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            copyMarginStart = this.ivCopy.getResources().getDimension(shownValue ? R.dimen.creative_dp_20 : R.dimen.creative_dp_12);
        } else {
            // Placeholders that satisfy definite assignment; they are only read under the 0x40800
            // mask, which is false on this path.
            resetMarginEnd = 0.0F;
            funcMarginStart = 0.0F;
            funcSize = 0.0F;
            runMarginEnd = 0.0F;
            exitMarginTop = 0.0F;
            funcMarginTop = 0.0F;
            resetSize = 0.0F;
            runSize = 0.0F;
            exitSize = 0.0F;
            exitMarginEnd = 0.0F;
            runMarginTop = 0.0F;
            tvYMarginTop = 0.0F;
            tvYMarginStart = 0.0F;
            tvXTextSize = 0.0F;
            tvXMarginStart = 0.0F;
            tvScaleMarginTop = 0.0F;
            tvScaleMarginStart = 0.0F;
            copyMarginStart = 0.0F;
            containerMargin = 0.0F;
            containerHeight = 0.0F;
            gridMarginTop = 0.0F;
            gridMarginEnd = 0.0F;
            gridSize = 0.0F;
            resetMarginTop = 0.0F;
            tvYTextSize = 0.0F;
            tvScaleTextSize = 0.0F;
            tvRotateMarginTop = 0.0F;
            copyMarginTop = 0.0F;
            copySize = 0.0F;
            rootHeight = 0.0F;
            tvXMarginTop = 0.0F;
        }
        boolean resetSelected;
        int resetVisibility;
        float runAlpha;
        float funcAlpha;
        boolean funcEnabled;
        boolean funcSelected;
        int exitVisibility;
        boolean runSelected;
        boolean exitSelected;
        int funcVisibility;
        int runVisibility;
        boolean runEnabled;
        // 0x4177f combines all ten view-model field bits, the view-model bit 0x1000 and 0x40000.
        // Each inner block then adds its own field bit to 0x41000.
        if ((dirtyFlags & 0x4177fL) != 0L) {
            if ((dirtyFlags & 0x41001L) != 0L) {
                ObservableField<Boolean> field;
                // A null view model leaves the field null, and safeUnbox maps that to false, so
                // this icon becomes dimmed and not activated.
                if (viewModel != null) {
                    field = viewModel.getShowing();
                } else {
                    field = null;
                }
                // Registering under id 0 ties future changes of this field to
                // stateGetBindingAtStateAGet through onFieldChange. Registering null removes any
                // earlier listener for that id.
                updateRegistration(0, field);
                funcEnabled = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
                // Worked example: showing true gives alpha 1.0 and activated true, while false or
                // null gives alpha 0.3 and activated false.
                funcAlpha = funcEnabled ? 1.0F : 0.3F;
            } else {
                funcEnabled = false;
                funcAlpha = 0.0F;
            }
            if ((dirtyFlags & 0x41002L) != 0L) {
                ObservableField<Boolean> field;
                if (viewModel != null) {
                    field = viewModel.getLoading();
                } else {
                    field = null;
                }
                updateRegistration(1, field);
                funcSelected = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
            } else {
                funcSelected = false;
            }
            if ((dirtyFlags & 0x41004L) != 0L) {
                ObservableField<Boolean> field;
                if (viewModel != null) {
                    field = viewModel.getEmpty();
                } else {
                    field = null;
                }
                updateRegistration(2, field);
                runSelected = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
            } else {
                runSelected = false;
            }
            if ((dirtyFlags & 0x41008L) != 0L) {
                ObservableField<Boolean> field;
                if (viewModel != null) {
                    field = viewModel.getEnabled();
                } else {
                    field = null;
                }
                updateRegistration(3, field);
                // The exit icon is GONE unless the enabled field holds true; a null field or view
                // model also hides it.
                exitVisibility = ViewDataBinding.safeUnbox(field != null ? field.get() : null) ? View.VISIBLE : View.GONE;
            } else {
                exitVisibility = 0;
            }
            if ((dirtyFlags & 0x41010L) != 0L) {
                ObservableField<Boolean> field;
                if (viewModel != null) {
                    field = viewModel.getError();
                } else {
                    field = null;
                }
                updateRegistration(4, field);
                exitSelected = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
            } else {
                exitSelected = false;
            }
            long visibleDirty = dirtyFlags & 0x41020L;
            if (visibleDirty != 0L) {
                ObservableField<Boolean> field;
                if (viewModel != null) {
                    field = viewModel.getVisible();
                } else {
                    field = null;
                }
                updateRegistration(5, field);
                boolean visible = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
                if (visibleDirty != 0L) {
                    // As with the shown branch, this records the chosen branch in high bits of
                    // dirtyFlags; the same is done below for clickable and checked.
                    dirtyFlags |= visible ? 4611686018427387904L : 2305843009213693952L;
                }
                // The func icon's visibility follows the view model's visible field: true gives
                // VISIBLE, and false or null gives GONE.
                funcVisibility = visible ? View.VISIBLE : View.GONE;
            } else {
                funcVisibility = 0;
            }
            if ((dirtyFlags & 0x41040L) != 0L) {
                ObservableField<Boolean> field;
                if (viewModel != null) {
                    field = viewModel.getInteractive();
                } else {
                    field = null;
                }
                updateRegistration(6, field);
                runEnabled = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
                // The run icon is dimmed to 0.3 by the same rule as the func icon, but it is
                // driven by the interactive field.
                runAlpha = runEnabled ? 1.0F : 0.3F;
            } else {
                runEnabled = false;
                runAlpha = 0.0F;
            }
            long clickableDirty = dirtyFlags & 0x41100L;
            if (clickableDirty != 0L) {
                ObservableField<Boolean> field;
                if (viewModel != null) {
                    field = viewModel.getClickable();
                } else {
                    field = null;
                }
                updateRegistration(8, field);
                boolean clickable = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
                if (clickableDirty != 0L) {
                    dirtyFlags |= clickable ? 4294967296L : 2147483648L;
                }
                // The clickable field decides whether the run icon is shown at all, separately
                // from its alpha.
                runVisibility = clickable ? View.VISIBLE : View.GONE;
            } else {
                runVisibility = 0;
            }
            long checkedDirty = dirtyFlags & 0x41200L;
            if (checkedDirty != 0L) {
                ObservableField<Boolean> field;
                if (viewModel != null) {
                    field = viewModel.getChecked();
                } else {
                    field = null;
                }
                updateRegistration(9, field);
                boolean checked = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
                if (checkedDirty != 0L) {
                    dirtyFlags |= checked ? 1152921504606846976L : 576460752303423488L;
                }
                // The reset icon is shown only while the checked field is true.
                resetVisibility = checked ? View.VISIBLE : View.GONE;
            } else {
                resetVisibility = 0;
            }
            if ((dirtyFlags & 0x41400L) != 0L) {
                ObservableField<Boolean> field;
                if (viewModel != null) {
                    field = viewModel.getRefreshing();
                } else {
                    field = null;
                }
                updateRegistration(10, field);
                resetSelected = ViewDataBinding.safeUnbox(field != null ? field.get() : null);
            } else {
                resetSelected = false;
            }
        } else {
            funcEnabled = false;
            funcSelected = false;
            funcVisibility = 0;
            runAlpha = 0.0F;
            runEnabled = false;
            funcAlpha = 0.0F;
            runSelected = false;
            runVisibility = 0;
            exitVisibility = 0;
            exitSelected = false;
            resetVisibility = 0;
            resetSelected = false;
        }
        double actorX;
        double actorRotation;
        double actorY;
        double actorScale;
        // 0x7c080 is the actor bit, the four property bits 0x4000 to 0x20000 and 0x40000. Each
        // value below is read only when its own property bit, the actor bit or full invalidation
        // is set.
        if ((dirtyFlags & 0x7c080L) != 0L) {
            // Example: a change to x alone sets 0x10000, which matches 0x50080 but not the
            // rotation, scale or y masks, so only tvX is rebound. A null actor yields 0.0.
            actorX = (dirtyFlags & 0x50080L) != 0L && actor != null ? actor.getX() : 0.0;
            actorY = (dirtyFlags & 0x60080L) != 0L && actor != null ? actor.getY() : 0.0;
            actorScale = (dirtyFlags & 0x48080L) != 0L && actor != null ? actor.getScale() : 0.0;
            actorRotation = (dirtyFlags & 0x44080L) != 0L && actor != null ? actor.getRotation() : 0.0;
        } else {
            actorRotation = 0.0;
            actorScale = 0.0;
            actorX = 0.0;
            actorY = 0.0;
        }
        if ((dirtyFlags & 0x41001L) != 0L) {
            // setAlpha is called only when the build SDK level is at least 11; below that the
            // activated state is still set.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.ivFunc.setAlpha(funcAlpha);
            }
            ViewBindingAdapters.setActivated(this.ivFunc, funcEnabled);
        }
        // 0x40000 is set only by invalidateAll, so the listeners are attached on the first pass
        // and then again only on a full invalidation.
        if ((dirtyFlags & 0x40000L) != 0L) {
            this.ivFunc.setOnClickListener(clickListener3);
            this.ivRun.setOnClickListener(clickListener4);
            this.ivExit.setOnClickListener(clickListener2);
            this.ivReset.setOnClickListener(clickListener10);
            this.ivGrid.setOnClickListener(clickListener9);
            this.ivCopy.setOnClickListener(clickListener1);
            this.tvRotate.setOnClickListener(clickListener5);
            this.tvScale.setOnClickListener(clickListener6);
            this.tvX.setOnClickListener(clickListener7);
            this.tvY.setOnClickListener(clickListener8);
        }
        if ((dirtyFlags & 0x41020L) != 0L) {
            this.ivFunc.setVisibility(funcVisibility);
        }
        // Width and height each receive the same size, so every icon stays square when shown
        // changes.
        if ((dirtyFlags & 0x40800L) != 0L) {
            ViewBindingAdapters.setLayoutHeight(this.ivFunc, funcSize);
            ViewBindingAdapters.setLayoutMarginStart(this.ivFunc, funcMarginStart);
            ViewBindingAdapters.setLayoutWidth(this.ivFunc, funcSize);
            ViewBindingAdapters.setLayoutMarginTop(this.ivFunc, funcMarginTop);
            ViewBindingAdapters.setLayoutHeight(this.ivRun, runSize);
            ViewBindingAdapters.setLayoutMarginEnd(this.ivRun, runMarginEnd);
            ViewBindingAdapters.setLayoutWidth(this.ivRun, runSize);
            ViewBindingAdapters.setLayoutMarginTop(this.ivRun, runMarginTop);
            ViewBindingAdapters.setLayoutHeight(this.ivExit, exitSize);
            ViewBindingAdapters.setLayoutMarginEnd(this.ivExit, exitMarginEnd);
            ViewBindingAdapters.setLayoutWidth(this.ivExit, exitSize);
            ViewBindingAdapters.setLayoutMarginTop(this.ivExit, exitMarginTop);
            ViewBindingAdapters.setLayoutHeight(this.ivReset, resetSize);
            ViewBindingAdapters.setLayoutMarginEnd(this.ivReset, resetMarginEnd);
            ViewBindingAdapters.setLayoutWidth(this.ivReset, resetSize);
            ViewBindingAdapters.setLayoutMarginTop(this.ivReset, resetMarginTop);
            ViewBindingAdapters.setLayoutHeight(this.ivGrid, gridSize);
            ViewBindingAdapters.setLayoutMarginEnd(this.ivGrid, gridMarginEnd);
            ViewBindingAdapters.setLayoutWidth(this.ivGrid, gridSize);
            ViewBindingAdapters.setLayoutMarginTop(this.ivGrid, gridMarginTop);
            ViewBindingAdapters.setLayoutHeight(this.llContainer, containerHeight);
            // The same value goes to both start and end margins, so the container stays centered
            // horizontally within its parent.
            ViewBindingAdapters.setLayoutMarginEnd(this.llContainer, containerMargin);
            ViewBindingAdapters.setLayoutMarginStart(this.llContainer, containerMargin);
            // The root height is set with the same adapter as the children, switching between
            // creative_dp_108 and creative_dp_100.
            ViewBindingAdapters.setLayoutHeight(this.mboundView0, rootHeight);
            ViewBindingAdapters.setLayoutHeight(this.ivCopy, copySize);
            ViewBindingAdapters.setLayoutMarginStart(this.ivCopy, copyMarginStart);
            ViewBindingAdapters.setLayoutWidth(this.ivCopy, copySize);
            ViewBindingAdapters.setLayoutMarginTop(this.ivCopy, copyMarginTop);
            ViewBindingAdapters.setLayoutMarginTop(this.tvRotate, tvRotateMarginTop);
            ViewBindingAdapters.setLayoutMarginStart(this.tvScale, tvScaleMarginStart);
            ViewBindingAdapters.setLayoutMarginTop(this.tvScale, tvScaleMarginTop);
            ViewBindingAdapters.setTextSize(this.tvScale, tvScaleTextSize);
            ViewBindingAdapters.setLayoutMarginStart(this.tvX, tvXMarginStart);
            ViewBindingAdapters.setLayoutMarginTop(this.tvX, tvXMarginTop);
            ViewBindingAdapters.setTextSize(this.tvX, tvXTextSize);
            ViewBindingAdapters.setLayoutMarginStart(this.tvY, tvYMarginStart);
            ViewBindingAdapters.setLayoutMarginTop(this.tvY, tvYMarginTop);
            ViewBindingAdapters.setTextSize(this.tvY, tvYTextSize);
        }
        // Only the view model's loading field drives the func icon's selected state; showing
        // drives its alpha and activated state above.
        if ((dirtyFlags & 0x41002L) != 0L) {
            ViewBindingAdapters.setSelected(this.ivFunc, funcSelected);
        }
        // The run icon's alpha and activated state come from the interactive field, its visibility
        // from clickable and its selected state from empty.
        if ((dirtyFlags & 0x41040L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.ivRun.setAlpha(runAlpha);
            }
            ViewBindingAdapters.setActivated(this.ivRun, runEnabled);
        }
        if ((dirtyFlags & 0x41100L) != 0L) {
            this.ivRun.setVisibility(runVisibility);
        }
        if ((dirtyFlags & 0x41004L) != 0L) {
            ViewBindingAdapters.setSelected(this.ivRun, runSelected);
        }
        // The exit icon's visibility follows the enabled field and its selected state follows the
        // error field.
        if ((dirtyFlags & 0x41008L) != 0L) {
            this.ivExit.setVisibility(exitVisibility);
        }
        if ((dirtyFlags & 0x41010L) != 0L) {
            ViewBindingAdapters.setSelected(this.ivExit, exitSelected);
        }
        // The reset icon's visibility follows checked and its selected state follows refreshing.
        if ((dirtyFlags & 0x41200L) != 0L) {
            this.ivReset.setVisibility(resetVisibility);
        }
        if ((dirtyFlags & 0x41400L) != 0L) {
            ViewBindingAdapters.setSelected(this.ivReset, resetSelected);
        }
        // Each transform adapter runs under its own mask, so one actor property change updates one
        // text view.
        if ((dirtyFlags & 0x44080L) != 0L) {
            ViewTransformAdapters.bindRotate(this.tvRotate, actorRotation);
        }
        if ((dirtyFlags & 0x48080L) != 0L) {
            ViewTransformAdapters.bindScale(this.tvScale, actorScale);
        }
        // X and y share bindTranset and differ only in the target view and the value passed.
        if ((dirtyFlags & 0x50080L) != 0L) {
            ViewTransformAdapters.bindTranset(this.tvX, actorX);
        }
        if ((dirtyFlags & 0x60080L) != 0L) {
            ViewTransformAdapters.bindTranset(this.tvY, actorY);
        }
    }

    /**
     * Reports work outstanding while either flag word is nonzero, including the initial -1 before
     * invalidateAll runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            if (this.pendingFlags != 0) {
                return true;
            }
        } return false;
    }

    /**
     * Dispatches a generic variable id to the typed setter. An unknown id returns false and
     * changes nothing, and a value of the wrong type fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.shown == variableId) {
            setShown((Boolean) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((ToolbarViewModel) variable);
        }
        else if (BindingIds.bottomView == variableId) {
            setBottomView((CmFullScreenBottomView) variable);
        }
        else if (BindingIds.actor == variableId) {
            setActor((ActorVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 262144L;
            pendingFlags = 0L;
        }
        requestRebind();
    }
    /**
     * Marks the showing field's bit only for a whole-object change notice; any other field id
     * returns false and schedules nothing. The handlers below follow the same pattern with their
     * own bits.
     */
    private boolean stateGetBindingAtStateAGet(ObservableField<Boolean> aGet, int bindingVariableId) {
        if (bindingVariableId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }

            return true;
        }
        return false;
    }

    private boolean stateGetBindingAtStateBGet(ObservableField<Boolean> bGet, int bindingVariableId) {
        if (bindingVariableId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }

            return true;
        }
        return false;
    }

    private boolean stateGetBindingAtStateCGet(ObservableField<Boolean> cGet, int bindingVariableId) {
        if (bindingVariableId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }

            return true;
        }
        return false;
    }

    private boolean stateGetBindingAtStateDGet(ObservableField<Boolean> dGet, int bindingVariableId) {
        if (bindingVariableId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }

            return true;
        }
        return false;
    }

    private boolean stateGetBindingAtStateEGet(ObservableField<Boolean> eGet, int bindingVariableId) {
        if (bindingVariableId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }

            return true;
        }
        return false;
    }

    private boolean stateGetBindingAtStateFGet(ObservableField<Boolean> fGet, int bindingVariableId) {
        if (bindingVariableId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }

            return true;
        }
        return false;
    }

    private boolean stateGetBindingAtStateGGet(ObservableField<Boolean> gGet, int bindingVariableId) {
        if (bindingVariableId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }

            return true;
        }
        return false;
    }

    private boolean stateGetBindingAtStateHGet(ObservableField<Boolean> hGet, int bindingVariableId) {
        if (bindingVariableId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }

            return true;
        }
        return false;
    }

    private boolean stateGetBindingAtStateIGet(ObservableField<Boolean> iGet, int bindingVariableId) {
        if (bindingVariableId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }

            return true;
        }
        return false;
    }

    private boolean stateGetBindingAtStateJGet(ObservableField<Boolean> jGet, int bindingVariableId) {
        if (bindingVariableId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }

            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return stateGetBindingAtStateAGet((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return stateGetBindingAtStateBGet((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return stateGetBindingAtStateGGet((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return stateGetBindingAtStateEGet((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return stateGetBindingAtStateDGet((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return stateGetBindingAtStateCGet((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return stateGetBindingAtStateFGet((ObservableField<Boolean>) object, fieldId);
            case 7 :
                return onActorChange((ActorVO) object, fieldId);
            case 8 :
                return stateGetBindingAtStateHGet((ObservableField<Boolean>) object, fieldId);
            case 9 :
                return stateGetBindingAtStateJGet((ObservableField<Boolean>) object, fieldId);
            case 10 :
                return stateGetBindingAtStateIGet((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-actor change marks 0x80 so that all four transforms are rebound, while a
     * single-property change marks only that property's bit. Other property ids return false and
     * cause no rebind.
     */
    private boolean onActorChange(ActorVO object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BindingIds.rotation) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.scale) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.x) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.y) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, android.view.View clickView) {
        // Reads the bottom view when the click happens; if none is set, every click is ignored. An
        // unmatched number falls through to default and does nothing.
        com.melberix.creativecenter.customview.CmFullScreenBottomView bottomView = this.mBottomView;
        switch(position) {
            case 1: {
                if (bottomView != null) {
                    bottomView.copyActor(clickView);
                }
                break;
            }
            case 2: {
                if (bottomView != null) {
                    // Unlike the other actions, exitFullScreen receives no view argument.
                    bottomView.exitFullScreen();
                }
                break;
            }
            case 3: {
                if (bottomView != null) {
                    bottomView.onFuncClick(clickView);
                }
                break;
            }
            case 4: {
                if (bottomView != null) {
                    bottomView.onRunClick(clickView);
                }
                break;
            }
            case 5: {
                if (bottomView != null) {
                    bottomView.selectAngle(clickView);
                }
                break;
            }
            case 6: {
                if (bottomView != null) {
                    bottomView.selectScale(clickView);
                }
                break;
            }
            case 7: {
                if (bottomView != null) {
                    bottomView.selectXCoordinate(clickView);
                }
                break;
            }
            case 8: {
                if (bottomView != null) {
                    bottomView.selectYCoordinate(clickView);
                }
                break;
            }
            case 9: {
                if (bottomView != null) {
                    bottomView.toggleGrid(clickView);
                }
                break;
            }
            case 10: {
                if (bottomView != null) {
                    bottomView.clearResetFlag(clickView);
                }
                break;
            }
            default:
                break;
        }
    }
}
