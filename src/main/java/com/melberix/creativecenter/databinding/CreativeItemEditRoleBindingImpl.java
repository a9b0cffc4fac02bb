/*
 * Binds one actor row in an edit list. It copies an ActorVO's selected, locked, name and
 * edit-status state, plus the presenter's large-layout choice, onto the row's views. It routes
 * seven click targets back to the presenter. Setters and property callbacks only OR bits into the
 * shared dirtyFlags word under the object lock and then request a rebind. executeBindings later
 * takes and clears that word and touches only the views whose bits are set. Every click listener
 * is an ItemClickListener tagged with an id, and onItemClick switches on that id.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.melberix.creativecenter.BR;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.bindingadapter.ActorBindingAdapters;
import com.melberix.creativecenter.bindingadapter.DimensionBinder;
import com.melberix.creativecenter.listener.ItemClickListener;
import com.melberix.creativecenter.presenter.ActorPresenter;
import com.melberix.creativestore.bean.ActorVO;

public class CreativeItemEditRoleBindingImpl extends CreativeItemEditRoleBinding implements ItemClickListener.OnItemClickCallback {

    /**
     * There are no included layouts, so mapBindings resolves only the tagged views and the ids
     * listed in sViewIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // The group view carries no binding tag, so it is located by its id and stored in slot 14
        // of the 15-slot bindings array.
        sViewIds.put(R.id.group, 14);
    }

    /**
     * Dirty bits: 0x1 means the actor was replaced, 0x2 the presenter was replaced, 0x4 selected
     * changed, 0x8 name, 0x10 locked, 0x20 editStatus, and 0x40 means a full rebind. The masks in
     * executeBindings combine these; for example 0x51 is full, locked and actor.
     */
    private long dirtyFlags = -1L;

    public CreativeItemEditRoleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view hierarchy and fills a 15-slot array, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewIds));
    }

    private CreativeItemEditRoleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to super is the number of observable local fields, which matches the single
        // actor registration in slot 0.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (Group) bindings[14], (ImageView) bindings[10], (ImageView) bindings[9], (ImageView) bindings[12], (ImageView) bindings[7], (ImageView) bindings[8], (ImageView) bindings[11], (ImageView) bindings[3], (ImageView) bindings[2], (ImageView) bindings[13], (LinearLayout) bindings[4], (TextView) bindings[6], (TextView) bindings[5], (View) bindings[1]);
        // Clears the tags that mapBindings used to find each view, so the tags do not stay on the
        // views.
        this.rootLayout.setTag(null);
        this.copyIcon.setTag(null);
        this.renameIcon.setTag(null);
        this.lockToggleIcon.setTag(null);
        this.lockIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.deleteIcon.setTag(null);
        this.selectedMark.setTag(null);
        this.shadowImage.setTag(null);
        this.thumbnailImage.setTag(null);
        this.nameLayout.setTag(null);
        this.infoText.setTag(null);
        this.nameText.setTag(null);
        this.backgroundView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Listener ids match the switch in onItemClick: 1 selectedMark, 2 moreIcon, 3 renameIcon,
        // 4 copyIcon, 5 deleteIcon, 6 lockToggleIcon, 7 thumbnailImage.
        mCallback7 = new ItemClickListener(this, 7);
        mCallback2 = new ItemClickListener(this, 2);
        mCallback5 = new ItemClickListener(this, 5);
        mCallback6 = new ItemClickListener(this, 6);
        mCallback3 = new ItemClickListener(this, 3);
        mCallback1 = new ItemClickListener(this, 1);
        mCallback4 = new ItemClickListener(this, 4);
        // Runs after the listeners are created, because the first full pass attaches them to the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Setting 0x40 alone is enough, because every mask tested in
            // executeBindings includes 0x40, so every block runs.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any bit is set, including bits from setters whose rebind
            // has not yet executed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was not taken.
        boolean variableSet = true;
        if (BR.actor == variableId) {
            setActor((ActorVO) variable);
        } else if (BR.presenter == variableId) {
            setActorPresenter((ActorPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActor(@Nullable ActorVO Actor) {
        // Registers the actor as observable field 0 so its property notifications reach
        // onFieldChange. Passing a different actor moves the registration to that object.
        updateRegistration(0, Actor);
        this.mActor = Actor;
        synchronized (this) {
            // Setting 0x1 dirties every actor-driven block, because each actor mask includes this
            // bit.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.actor);
        super.requestRebind();
    }

    @Override
    public void setActorPresenter(@Nullable ActorPresenter ActorPresenter) {
        // The presenter is stored without registering for its changes. isLargeLayout is therefore
        // read only when a presenter is set or on a full rebind.
        this.mPresenter = ActorPresenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the actor, is observed. Any other id reports that nothing changed.
        switch (localFieldId) {
            case 0:
                return onActorChanged((ActorVO) object, fieldId);
        }
        return false;
    }

    private boolean onActorChanged(ActorVO Actor, int fieldId) {
        // BR._all means every property may have changed, so it is treated the same as replacing
        // the actor.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.selected) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.name) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.locked) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.editStatus) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        // An unrecognised property returns false, so no rebind is requested for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String actorName = null;
        ActorVO actor = this.mActor;
        ActorPresenter presenter = this.mPresenter;
        boolean largeLayout = false;
        int selectedVisibility;
        boolean notEditStatus;
        int lockedVisibility;
        boolean editStatus;
        // 0x7d covers full, editStatus, locked, name, selected and actor. The presenter bit is
        // left out because nothing in this block reads the presenter.
        if ((dirtyFlags & 0x7dL) != 0) {
            selectedVisibility = View.GONE;
            if ((dirtyFlags & 0x51L) != 0) {
                // A null actor counts as unlocked. Trace: locked true gives VISIBLE, while false
                // or a null actor gives GONE.
                boolean locked = (actor != null) ? actor.isLocked() : false;
                if ((dirtyFlags & 0x51L) != 0) {
                    dirtyFlags |= (locked) ? 0x1000000000000L : 0x800000000000L;
                }
                lockedVisibility = locked ? View.VISIBLE : View.GONE;
            } else {
                // This 0 is never applied, because lockIcon visibility is set only under the same
                // 0x51 mask.
                lockedVisibility = 0;
            }
            if ((dirtyFlags & 0x45L) != 0) {
                // Trace: selected true turns the GONE default into VISIBLE; false or a null actor
                // leaves it GONE.
                boolean selected = (actor != null) ? actor.isSelected() : false;
                if ((dirtyFlags & 0x45L) != 0) {
                    dirtyFlags |= (selected) ? 0x4000000000L : 0x2000000000L;
                }
                if (selected) {
                    selectedVisibility = View.VISIBLE;
                }
            } else {
                // As with the lock icon, this placeholder is never applied, because selectedMark
                // visibility is written only under 0x45.
                selectedVisibility = 0;
            }
            // A null actor leaves actorName null, and the name text is then set from null.
            if ((dirtyFlags & 0x49L) != 0 && actor != null) {
                actorName = actor.getName();
            }
            if ((dirtyFlags & 0x61L) != 0) {
                // editStatus decides whether the edit icons are clickable, and its negation
                // decides whether the thumbnail is.
                editStatus = (actor != null) ? actor.isEditStatus() : false;
                notEditStatus = !editStatus;
            } else {
                editStatus = false;
                notEditStatus = false;
            }
        } else {
            lockedVisibility = 0;
            editStatus = false;
            selectedVisibility = 0;
            notEditStatus = false;
        }
        // The dimensions stay 0 unless the presenter bit or a full rebind is set, and they are
        // applied only under that same 0x42 mask.
        float rootWidth = 0;
        float copyIconSize = 0;
        float copyIconMargin = 0;
        float renameIconSize = 0;
        float renameIconMargin = 0;
        float lockToggleIconSize = 0;
        float lockToggleIconMargin = 0;
        float lockIconSize = 0;
        float moreIconSize = 0;
        float moreIconMargin = 0;
        float deleteIconSize = 0;
        float deleteIconMargin = 0;
        float selectedMarkSize = 0;
        float selectedMarkPadding = 0;
        float shadowImageSize = 0;
        float shadowImagePadding = 0;
        float thumbnailSize = 0;
        float thumbnailMargin = 0;
        float nameLayoutPadding = 0;
        float infoTextSize = 0;
        float nameTextSize = 0;
        if ((dirtyFlags & 0x42L) != 0) {
            if (presenter != null) {
                // A null presenter leaves largeLayout false, so the row uses the smaller set of
                // dimension resources.
                largeLayout = presenter.isLargeLayout();
            }
            if ((dirtyFlags & 0x42L) != 0) {
                if (largeLayout) {
                    dirtyFlags |= 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x100000L | 0x400000L
                            | 0x1000000L | 0x4000000L | 0x10000000L | 0x40000000L | 0x100000000L | 0x400000000L
                            | 0x1000000000L | 0x10000000000L | 0x40000000000L | 0x100000000000L | 0x400000000000L
                            | 0x4000000000000L | 0x10000000000000L;
                } else {
                    dirtyFlags |= 0x80L | 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x200000L
                            | 0x800000L | 0x2000000L | 0x8000000L | 0x20000000L | 0x80000000L | 0x200000000L
                            | 0x800000000L | 0x8000000000L | 0x20000000000L | 0x80000000000L | 0x200000000000L
                            | 0x2000000000000L | 0x8000000000000L;
                }
            }
            // Each value picks one of two dimen resources by largeLayout, and getDimension returns
            // it in pixels. For example, with largeLayout false, rootWidth comes from
            // creative_dp_84, and with true it comes from creative_dp_90.
            renameIconSize = largeLayout ? this.renameIcon.getResources().getDimension(R.dimen.creative_dp_52) : this.renameIcon.getResources().getDimension(R.dimen.creative_dp_48);
            copyIconSize = largeLayout ? this.copyIcon.getResources().getDimension(R.dimen.creative_dp_52) : this.copyIcon.getResources().getDimension(R.dimen.creative_dp_48);
            thumbnailMargin = largeLayout ? this.thumbnailImage.getResources().getDimension(R.dimen.creative_dp_40) : this.thumbnailImage.getResources().getDimension(R.dimen.creative_dp_38);
            copyIconMargin = largeLayout ? this.copyIcon.getResources().getDimension(R.dimen.creative_dp_40) : this.copyIcon.getResources().getDimension(R.dimen.creative_dp_38);
            shadowImageSize = largeLayout ? this.shadowImage.getResources().getDimension(R.dimen.creative_dp_54) : this.shadowImage.getResources().getDimension(R.dimen.creative_dp_50);
            thumbnailSize = largeLayout ? this.thumbnailImage.getResources().getDimension(R.dimen.creative_dp_52) : this.thumbnailImage.getResources().getDimension(R.dimen.creative_dp_48);
            rootWidth = largeLayout ? this.rootLayout.getResources().getDimension(R.dimen.creative_dp_90) : this.rootLayout.getResources().getDimension(R.dimen.creative_dp_84);
            lockToggleIconMargin = largeLayout ? this.lockToggleIcon.getResources().getDimension(R.dimen.creative_dp_40) : this.lockToggleIcon.getResources().getDimension(R.dimen.creative_dp_38);
            moreIconMargin = this.moreIcon.getResources().getDimension(largeLayout ? R.dimen.creative_dp_26 : R.dimen.creative_dp_12);
            lockIconSize = largeLayout ? this.lockIcon.getResources().getDimension(R.dimen.creative_dp_16) : this.lockIcon.getResources().getDimension(R.dimen.creative_dp_10);
            shadowImagePadding = largeLayout ? this.shadowImage.getResources().getDimension(R.dimen.creative_dp_24) : this.shadowImage.getResources().getDimension(R.dimen.creative_dp_20);
            nameLayoutPadding = largeLayout ? this.nameLayout.getResources().getDimension(R.dimen.creative_dp_98) : this.nameLayout.getResources().getDimension(R.dimen.creative_dp_92);
            selectedMarkSize = largeLayout ? this.selectedMark.getResources().getDimension(R.dimen.creative_dp_74) : this.selectedMark.getResources().getDimension(R.dimen.creative_dp_72);
            moreIconSize = largeLayout ? this.moreIcon.getResources().getDimension(R.dimen.creative_dp_52) : this.moreIcon.getResources().getDimension(R.dimen.creative_dp_48);
            deleteIconMargin = largeLayout ? this.deleteIcon.getResources().getDimension(R.dimen.creative_dp_40) : this.deleteIcon.getResources().getDimension(R.dimen.creative_dp_38);
            renameIconMargin = largeLayout ? this.renameIcon.getResources().getDimension(R.dimen.creative_dp_72) : this.renameIcon.getResources().getDimension(R.dimen.creative_dp_58);
            deleteIconSize = largeLayout ? this.deleteIcon.getResources().getDimension(R.dimen.creative_dp_52) : this.deleteIcon.getResources().getDimension(R.dimen.creative_dp_48);
            lockToggleIconSize = largeLayout ? this.lockToggleIcon.getResources().getDimension(R.dimen.creative_dp_52) : this.lockToggleIcon.getResources().getDimension(R.dimen.creative_dp_48);
            infoTextSize = largeLayout ? this.infoText.getResources().getDimension(R.dimen.creative_dp_16) : this.infoText.getResources().getDimension(R.dimen.creative_dp_10);
            selectedMarkPadding = largeLayout ? this.selectedMark.getResources().getDimension(R.dimen.creative_dp_6) : this.selectedMark.getResources().getDimension(R.dimen.creative_dp_100);
            nameTextSize = largeLayout ? this.nameText.getResources().getDimension(R.dimen.creative_dp_22) : this.nameText.getResources().getDimension(R.dimen.creative_dp_18);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Each icon receives the same value for width and height, with its margin or padding
            // applied between those calls.
            DimensionBinder.setWidth(this.rootLayout, rootWidth);
            DimensionBinder.setWidth(this.copyIcon, copyIconSize);
            DimensionBinder.setMargin(this.copyIcon, copyIconMargin);
            DimensionBinder.setHeight(this.copyIcon, copyIconSize);
            DimensionBinder.setWidth(this.renameIcon, renameIconSize);
            DimensionBinder.setMargin(this.renameIcon, renameIconMargin);
            DimensionBinder.setHeight(this.renameIcon, renameIconSize);
            DimensionBinder.setWidth(this.lockToggleIcon, lockToggleIconSize);
            DimensionBinder.setMargin(this.lockToggleIcon, lockToggleIconMargin);
            DimensionBinder.setHeight(this.lockToggleIcon, lockToggleIconSize);
            DimensionBinder.setWidth(this.lockIcon, lockIconSize);
            DimensionBinder.setHeight(this.lockIcon, lockIconSize);
            DimensionBinder.setWidth(this.moreIcon, moreIconSize);
            DimensionBinder.setMargin(this.moreIcon, moreIconMargin);
            DimensionBinder.setHeight(this.moreIcon, moreIconSize);
            DimensionBinder.setWidth(this.deleteIcon, deleteIconSize);
            DimensionBinder.setMargin(this.deleteIcon, deleteIconMargin);
            DimensionBinder.setHeight(this.deleteIcon, deleteIconSize);
            DimensionBinder.setWidth(this.selectedMark, selectedMarkSize);
            DimensionBinder.setPadding(this.selectedMark, selectedMarkPadding);
            DimensionBinder.setHeight(this.selectedMark, selectedMarkSize);
            DimensionBinder.setWidth(this.shadowImage, shadowImageSize);
            DimensionBinder.setPadding(this.shadowImage, shadowImagePadding);
            DimensionBinder.setHeight(this.shadowImage, shadowImageSize);
            DimensionBinder.setWidth(this.thumbnailImage, thumbnailSize);
            DimensionBinder.setMargin(this.thumbnailImage, thumbnailMargin);
            DimensionBinder.setHeight(this.thumbnailImage, thumbnailSize);
            DimensionBinder.setPadding(this.nameLayout, nameLayoutPadding);
            DimensionBinder.setTextSize(this.infoText, infoTextSize);
            DimensionBinder.setTextSize(this.nameText, nameTextSize);
        }
        // Icon state, thumbnail, text colours, info text and background are redone only when the
        // actor is replaced or on a full rebind. Single-property bits such as selected or locked
        // do not reach this block.
        if ((dirtyFlags & 0x41L) != 0) {
            ActorBindingAdapters.bindIconState(this.copyIcon, actor);
            ActorBindingAdapters.bindIconState(this.renameIcon, actor);
            ActorBindingAdapters.bindLockToggle(this.lockToggleIcon, actor);
            ActorBindingAdapters.bindIconState(this.lockIcon, actor);
            ActorBindingAdapters.bindIconState(this.moreIcon, actor);
            ActorBindingAdapters.bindIconState(this.deleteIcon, actor);
            ActorBindingAdapters.bindThumbnail(this.thumbnailImage, actor);
            ActorBindingAdapters.bindTextColor(this.infoText, actor);
            ActorBindingAdapters.bindInfoText(this.infoText, actor);
            ActorBindingAdapters.bindTextColor(this.nameText, actor);
            ActorBindingAdapters.bindBackground(this.backgroundView, actor);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // setOnClick attaches the listener and also sets clickability. For example, when
            // editStatus is true, copy, rename, lock toggle and delete become clickable and the
            // thumbnail does not; when it is false, the reverse holds.
            ViewBindingAdapter.setOnClick(this.copyIcon, mCallback4, editStatus);
            ViewBindingAdapter.setOnClick(this.renameIcon, mCallback3, editStatus);
            ViewBindingAdapter.setOnClick(this.lockToggleIcon, mCallback6, editStatus);
            ViewBindingAdapter.setOnClick(this.deleteIcon, mCallback5, editStatus);
            ViewBindingAdapter.setOnClick(this.thumbnailImage, mCallback7, notEditStatus);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // Shows the lock icon only for a locked actor.
            this.lockIcon.setVisibility(lockedVisibility);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // These two listeners do not depend on any data, so they are attached only on a full
            // rebind.
            this.moreIcon.setOnClickListener(mCallback2);
            this.selectedMark.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // Shows the selection mark only when the actor is selected.
            this.selectedMark.setVisibility(selectedVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // Rewrites the name text on a name change, an actor swap or a full rebind.
            TextViewBindingAdapter.setText(this.nameText, actorName);
        }
    }
    /**
     * Created once in the constructor and final, so swapping the actor or presenter never replaces
     * the listeners.
     */
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback4;

    @Override
    public final void onItemClick(int callbackId, View callbackArg_0) {
        // The presenter and actor are read at click time, so a click uses the latest values even
        // if the rebind has not run yet. A null presenter makes the click do nothing. The actor is
        // passed as is, even when it is null.
        switch (callbackId) {
            case 1: {
                ActorPresenter presenter = this.mPresenter;
                boolean presenterNotNull = false;
                ActorVO actor = this.mActor;


                presenterNotNull = presenter != null;
                if (presenterNotNull) {


                    presenter.onSelectedClick(actor);
                }
                break;
            }
            case 2: {
                ActorPresenter presenter = this.mPresenter;
                boolean presenterNotNull = false;
                ActorVO actor = this.mActor;


                presenterNotNull = presenter != null;
                if (presenterNotNull) {


                    presenter.onMoreClick(actor);
                }
                break;
            }
            case 3: {
                boolean presenterNotNull = false;
                ActorPresenter presenter = this.mPresenter;
                ActorVO actor = this.mActor;


                presenterNotNull = presenter != null;
                if (presenterNotNull) {


                    presenter.onRenameClick(actor);
                }
                break;
            }
            case 4: {
                boolean presenterNotNull = false;
                ActorPresenter presenter = this.mPresenter;
                ActorVO actor = this.mActor;


                presenterNotNull = presenter != null;
                if (presenterNotNull) {


                    presenter.onCopyClick(actor);
                }
                break;
            }
            case 5: {
                ActorVO actor = this.mActor;
                boolean presenterNotNull = false;
                ActorPresenter presenter = this.mPresenter;


                presenterNotNull = presenter != null;
                if (presenterNotNull) {


                    presenter.onDeleteClick(actor);
                }
                break;
            }
            case 6: {
                ActorPresenter presenter = this.mPresenter;
                ActorVO actor = this.mActor;
                boolean presenterNotNull = false;


                presenterNotNull = presenter != null;
                if (presenterNotNull) {


                    presenter.onLockToggleClick(actor);
                }
                break;
            }
            case 7: {
                ActorVO actor = this.mActor;
                ActorPresenter presenter = this.mPresenter;
                boolean presenterNotNull = false;


                presenterNotNull = presenter != null;
                if (presenterNotNull) {


                    // Only the thumbnail click passes a second argument, and that argument is
                    // always false.
                    presenter.onActorClick(actor, false);
                }
                break;
            }
        }
    }

}
