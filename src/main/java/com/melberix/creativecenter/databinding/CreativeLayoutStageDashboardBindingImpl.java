/*
 * Binds a stage dashboard layout (four image buttons, four text labels and a container) to a
 * Boolean state flag, a ToolbarViewModel whose getters return ObservableField<Boolean> values, an
 * ActorVO's transform values and a CmStageDashboardView that receives clicks. Setters and observed
 * field changes only set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits, computes only the values whose bits are set, and applies each to its view
 * under the same mask it was computed under. The state flag picks every size, margin and text size
 * from one of two dimension resources, while clicks reach the stage view through numbered
 * ItemClickListener callbacks and onItemClick.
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

import com.melberix.creativecenter.BR;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewBindingAdapters;
import com.melberix.creativecenter.adapter.ViewTransformAdapters;
import com.melberix.creativecenter.customview.CmStageDashboardView;
import com.melberix.creativecenter.listener.ItemClickListener;
import com.melberix.creativecenter.viewmodel.ToolbarViewModel;
import com.melberix.creativestore.bean.ActorVO;

/**
 * Tracks what changed in one long bit set: bits 0x1 to 0x400 are the observed fields with local
 * ids 0 to 10, 0x800 to 0x2000 are the three plain variables, 0x4000 to 0x20000 are single actor
 * properties, and 0x40000 means invalidate everything.
 */
public class CreativeLayoutStageDashboardBindingImpl extends CreativeLayoutStageDashboardBinding implements ItemClickListener.OnItemClickCallback {

    /**
     * Both are null because the layout has no included sub-layouts and no views that are
     * referenced only by id; they are handed to mapBindings as they are.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Eight click listeners, one per clickable view, each built with this binding and an id from 1
     * to 8 that onItemClick switches on; they are created once in the constructor and attached to
     * views only on a full invalidation pass.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Root ConstraintLayout of the layout, taken from slot 0 of the mapped view array.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public CreativeLayoutStageDashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array of 10 views indexed by
        // their binding tags, which the private constructor then casts and stores.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CreativeLayoutStageDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 passed here is the number of local observable ids, 0 to 10, that
        // updateRegistration and onFieldChange use in this class.
        super(bindingComponent, root, 11, (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
        );
        // mapBindings found these views through their tags; once each view is held in a field the
        // tag is cleared so it no longer marks the view as unbound.
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.imageFourth.setTag(null);
        this.container.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        this.textFourth.setTag(null);
        // Links the root view back to this binding object so the binding can be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 3);
        mCallback8 = new ItemClickListener(this, 8);
        mCallback6 = new ItemClickListener(this, 6);
        mCallback4 = new ItemClickListener(this, 4);
        mCallback7 = new ItemClickListener(this, 7);
        mCallback5 = new ItemClickListener(this, 5);
        mCallback2 = new ItemClickListener(this, 2);
        mCallback1 = new ItemClickListener(this, 1);
        // Schedules the first pass; without it no value would be computed and no listener attached
        // until some setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40000L;
            mDirtyFlags_extra = 0L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_extra != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.stateFlag == variableId) {
            setStateFlag((Boolean) variable);
        } else if (BR.dashboardData == variableId) {
            setDashboardData((ToolbarViewModel) variable);
        } else if (BR.stageView == variableId) {
            setStageView((CmStageDashboardView) variable);
        } else if (BR.actor == variableId) {
            setActor((ActorVO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStateFlag(@Nullable Boolean StateFlag) {
        this.mStateFlag = StateFlag;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.stateFlag);
        super.requestRebind();
    }

    @Override
    public void setDashboardData(@Nullable ToolbarViewModel DashboardData) {
        this.mDashboardData = DashboardData;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.dashboardData);
        super.requestRebind();
    }

    @Override
    public void setStageView(@Nullable CmStageDashboardView StageView) {
        this.mStageView = StageView;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.stageView);
        super.requestRebind();
    }

    @Override
    public void setActor(@Nullable ActorVO Actor) {
        // Registers the actor as local id 7 before storing it, so its property notifications
        // arrive in onFieldChange case 7; bit 0x80 belongs to all four actor masks, so a new actor
        // refreshes rotation, scale, x and y.
        updateRegistration(7, Actor);
        this.mActor = Actor;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.actor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDashboardDataFlag0((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeDashboardDataFlag1((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeDashboardDataFlag2((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeDashboardDataFlag3((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onChangeDashboardDataFlag4((ObservableField<Boolean>) object, fieldId);
            case 5:
                return onChangeDashboardDataFlag5((ObservableField<Boolean>) object, fieldId);
            case 6:
                return onChangeDashboardDataFlag6((ObservableField<Boolean>) object, fieldId);
            case 7:
                return onChangeActor((ActorVO) object, fieldId);
            case 8:
                return onChangeDashboardDataFlag8((ObservableField<Boolean>) object, fieldId);
            case 9:
                return onChangeDashboardDataFlag9((ObservableField<Boolean>) object, fieldId);
            case 10:
                return onChangeDashboardDataFlag10((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * An ObservableField reports its own change with BR._all, so only that id sets this field's
     * bit; any other id returns false and triggers nothing.
     */
    private boolean onChangeDashboardDataFlag0(ObservableField<Boolean> DashboardDataFlag0, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDashboardDataFlag1(ObservableField<Boolean> DashboardDataFlag1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDashboardDataFlag2(ObservableField<Boolean> DashboardDataFlag2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDashboardDataFlag3(ObservableField<Boolean> DashboardDataFlag3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDashboardDataFlag4(ObservableField<Boolean> DashboardDataFlag4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDashboardDataFlag5(ObservableField<Boolean> DashboardDataFlag5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDashboardDataFlag6(ObservableField<Boolean> DashboardDataFlag6, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-object change sets 0x80 and refreshes all four transforms, while a single property
     * sets just its own bit; for example, a BR.scale notice sets 0x8000, which matches only the
     * 0x48080 mask, so only textSecond's scale is updated.
     */
    private boolean onChangeActor(ActorVO Actor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BR.rotation) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == BR.scale) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == BR.x) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == BR.y) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local ids 8 to 10 map to bits 0x100 to 0x400; bit 0x80 between them belongs to the actor at
     * id 7.
     */
    private boolean onChangeDashboardDataFlag8(ObservableField<Boolean> DashboardDataFlag8, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDashboardDataFlag9(ObservableField<Boolean> DashboardDataFlag9, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDashboardDataFlag10(ObservableField<Boolean> DashboardDataFlag10, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so a change that lands during this pass sets
        // fresh bits and schedules another pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            mDirtyFlags_extra = 0L;
        }
        Boolean stateFlag = mStateFlag;
        ToolbarViewModel dashboardData = mDashboardData;
        ActorVO actor = mActor;
        // 0x40800 is stateFlag (0x800) plus invalidateAll (0x40000); the same mask later guards
        // applying these values.
        long stateFlagDirty = dirtyFlags & 0x40800L;
        float imageFirstSize;
        float imageFirstMargin;
        float imageFirstMarginTop;
        float imageSecondSize;
        float imageSecondMarginEnd;
        float imageSecondMarginTop;
        float imageThirdSize;
        float imageThirdMarginEnd;
        float imageThirdMarginTop;
        float imageFourthSize;
        float imageFourthMarginStart;
        float imageFourthMarginEnd;
        float imageFourthMarginTop;
        float layoutWidth;
        float layoutMarginStart;
        float layoutMargin;
        float textFirstMarginTop;
        float textSecondMarginBottom;
        float textSecondMarginTop;
        float textSecondTextSize;
        float textThirdMarginBottom;
        float textThirdMarginTop;
        float textThirdTextSize;
        float textFourthMarginBottom;
        float textFourthMarginTop;
        float textFourthTextSize;
        if (stateFlagDirty != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset flag behaves like false.
            boolean stateFlagValue = ViewDataBinding.safeUnbox(stateFlag);
            if (stateFlagDirty != 0L) {
                // marks which branch of each state-dependent expression was taken
                if (stateFlagValue) {
                    dirtyFlags |= 0x100000L | 0x400000L | 0x1000000L | 0x10000000L | 0x40000000L | 0x100000000L
                            | 0x400000000L | 0x1000000000L | 0x4000000000L | 0x10000000000L | 0x40000000000L
                            | 0x100000000000L | 0x400000000000L | 0x1000000000000L | 0x10000000000000L
                            | 0x100000000000000L | 0x400000000000000L | 0x1000000000000000L
                            | 0x4000000000000000L;
                } else {
                    dirtyFlags |= 0x80000L | 0x200000L | 0x800000L | 0x8000000L | 0x20000000L | 0x80000000L | 0x200000000L
                            | 0x800000000L | 0x2000000000L | 0x8000000000L | 0x20000000000L | 0x80000000000L
                            | 0x200000000000L | 0x800000000000L | 0x8000000000000L | 0x80000000000000L
                            | 0x200000000000000L | 0x800000000000000L | 0x2000000000000000L
                            | 0x8000000000000000L;
                }
            }
            // Each dimension picks one of two resources by the flag, for example layoutWidth reads
            // creative_dp_58 when the flag is true and creative_dp_46 when false; getDimension
            // returns a float in pixels for the current display.
            textThirdMarginTop = textThird.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_124 : R.dimen.creative_item_margin);
            imageFirstMarginTop = imageFirst.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            layoutWidth = container.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_58 : R.dimen.creative_dp_46);
            imageFourthMarginStart = imageFourth.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_20 : R.dimen.creative_dp_116);
            imageFirstSize = imageFirst.getResources().getDimension(stateFlagValue ? R.dimen.creative_item_size : R.dimen.creative_dp_54);
            textFourthMarginTop = textFourth.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_124 : R.dimen.creative_item_margin);
            imageFourthSize = imageFourth.getResources().getDimension(stateFlagValue ? R.dimen.creative_item_size : R.dimen.creative_dp_54);
            textFourthTextSize = textFourth.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_24 : R.dimen.creative_dp_18);
            imageFourthMarginEnd = imageFourth.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_110 : R.dimen.creative_dp_88);
            textFourthMarginBottom = textFourth.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_116 : R.dimen.creative_dp_94);
            textSecondTextSize = textSecond.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_24 : R.dimen.creative_dp_18);
            textThirdMarginBottom = textThird.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_116 : R.dimen.creative_dp_94);
            textFirstMarginTop = textFirst.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_124 : R.dimen.creative_item_margin);
            imageSecondMarginEnd = imageSecond.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_110 : R.dimen.creative_dp_88);
            layoutMargin = container.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_20 : R.dimen.creative_dp_116);
            imageThirdMarginEnd = imageThird.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_20 : R.dimen.creative_dp_116);
            imageFirstMargin = imageFirst.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_20 : R.dimen.creative_dp_116);
            textThirdTextSize = textThird.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_24 : R.dimen.creative_dp_18);
            textSecondMarginTop = textSecond.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_124 : R.dimen.creative_item_margin);
            imageSecondMarginTop = imageSecond.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            imageThirdSize = imageThird.getResources().getDimension(stateFlagValue ? R.dimen.creative_item_size : R.dimen.creative_dp_54);
            imageThirdMarginTop = imageThird.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            textSecondMarginBottom = textSecond.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_116 : R.dimen.creative_dp_94);
            imageFourthMarginTop = imageFourth.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_6 : R.dimen.creative_dp_116);
            imageSecondSize = imageSecond.getResources().getDimension(stateFlagValue ? R.dimen.creative_item_size : R.dimen.creative_dp_54);
            layoutMarginStart = container.getResources().getDimension(stateFlagValue ? R.dimen.creative_dp_108 : R.dimen.creative_dp_74);
        } else {
            // These zeros never reach a view, because the block that applies dimensions tests the
            // same 0x40800 mask that was zero here.
            imageFirstSize = 0.0F;
            imageFirstMargin = 0.0F;
            imageFirstMarginTop = 0.0F;
            imageSecondSize = 0.0F;
            imageSecondMarginEnd = 0.0F;
            imageSecondMarginTop = 0.0F;
            imageThirdSize = 0.0F;
            imageThirdMarginEnd = 0.0F;
            imageThirdMarginTop = 0.0F;
            imageFourthSize = 0.0F;
            imageFourthMarginStart = 0.0F;
            imageFourthMarginEnd = 0.0F;
            imageFourthMarginTop = 0.0F;
            layoutWidth = 0.0F;
            layoutMarginStart = 0.0F;
            layoutMargin = 0.0F;
            textFirstMarginTop = 0.0F;
            textSecondMarginBottom = 0.0F;
            textSecondMarginTop = 0.0F;
            textSecondTextSize = 0.0F;
            textThirdMarginBottom = 0.0F;
            textThirdMarginTop = 0.0F;
            textThirdTextSize = 0.0F;
            textFourthMarginBottom = 0.0F;
            textFourthMarginTop = 0.0F;
            textFourthTextSize = 0.0F;
        }
        float fullscreenAlpha;
        boolean fullscreenEnabled;
        boolean fullscreenSelected;
        int fullscreenVisibility;
        float gridAlpha;
        boolean gridEnabled;
        boolean gridSelected;
        int gridVisibility;
        boolean exitSelected;
        int exitVisibility;
        boolean revertSelected;
        int revertVisibility;
        // 0x4177f combines invalidateAll, dashboardData and the bits for local ids 0 to 6 and 8 to
        // 10, leaving out 0x80, so an actor change alone skips this whole stage.
        if ((dirtyFlags & 0x4177fL) != 0L) {
            if ((dirtyFlags & 0x41001L) != 0L) {
                // A null model gives a null field, and safeUnbox of null gives false, so with no
                // model fullscreenEnabled is false and fullscreenAlpha becomes 0.3.
                ObservableField<Boolean> dashboardDataFlag0 = dashboardData != null ? dashboardData.getEnabled() : null;
                // Registering on every pass moves the listener to whatever field the current model
                // returns, so a new model or a replaced field keeps reporting through id 0.
                updateRegistration(0, dashboardDataFlag0);
                fullscreenEnabled = ViewDataBinding.safeUnbox(dashboardDataFlag0 != null ? dashboardDataFlag0.get() : null);
                // Enabled buttons are drawn fully opaque and disabled ones at 0.3 alpha.
                fullscreenAlpha = fullscreenEnabled ? 1.0F : 0.3F;
            } else {
                fullscreenEnabled = false;
                fullscreenAlpha = 0.0F;
            }
            if ((dirtyFlags & 0x41002L) != 0L) {
                ObservableField<Boolean> dashboardDataFlag1 = dashboardData != null ? dashboardData.getSelectedState() : null;
                updateRegistration(1, dashboardDataFlag1);
                fullscreenSelected = ViewDataBinding.safeUnbox(dashboardDataFlag1 != null ? dashboardDataFlag1.get() : null);
            } else {
                fullscreenSelected = false;
            }
            if ((dirtyFlags & 0x41004L) != 0L) {
                ObservableField<Boolean> dashboardDataFlag2 = dashboardData != null ? dashboardData.getChecked() : null;
                updateRegistration(2, dashboardDataFlag2);
                gridSelected = ViewDataBinding.safeUnbox(dashboardDataFlag2 != null ? dashboardDataFlag2.get() : null);
            } else {
                gridSelected = false;
            }
            if ((dirtyFlags & 0x41008L) != 0L) {
                ObservableField<Boolean> dashboardDataFlag3 = dashboardData != null ? dashboardData.getVisible() : null;
                updateRegistration(3, dashboardDataFlag3);
                // True shows the view and false or null hides it with GONE, so it takes no layout
                // space.
                exitVisibility = ViewDataBinding.safeUnbox(dashboardDataFlag3 != null ? dashboardDataFlag3.get() : null) ? View.VISIBLE : View.GONE;
            } else {
                // 0 equals View.VISIBLE, but it is never applied, since setVisibility on
                // imageThird is guarded by the same 0x41008 mask.
                exitVisibility = 0;
            }
            if ((dirtyFlags & 0x41010L) != 0L) {
                ObservableField<Boolean> dashboardDataFlag4 = dashboardData != null ? dashboardData.getHoverState() : null;
                updateRegistration(4, dashboardDataFlag4);
                exitSelected = ViewDataBinding.safeUnbox(dashboardDataFlag4 != null ? dashboardDataFlag4.get() : null);
            } else {
                exitSelected = false;
            }
            long dashboardDataFlag5Dirty = dirtyFlags & 0x41020L;
            if (dashboardDataFlag5Dirty != 0L) {
                ObservableField<Boolean> dashboardDataFlag5 = dashboardData != null ? dashboardData.getShowing() : null;
                updateRegistration(5, dashboardDataFlag5);
                boolean fullscreenVisible = ViewDataBinding.safeUnbox(dashboardDataFlag5 != null ? dashboardDataFlag5.get() : null);
                if (dashboardDataFlag5Dirty != 0L) {
                    dirtyFlags |= fullscreenVisible ? 0x40000000000000L : 0x20000000000000L;
                }
                fullscreenVisibility = fullscreenVisible ? View.VISIBLE : View.GONE;
            } else {
                fullscreenVisibility = 0;
            }
            // Local id 6 comes from getClickable and drives imageSecond's enabled state and alpha,
            // in the same way id 0 drives imageFirst's.
            if ((dirtyFlags & 0x41040L) != 0L) {
                ObservableField<Boolean> dashboardDataFlag6 = dashboardData != null ? dashboardData.getClickable() : null;
                updateRegistration(6, dashboardDataFlag6);
                gridEnabled = ViewDataBinding.safeUnbox(dashboardDataFlag6 != null ? dashboardDataFlag6.get() : null);
                gridAlpha = gridEnabled ? 1.0F : 0.3F;
            } else {
                gridEnabled = false;
                gridAlpha = 0.0F;
            }
            long dashboardDataFlag8Dirty = dirtyFlags & 0x41100L;
            if (dashboardDataFlag8Dirty != 0L) {
                ObservableField<Boolean> dashboardDataFlag8 = dashboardData != null ? dashboardData.getInteractive() : null;
                updateRegistration(8, dashboardDataFlag8);
                boolean gridVisible = ViewDataBinding.safeUnbox(dashboardDataFlag8 != null ? dashboardDataFlag8.get() : null);
                if (dashboardDataFlag8Dirty != 0L) {
                    dirtyFlags |= gridVisible ? 0x4000000L : 0x2000000L;
                }
                gridVisibility = gridVisible ? View.VISIBLE : View.GONE;
            } else {
                gridVisibility = 0;
            }
            long dashboardDataFlag9Dirty = dirtyFlags & 0x41200L;
            if (dashboardDataFlag9Dirty != 0L) {
                ObservableField<Boolean> dashboardDataFlag9 = dashboardData != null ? dashboardData.getRefreshing() : null;
                updateRegistration(9, dashboardDataFlag9);
                boolean revertVisible = ViewDataBinding.safeUnbox(dashboardDataFlag9 != null ? dashboardDataFlag9.get() : null);
                if (dashboardDataFlag9Dirty != 0L) {
                    dirtyFlags |= revertVisible ? 0x4000000000000L : 0x2000000000000L;
                }
                revertVisibility = revertVisible ? View.VISIBLE : View.GONE;
            } else {
                revertVisibility = 0;
            }
            if ((dirtyFlags & 0x41400L) != 0L) {
                ObservableField<Boolean> dashboardDataFlag10 = dashboardData != null ? dashboardData.getOpenState() : null;
                updateRegistration(10, dashboardDataFlag10);
                revertSelected = ViewDataBinding.safeUnbox(dashboardDataFlag10 != null ? dashboardDataFlag10.get() : null);
            } else {
                revertSelected = false;
            }
        } else {
            fullscreenAlpha = 0.0F;
            fullscreenVisibility = 0;
            fullscreenSelected = false;
            fullscreenEnabled = false;
            gridAlpha = 0.0F;
            gridVisibility = 0;
            gridEnabled = false;
            gridSelected = false;
            exitVisibility = 0;
            exitSelected = false;
            revertVisibility = 0;
            revertSelected = false;
        }
        double actorX;
        double actorY;
        double actorScale;
        double actorRotation;
        // 0x7c080 is invalidateAll, the actor object bit 0x80 and the four property bits 0x4000 to
        // 0x20000; each value below also checks its own narrower mask.
        if ((dirtyFlags & 0x7c080L) != 0L) {
            // A value is read only when its own property bit, 0x80 or 0x40000 is set, otherwise
            // 0.0; for example, after a BR.x notice only actorX is read, and actorY stays 0.0 but
            // is not applied, since the y update uses the same 0x60080 mask.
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
            // View.setAlpha exists only from API level 11, so older builds keep full opacity and
            // only the enabled state changes.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.imageFirst.setAlpha(fullscreenAlpha);
            }
            ViewBindingAdapters.setEnabled(this.imageFirst, fullscreenEnabled);
        }
        // Listeners are set only on a full invalidation pass; a setter or field change never
        // reattaches them.
        if ((dirtyFlags & 0x40000L) != 0L) {
            this.imageFirst.setOnClickListener(mCallback1);
            this.imageSecond.setOnClickListener(mCallback3);
            this.imageThird.setOnClickListener(mCallback2);
            this.imageFourth.setOnClickListener(mCallback4);
            this.textFirst.setOnClickListener(mCallback5);
            this.textSecond.setOnClickListener(mCallback6);
            this.textThird.setOnClickListener(mCallback7);
            this.textFourth.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x41020L) != 0L) {
            this.imageFirst.setVisibility(fullscreenVisibility);
        }
        // All dimensions are applied together under the flag mask; imageFirst uses one margin
        // value for both start and bottom, and the container uses layoutMargin for both end and
        // bottom.
        if ((dirtyFlags & 0x40800L) != 0L) {
            ViewBindingAdapters.setLayoutWidth(this.imageFirst, imageFirstSize);
            ViewBindingAdapters.setLayoutMarginStart(this.imageFirst, imageFirstMargin);
            ViewBindingAdapters.setLayoutMarginBottom(this.imageFirst, imageFirstMargin);
            ViewBindingAdapters.setLayoutHeight(this.imageFirst, imageFirstSize);
            ViewBindingAdapters.setLayoutMarginTop(this.imageFirst, imageFirstMarginTop);
            ViewBindingAdapters.setLayoutWidth(this.imageSecond, imageSecondSize);
            ViewBindingAdapters.setLayoutMarginEnd(this.imageSecond, imageSecondMarginEnd);
            ViewBindingAdapters.setLayoutHeight(this.imageSecond, imageSecondSize);
            ViewBindingAdapters.setLayoutMarginTop(this.imageSecond, imageSecondMarginTop);
            ViewBindingAdapters.setLayoutWidth(this.imageThird, imageThirdSize);
            ViewBindingAdapters.setLayoutMarginEnd(this.imageThird, imageThirdMarginEnd);
            ViewBindingAdapters.setLayoutHeight(this.imageThird, imageThirdSize);
            ViewBindingAdapters.setLayoutMarginTop(this.imageThird, imageThirdMarginTop);
            ViewBindingAdapters.setLayoutWidth(this.imageFourth, imageFourthSize);
            ViewBindingAdapters.setLayoutMarginStart(this.imageFourth, imageFourthMarginStart);
            ViewBindingAdapters.setLayoutMarginEnd(this.imageFourth, imageFourthMarginEnd);
            ViewBindingAdapters.setLayoutHeight(this.imageFourth, imageFourthSize);
            ViewBindingAdapters.setLayoutMarginTop(this.imageFourth, imageFourthMarginTop);
            ViewBindingAdapters.setLayoutWidth(this.container, layoutWidth);
            ViewBindingAdapters.setLayoutMarginStart(this.container, layoutMarginStart);
            ViewBindingAdapters.setLayoutMarginEnd(this.container, layoutMargin);
            ViewBindingAdapters.setLayoutMarginBottom(this.container, layoutMargin);
            ViewBindingAdapters.setLayoutMarginTop(this.textFirst, textFirstMarginTop);
            ViewBindingAdapters.setLayoutMarginBottom(this.textSecond, textSecondMarginBottom);
            ViewBindingAdapters.setLayoutMarginTop(this.textSecond, textSecondMarginTop);
            ViewBindingAdapters.setTextSize(this.textSecond, textSecondTextSize);
            ViewBindingAdapters.setLayoutMarginBottom(this.textThird, textThirdMarginBottom);
            ViewBindingAdapters.setLayoutMarginTop(this.textThird, textThirdMarginTop);
            ViewBindingAdapters.setTextSize(this.textThird, textThirdTextSize);
            ViewBindingAdapters.setLayoutMarginBottom(this.textFourth, textFourthMarginBottom);
            ViewBindingAdapters.setLayoutMarginTop(this.textFourth, textFourthMarginTop);
            ViewBindingAdapters.setTextSize(this.textFourth, textFourthTextSize);
        }
        // The selected state of each image comes from its own observable field: imageFirst from id
        // 1, imageSecond from id 2, imageThird from id 4 and imageFourth from id 10.
        if ((dirtyFlags & 0x41002L) != 0L) {
            ViewBindingAdapters.setSelected(this.imageFirst, fullscreenSelected);
        }
        if ((dirtyFlags & 0x41040L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.imageSecond.setAlpha(gridAlpha);
            }
            ViewBindingAdapters.setEnabled(this.imageSecond, gridEnabled);
        }
        if ((dirtyFlags & 0x41100L) != 0L) {
            this.imageSecond.setVisibility(gridVisibility);
        }
        if ((dirtyFlags & 0x41004L) != 0L) {
            ViewBindingAdapters.setSelected(this.imageSecond, gridSelected);
        }
        if ((dirtyFlags & 0x41008L) != 0L) {
            this.imageThird.setVisibility(exitVisibility);
        }
        if ((dirtyFlags & 0x41010L) != 0L) {
            ViewBindingAdapters.setSelected(this.imageThird, exitSelected);
        }
        if ((dirtyFlags & 0x41200L) != 0L) {
            this.imageFourth.setVisibility(revertVisibility);
        }
        if ((dirtyFlags & 0x41400L) != 0L) {
            ViewBindingAdapters.setSelected(this.imageFourth, revertSelected);
        }
        // Actor transforms go to the four text views: rotation to textFirst, scale to textSecond,
        // x to textThird and y to textFourth, each behind the same mask that read its value.
        if ((dirtyFlags & 0x44080L) != 0L) {
            ViewTransformAdapters.bindRotate(this.textFirst, actorRotation);
        }
        if ((dirtyFlags & 0x48080L) != 0L) {
            ViewTransformAdapters.bindScale(this.textSecond, actorScale);
        }
        if ((dirtyFlags & 0x50080L) != 0L) {
            ViewTransformAdapters.bindTranset(this.textThird, actorX);
        }
        if ((dirtyFlags & 0x60080L) != 0L) {
            ViewTransformAdapters.bindTranset(this.textFourth, actorY);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 7: {
                CmStageDashboardView stageView = mStageView;
                if (stageView != null) {
                    stageView.onTranXClick(view);
                }
                break;
            }
            case 1: {
                CmStageDashboardView stageView = mStageView;
                if (stageView != null) {
                    stageView.onFullscreenClick(view);
                }
                break;
            }
            case 5: {
                CmStageDashboardView stageView = mStageView;
                if (stageView != null) {
                    stageView.onRotateClick(view);
                }
                break;
            }
            case 8: {
                CmStageDashboardView stageView = mStageView;
                if (stageView != null) {
                    stageView.onTranYClick(view);
                }
                break;
            }
            case 3: {
                CmStageDashboardView stageView = mStageView;
                if (stageView != null) {
                    stageView.onGridClick(view);
                }
                break;
            }
            case 6: {
                CmStageDashboardView stageView = mStageView;
                if (stageView != null) {
                    stageView.onScaleClick(view);
                }
                break;
            }
            case 2: {
                CmStageDashboardView stageView = mStageView;
                if (stageView != null) {
                    stageView.onExit();
                }
                break;
            }
            case 4: {
                CmStageDashboardView stageView = mStageView;
                if (stageView != null) {
                    stageView.onRevertClick(view);
                }
                break;
            }
            default:
                break;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both dirty words start with every bit set; the invalidateAll call at the end of the
     * constructor replaces that with 0x40000 in mDirtyFlags and 0 here, and executeBindings clears
     * both words on each pass.
     */
    private long mDirtyFlags_extra = 0xffffffffffffffffL;
}
