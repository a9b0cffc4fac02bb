/*
 * Binds an `ActorVO`, a Boolean edit mode and an `ActorActionListener` to the views of an editable
 * actor item. Setters set dirty bits: 0x1 for the actor, 0x2 for edit mode and 0x4 for the
 * handler. Bit 0x80 means rebind everything. The actor is also observed, so its editStatus,
 * checked, name, uploading and progress changes set bits through `onFieldChange`.
 * `executeBindings` takes and clears the bits, derives only the values whose masks are dirty, and
 * then writes sizes, margins, visibility, text and click handling. Five `ItemClickListener`s
 * return clicks to `onItemClick` with an id from 1 to 5, and that id selects the handler method to
 * call.
 */
package com.melberix.creativecenter.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewBindingAdapters;
import com.melberix.creativecenter.adapter.ViewTransformAdapters;
import com.melberix.creativecenter.customview.CreativeRoundStrokeImageView2;
import com.melberix.creativecenter.listener.ItemClickListener;
import com.melberix.creativecenter.ui.ActorActionListener;
import com.melberix.creativestore.bean.ActorVO;

public class CreativeItemEditBackgroundBindingImpl extends CreativeItemEditBackgroundBinding implements ItemClickListener.OnItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views have ids but no binding expressions, so they are found by id into slots
        // 10 and 9.
        sViewsWithIds.put(R.id.group_panel, 10);
        sViewsWithIds.put(R.id.click_overlay, 9);
    }
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback4;
    private long mDirtyFlags = -1L;

    public CreativeItemEditBackgroundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CreativeItemEditBackgroundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for observing the actor.
        super(bindingComponent, root, 1,
                (ConstraintLayout) bindings[0],
                (Group) bindings[10],
                (ImageView) bindings[6],
                (ImageView) bindings[5],
                (ImageView) bindings[4],
                (ProgressBar) bindings[7],
                (ImageView) bindings[2],
                (CreativeRoundStrokeImageView2) bindings[1],
                (ImageView) bindings[8],
                (View) bindings[9],
                (TextView) bindings[3]
        );
        this.avatarImage.setTag(null);
        this.closeIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.nameLabel.setTag(null);
        this.retryIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.selectIcon.setTag(null);
        this.strokeImage.setTag(null);
        this.uploadProgress.setTag(null);
        setRootTag(root);
        // Each listener carries this binding and a source id. `onItemClick` switches on that id,
        // so the numbers here must match its cases.
        mCallback3 = new ItemClickListener(this, 3);
        mCallback1 = new ItemClickListener(this, 1);
        mCallback5 = new ItemClickListener(this, 5);
        mCallback2 = new ItemClickListener(this, 2);
        mCallback4 = new ItemClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x80 is contained in every mask tested in `executeBindings`, so a full
            // invalidation runs every block.
            mDirtyFlags = 0x80L;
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
        if (BindingIds.editMode == variableId) {
            setEditMode((java.lang.Boolean) variable);
        } else if (BindingIds.actor == variableId) {
            setActor((ActorVO) variable);
        } else if (BindingIds.actionHandler == variableId) {
            setActionHandler((ActorActionListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEditMode(@Nullable java.lang.Boolean EditMode) {
        this.editMode = EditMode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.editMode);
        super.requestRebind();
    }

    @Override
    public void setActor(@Nullable ActorVO Actor) {
        // Re-registers local field 0 onto the new actor before storing it, so that actor's
        // property changes reach `onFieldChange` case 0.
        updateRegistration(0, Actor);
        this.actor = Actor;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.actor);
        super.requestRebind();
    }

    @Override
    public void setActionHandler(@Nullable ActorActionListener ActionHandler) {
        this.actionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.actionHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return handleActorChecked((ActorVO) object, fieldId);
        }
        return false;
    }

    private boolean handleActorChecked(ActorVO Actor, int fieldId) {
        // An editStatus change sets 0x1, the same bit as replacing the actor, so every
        // actor-dependent value is recomputed. The other properties map to checked 0x8, name 0x10,
        // uploading 0x20 and progress 0x40. Returning true makes the base class schedule a rebind;
        // unknown ids return false.
        if (fieldId == BindingIds.editStatus) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BindingIds.checked) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BindingIds.name) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BindingIds.uploading) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BindingIds.progress) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean editMode = this.editMode;
        ActorVO actor = this.actor;
        ActorActionListener actionHandler = this.actionHandler;
        String actorName = null;

        // Mask 0xe3 covers actor, edit mode, uploading, progress and full invalidation.
        // `safeUnbox` turns a null edit mode into false, so `notEditMode` becomes true. Bit 0x400
        // is set only when edit mode is true, and it gates the avatar edit-visibility work below.
        long editModeDirty = dirtyFlags & 0xe3L;
        boolean notEditMode;
        if (editModeDirty != 0) {
            notEditMode = !ViewDataBinding.safeUnbox(editMode);
            if (editModeDirty != 0) {
                if (notEditMode) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            notEditMode = false;
        }

        boolean actorEditStatus;
        boolean actorEditStatusBoolean;
        int actorCheckedViewVISIBLEViewGONE;
        // Mask 0xf9 covers actor, checked, name, uploading, progress and full invalidation. A null
        // actor yields false and a null name throughout.
        if ((dirtyFlags & 0xf9L) != 0) {
            if ((dirtyFlags & 0xe1L) != 0) {
                actorEditStatus = (actor != null) ? actor.isEditStatus() : false;
                if ((dirtyFlags & 0x4e1L) != 0) {
                    if (actorEditStatus) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                    // The complement of edit status: avatar and select are clickable only in edit
                    // status, and the close icon is clickable only outside it.
                    actorEditStatusBoolean = !actorEditStatus;
                } else {
                    actorEditStatusBoolean = false;
                }
            } else {
                actorEditStatus = false;
                actorEditStatusBoolean = false;
            }
            long checkedDirty = dirtyFlags & 0x89L;
            if (checkedDirty != 0) {
                boolean actorChecked = (actor != null) ? actor.isSelected() : false;
                if (checkedDirty != 0) {
                    if (actorChecked) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // For example, `actor.isSelected()` returning true makes the retry icon VISIBLE;
                // false or a null actor makes it GONE.
                actorCheckedViewVISIBLEViewGONE = actorChecked ? View.VISIBLE : View.GONE;
            } else {
                actorCheckedViewVISIBLEViewGONE = 0;
            }
            if ((dirtyFlags & 0x91L) != 0 && actor != null) {
                actorName = actor.getName();
            }
        } else {
            actorEditStatus = false;
            actorEditStatusBoolean = false;
            actorCheckedViewVISIBLEViewGONE = 0;
        }

        long actionHandlerDirty = dirtyFlags & 0x84L;
        float rootWidth;
        float avatarSize;
        float selectSize;
        float selectTopMargin;
        float moreIconSize;
        float moreIconTopMargin;
        float progressSize;
        float strokeSize;
        float strokeStartMargin;
        float closeSize;
        float nameStartMargin;
        float nameEndMargin;
        if (actionHandlerDirty != 0) {
            // A null handler counts as not editing. When editing, the root width is
            // `creative_dp_96`, the avatar, select, close, more and progress views are
            // `creative_dp_54`, and the stroke image is `creative_dp_78` with start margin
            // `creative_dp_6`. Otherwise they are `creative_dp_90`, `creative_dp_42`, and
            // `creative_dp_62` with `creative_dp_106`.
            boolean actionHandlerBoolean = (actionHandler != null) ? actionHandler.isEditing() : false;
            if (actionHandlerDirty != 0) {
                if (actionHandlerBoolean) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x2000000L;
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags |= 0x20000000L;
                    dirtyFlags |= 0x80000000L;
                    dirtyFlags |= 0x200000000L;
                    dirtyFlags |= 0x800000000L;
                    dirtyFlags |= 0x2000000000L;
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x1000000L;
                    dirtyFlags |= 0x4000000L;
                    dirtyFlags |= 0x10000000L;
                    dirtyFlags |= 0x40000000L;
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags |= 0x400000000L;
                    dirtyFlags |= 0x1000000000L;
                    dirtyFlags |= 0x10000000000L;
                }
            }

            // Sizes and margins depend on whether the handler is in editing mode
            Resources moreIconResources = moreIcon.getResources();
            moreIconTopMargin = actionHandlerBoolean ? moreIconResources.getDimension(R.dimen.creative_dp_12) : moreIconResources.getDimension(R.dimen.creative_dp_116);
            progressSize = actionHandlerBoolean ? uploadProgress.getResources().getDimension(R.dimen.creative_dp_54) : uploadProgress.getResources().getDimension(R.dimen.creative_dp_42);
            nameStartMargin = nameLabel.getResources().getDimension(actionHandlerBoolean ? R.dimen.creative_dp_104 : R.dimen.creative_dp_98);
            nameEndMargin = nameLabel.getResources().getDimension(actionHandlerBoolean ? R.dimen.creative_dp_20 : R.dimen.creative_dp_18);
            strokeSize = actionHandlerBoolean ? strokeImage.getResources().getDimension(R.dimen.creative_dp_78) : strokeImage.getResources().getDimension(R.dimen.creative_dp_62);
            avatarSize = avatarImage.getResources().getDimension(actionHandlerBoolean ? R.dimen.creative_dp_54 : R.dimen.creative_dp_42);
            strokeStartMargin = actionHandlerBoolean ? strokeImage.getResources().getDimension(R.dimen.creative_dp_6) : strokeImage.getResources().getDimension(R.dimen.creative_dp_106);
            selectSize = selectIcon.getResources().getDimension(actionHandlerBoolean ? R.dimen.creative_dp_54 : R.dimen.creative_dp_42);
            rootWidth = actionHandlerBoolean ? rootLayout.getResources().getDimension(R.dimen.creative_dp_96) : rootLayout.getResources().getDimension(R.dimen.creative_dp_90);
            selectTopMargin = actionHandlerBoolean ? selectIcon.getResources().getDimension(R.dimen.creative_dp_20) : selectIcon.getResources().getDimension(R.dimen.creative_dp_12);
            closeSize = actionHandlerBoolean ? closeIcon.getResources().getDimension(R.dimen.creative_dp_54) : closeIcon.getResources().getDimension(R.dimen.creative_dp_42);
            moreIconSize = actionHandlerBoolean ? moreIconResources.getDimension(R.dimen.creative_dp_54) : moreIconResources.getDimension(R.dimen.creative_dp_42);
        } else {
            // These zeros are never applied, because the layout writes below are guarded by the
            // same 0x84 mask.
            moreIconTopMargin = 0.0F;
            strokeSize = 0.0F;
            strokeStartMargin = 0.0F;
            rootWidth = 0.0F;
            moreIconSize = 0.0F;
            progressSize = 0.0F;
            selectSize = 0.0F;
            closeSize = 0.0F;
            nameStartMargin = 0.0F;
            avatarSize = 0.0F;
            selectTopMargin = 0.0F;
            nameEndMargin = 0.0F;
        }

        if ((dirtyFlags & 0x400L) != 0) {
            if (actor != null) {
                // Reached only when edit mode is true. It re-reads edit status in case the actor
                // block above was skipped, for example when only edit mode changed.
                actorEditStatus = actor.isEditStatus();
            }
            if ((dirtyFlags & 0x4e1L) != 0) {
                if (actorEditStatus) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }

        boolean actorUploading;
        // Bit 0x2000 is set only when edit status is true, so uploading is read from the actor
        // only for an actor in edit status.
        if ((dirtyFlags & 0x2000L) != 0 && actor != null) {
            actorUploading = actor.isUploading();
        } else {
            actorUploading = false;
        }

        int avatarEditVisibility;
        int uploadProgressActorViewGONEViewVISIBLE;
        if ((dirtyFlags & 0x4e1L) != 0) {
            // Uploading only counts while the actor is being edited
            if (!actorEditStatus) {
                actorUploading = false;
            }
            if ((dirtyFlags & 0xe1L) != 0) {
                if (actorUploading) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {
                if (actorUploading) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            // For example, edit status true and uploading true give a VISIBLE progress bar. Edit
            // status false forces uploading off, giving GONE. The VISIBLE fallback for an undirty
            // mask is never written, because the write is guarded by 0xe1.
            if ((dirtyFlags & 0xe1L) != 0 && !actorUploading) {
                uploadProgressActorViewGONEViewVISIBLE = View.GONE;
            } else {
                uploadProgressActorViewGONEViewVISIBLE = View.VISIBLE;
            }
            if ((dirtyFlags & 0x400L) != 0) {
                // INVISIBLE keeps the avatar's space in the layout while an upload hides it,
                // unlike GONE.
                avatarEditVisibility = actorUploading ? View.INVISIBLE : View.VISIBLE;
            } else {
                avatarEditVisibility = 0;
            }
        } else {
            avatarEditVisibility = 0;
            uploadProgressActorViewGONEViewVISIBLE = 0;
        }

        long avatarVisibilityDirty = dirtyFlags & 0xe3L;
        // For example, edit mode false gives GONE. Edit mode true with an uploading actor in edit
        // status gives INVISIBLE; otherwise it gives VISIBLE.
        int avatarVisibility = avatarVisibilityDirty != 0 ? (notEditMode ? View.GONE : avatarEditVisibility) : 0;

        if ((dirtyFlags & 0x84L) != 0) {
            ViewBindingAdapters.setLayoutWidth(this.rootLayout, rootWidth);
            ViewBindingAdapters.setLayoutWidth(this.avatarImage, avatarSize);
            ViewBindingAdapters.setLayoutHeight(this.avatarImage, avatarSize);
            ViewBindingAdapters.setLayoutWidth(this.selectIcon, selectSize);
            ViewBindingAdapters.setLayoutHeight(this.selectIcon, selectSize);
            ViewBindingAdapters.setLayoutMarginTop(this.selectIcon, selectTopMargin);
            ViewBindingAdapters.setLayoutWidth(this.moreIcon, moreIconSize);
            ViewBindingAdapters.setLayoutMarginTop(this.moreIcon, moreIconTopMargin);
            ViewBindingAdapters.setLayoutHeight(this.moreIcon, moreIconSize);
            ViewBindingAdapters.setLayoutWidth(this.uploadProgress, progressSize);
            ViewBindingAdapters.setLayoutHeight(this.uploadProgress, progressSize);
            ViewBindingAdapters.setLayoutWidth(this.strokeImage, strokeSize);
            ViewBindingAdapters.setLayoutMarginStart(this.strokeImage, strokeStartMargin);
            ViewBindingAdapters.setLayoutHeight(this.strokeImage, strokeSize);
            ViewBindingAdapters.setLayoutWidth(this.closeIcon, closeSize);
            ViewBindingAdapters.setLayoutHeight(this.closeIcon, closeSize);
            ViewBindingAdapters.setLayoutMarginStart(this.nameLabel, nameStartMargin);
            ViewBindingAdapters.setLayoutMarginEnd(this.nameLabel, nameEndMargin);
        }
        // These transforms run only when the actor is replaced, its edit status changes, or
        // everything is invalidated. Checked, name or progress changes alone do not rerun them.
        if ((dirtyFlags & 0x81L) != 0) {
            ViewTransformAdapters.selectLayout(this.rootLayout, actor);
            ViewTransformAdapters.selectImage(this.avatarImage, actor);
            ViewTransformAdapters.selectImage(this.selectIcon, actor);
            ViewTransformAdapters.lock(this.closeIcon, actor);
            ViewTransformAdapters.actorText(this.nameLabel, actor);
        }
        if (avatarVisibilityDirty != 0) {
            this.avatarImage.setVisibility(avatarVisibility);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // `setOnClick` attaches the callback and sets the view's clickable state from the
            // given boolean, so the listener stays attached even when the view is not clickable.
            ViewBindingAdapter.setOnClick(this.avatarImage, mCallback4, actorEditStatus);
            ViewBindingAdapter.setOnClick(this.selectIcon, mCallback3, actorEditStatus);
            ViewBindingAdapter.setOnClick(this.closeIcon, mCallback5, actorEditStatusBoolean);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The callbacks are final, so they need attaching only on a full invalidation.
            this.moreIcon.setOnClickListener(mCallback2);
            this.retryIcon.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xe1L) != 0) {
            this.uploadProgress.setVisibility(uploadProgressActorViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.retryIcon.setVisibility(actorCheckedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.nameLabel, actorName);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        ActorVO Actor;
        ActorActionListener actionHandler;
        switch (sourceId) {
            case 1: {
                Actor = this.actor;
                actionHandler = this.actionHandler;
                if (actionHandler != null) {
                    actionHandler.onActorDetail(Actor);
                }
                break;
            }
            case 2: {
                Actor = this.actor;
                actionHandler = this.actionHandler;
                if (actionHandler != null) {
                    actionHandler.onActorAdd(Actor);
                }
                break;
            }
            case 3: {
                Actor = this.actor;
                actionHandler = this.actionHandler;
                if (actionHandler != null) {
                    actionHandler.onActorPlay(Actor);
                }
                break;
            }
            case 4: {
                Actor = this.actor;
                actionHandler = this.actionHandler;
                if (actionHandler != null) {
                    actionHandler.onActorCollect(Actor);
                }
                break;
            }
            case 5: {
                Actor = this.actor;
                actionHandler = this.actionHandler;
                if (actionHandler != null) {
                    actionHandler.onActorCheckChanged(Actor, false);
                }
                break;
            }
        }
    }
}
