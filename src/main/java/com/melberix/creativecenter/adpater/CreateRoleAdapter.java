/*
 * Feeds a RecyclerView with one row per ActorVO from a list the caller owns, choosing a role,
 * background or empty layout for each row, and keeps every bound row in step with its actor
 * through data-binding property callbacks. Rows write back into shared adapter state.
 * selectedPosition tracks the selected actor, so a click can deselect it. editingActor tracks the
 * one actor whose row shows its edit icons, so putting a second row into edit clears the first.
 * During a drag, onItemMoved reorders the list and only the adapter is notified; the stage host
 * hears about the move once, when onClearSelection passes it the long-pressed index and the last
 * drop index. Edit-state changes run as AnimatorSets whose end and cancel listeners pin every view
 * to its final values, and a long press makes the next exit an instant reset.
 */
package com.melberix.creativecenter.adpater;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;

import cn.melberix.android.sketch.utils.UiUtils;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewTransformAdapters;
import com.melberix.creativecenter.databinding.CreativeItemEditBackgroundBinding;
import com.melberix.creativecenter.databinding.CreativeItemEditEmptyBinding;
import com.melberix.creativecenter.databinding.CreativeItemEditRoleBinding;
import com.melberix.creativecenter.ui.ActorActionListener;
import com.melberix.creativecenter.ui.ItemTouchListener;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.ImageLoader;
import com.melberix.creativestore.bean.ActorVO;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;
import java.util.List;

/**
 * Implements ItemTouchListener so its caller can report row moves through onItemMoved, ask which
 * rows may be swiped through isSwipeable, and end a drag through onClearSelection.
 */
public class CreateRoleAdapter extends RecyclerView.Adapter<CreateRoleAdapter.BaseHolder> implements ItemTouchListener {

    private LayoutInflater inflater;
    /**
     * The reference is stored as given. onItemMoved reorders this same list in place, and binds,
     * clicks and counts all read it, so the caller and the adapter share one order.
     */
    private List<ActorVO> actors;
    /**
     * The one actor whose row currently shows its edit icons, or null. Every holder reads and
     * replaces it, which is how entering edit on one row can switch off another.
     */
    private ActorVO editingActor;
    /**
     * Index of the selected actor. It is set on bind, on a selected-property change and after a
     * move, and starts at 0. It is never cleared when rows leave the list, so every use is
     * range-checked first.
     */
    private int selectedPosition;
    private ActorActionListener listener;
    /**
     * Stage host that resolves style image paths and reports orientation, and is told about
     * selections and finished moves.
     */
    private ScanController stageHost;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public final int TYPE_ROLE = 0;
    public final int TYPE_BACKGROUND = 1;
    public final int TYPE_EMPTY = 2;
    /**
     * -999 marks "not set". longPressPosition is the index where a drag began, and dropPosition is
     * the latest index the dragged row was moved to.
     */
    private int longPressPosition = -999;
    private int dropPosition = -999;
    /**
     * Read once in the constructor and handed to each role row's binding. getItemViewType instead
     * asks stageHost.isLandscape() on every call.
     */
    private boolean landscapeStage;
    // 编辑状态下的icon向左移动的距离
    private final int slideDistance;
    /**
     * tinyOffset is the small horizontal travel of action icons as they appear and leave.
     * gapThreshold is the minimum pixel gap between the info area and the first action icon; below
     * it, the mask is shown.
     */
    private final int tinyOffset;
    private final int wideOffset;
    private final int mediumOffset;
    private final int gapThreshold;
    // 是否允许播放动画，长按时不允许，恢复正常状态后才允许
    private volatile boolean editAnimationAllowed = true;

    /**
     * Every pixel size is converted from dp once here and kept final, so later density changes are
     * not picked up by this adapter.
     */
    public CreateRoleAdapter(Context context, List<ActorVO> actors, ScanController workspaceController) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.actors = actors;
        this.stageHost = workspaceController;
        this.tinyOffset = DensityUtil.dp2px(context, 4);
        this.slideDistance = DensityUtil.dp2px(context, 20);
        this.wideOffset = DensityUtil.dp2px(context, 34);
        this.mediumOffset = DensityUtil.dp2px(context, 30);
        this.gapThreshold = DensityUtil.dp2px(context, 12);
        // The controller's works event must already exist here, because it is dereferenced during
        // construction.
        this.landscapeStage = stageHost.getWorksEvent().isLandscapeStage();
    }

    public ActorVO getEditingActor() {
        return editingActor;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Case order matters: TYPE_BACKGROUND shares its block with default, so any unrecognised
        // view type is inflated as a background row.
        switch (viewType) {
            case TYPE_EMPTY:
                CreativeItemEditEmptyBinding creativeItemEditEmptyBinding = DataBindingUtil.inflate(inflater, R.layout.creative_item_edit_empty, parent, false);
                return new EmptyHolder(creativeItemEditEmptyBinding);
            case TYPE_BACKGROUND:
            default:
                CreativeItemEditBackgroundBinding creativeItemBackgroundBinding = DataBindingUtil.inflate(inflater, R.layout.creative_item_edit_background, parent, false);
                return new BackGroundHolder(creativeItemBackgroundBinding);
            case TYPE_ROLE:
                CreativeItemEditRoleBinding creativeItemRoleBinding = DataBindingUtil.inflate(inflater, R.layout.creative_item_edit_role, parent, false);
                return new RoleHolder(creativeItemRoleBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // The actor is fetched for empty rows too, but they bind nothing and keep their inflated
        // layout.
        ActorVO actor = actors.get(position);
        if (holder instanceof RoleHolder) {
            ((RoleHolder) holder).bind(actor, position);
        } else if (holder instanceof EmptyHolder) {

        } else {
            ((BackGroundHolder) holder).bind(actor, position);
        }
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Background actors always get the background layout. A role actor becomes an empty
        // placeholder only when the stage is landscape and the actor is hidden in edit. Example: a
        // hidden role in portrait still returns TYPE_ROLE.
        ActorVO actor = actors.get(position);
        if (actor.isBackground) {
            return TYPE_BACKGROUND;
        }
        if (!stageHost.isLandscape()) {
            return TYPE_ROLE;
        }
        return actor.isHidden_in_edit() ? TYPE_EMPTY : TYPE_ROLE;
    }

    /**
     * Only stores the index; no actor's selected flag changes and no row is redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Replaces the tracked editor without changing any actor's edit status and without running any
     * animation.
     */
    public void setEditingActor(ActorVO editingActor) {
        this.editingActor = editingActor;
    }

    /**
     * Handed to each row binding on bind, so rows bound before this call keep the previous
     * listener until they are rebound.
     */
    public void setListener(ActorActionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the typed binding so subclasses reach their views without casts; the binding's root
     * becomes the item view.
     */
    public class BaseHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

        protected T binding;

        public BaseHolder(@NonNull T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class EmptyHolder extends BaseHolder<CreativeItemEditEmptyBinding> {

        public EmptyHolder(@NonNull CreativeItemEditEmptyBinding binding) {
            super(binding);
        }
    }

    /**
     * Row for background actors, and for any unrecognised view type. It keeps one callback
     * instance and moves it from actor to actor on each rebind.
     */
    public class BackGroundHolder extends BaseHolder<CreativeItemEditBackgroundBinding> {

        private ActorVO actor;
        private Observable.OnPropertyChangedCallback propertyCallback;


        public BackGroundHolder(@NonNull CreativeItemEditBackgroundBinding binding) {
            super(binding);
            // Done once when the holder is created rather than in bind, since the same preview
            // view is reused for every actor this holder shows.
            DensityUtil.clipRoundCorner(binding.previewImage, 4);
            propertyCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Style and edit changes read this.actor, while selected and uploading read
                    // the sender. The two are the same object because bind moves the callback onto
                    // each new actor.
                    if (propertyId == BindingIds.currentStyleId) {
                        // 当前造型变化，重新加载图片
                        if (actor.isBackground) {
                            String background = stageHost.getStyleImagePath(actor.getCurrent_style_id());
                            ImageLoader.loadRounded(background, binding.previewImage, UiUtils.dpToPx(inflater.getContext(), 4));
                        } else {
                            String sprite = stageHost.getStyleImagePath(actor.getCurrent_style_id());
                            ImageLoader.load(sprite, binding.previewImage);
                        }
                    } else if (propertyId == BindingIds.editStatus) {
                        // Keeps at most one row in edit: another actor still marked as editing is
                        // switched off before this one takes the editingActor slot.
                        if (editingActor != null && editingActor != actor && editingActor.isEditStatus) {
                            editingActor.setEditStatus(false);
                        }
                        if (actor.isEditStatus) {
                            editingActor = actor;
                            // Entry into edit: the toggle turns to 90 degrees, the rename icon and
                            // title fade out sliding left, and the action icon plus the delete or
                            // uploading icon pop in.
                            collapseBackgroundEdit(binding, editingActor);
                        } else {
                            editingActor = null;
                            // Passes the shared flag, so an exit triggered by a long press resets
                            // instantly; animateBackgroundEditState sets the flag back to true
                            // either way.
                            animateBackgroundEditState(binding, actor, editAnimationAllowed);
                        }
                    } else if (propertyId == BindingIds.selected) {
                        ActorVO actor = (ActorVO) sender;
                        binding.rootLayout.setSelected(actor.isSelected);
                        if (actor.isSelected) {
                            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the
                            // row has no settled position, and that value is stored as is; the
                            // click handler range-checks it before use.
                            selectedPosition = getAdapterPosition();
                        }
                        // Children receive the selected state too, so child views that style
                        // themselves by selected state follow the row.
                        for (int i = 0; i < binding.rootLayout.getChildCount(); i++) {
                            View child = binding.rootLayout.getChildAt(i);
                            child.setSelected(actor.isSelected);
                        }
                        ViewTransformAdapters.actorText(binding.titleText, actor);
                    } else if (propertyId == BindingIds.uploading) {
                        ViewTransformAdapters.selectImage(binding.renameIcon, (ActorVO) sender);
                        ViewTransformAdapters.actorText(binding.titleText, (ActorVO) sender);
                    }
                }
            };
        }


        /**
         * The callback must be detached from the previous actor first; otherwise that actor's
         * later changes would keep redrawing this holder after it shows a different actor.
         */
        public void bind(ActorVO actor, int position) {
            if (this.actor != null) {
                this.actor.removeOnPropertyChangedCallback(propertyCallback);
            }
            this.actor = actor;
            binding.setActor(actor);
            binding.setListener(listener);
            // Token validity is read once per bind, so a change only shows after the row is bound
            // again.
            binding.setTokenValid(CreativeCenterUtils.getInstance().isTokenValid());
            if (actor.isBackground) {
                // The stage host maps the actor's current style id to an image path; later style
                // changes reload the image through the callback.
                String background = stageHost.getStyleImagePath(this.actor.getCurrent_style_id());
                ImageLoader.loadRounded(background, binding.previewImage, 8);
            } else {
                String sprite = stageHost.getStyleImagePath(this.actor.getCurrent_style_id());
                ImageLoader.load(sprite, binding.previewImage);
            }
            // Recovers the selected index from the data on every bind, so the selection survives
            // rows being recycled.
            if (actor.isSelected) {
                selectedPosition = position;
            }
            // Attached only after the initial values are drawn, so the callback handles later
            // changes only.
            this.actor.addOnPropertyChangedCallback(propertyCallback);
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Deselects the previously selected actor before selecting this one; the range
                    // check skips a stale index. Example: with 3 actors and selectedPosition 5,
                    // nothing is deselected.
                    if (selectedPosition >= 0 && selectedPosition < actors.size()) {
                        actors.get(selectedPosition).setSelected(false);
                    }
                    // The position is checked again because it is -1 while the row has no settled
                    // position; in that case nothing is selected or sent to the stage host.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition >= 0 && adapterPosition < actors.size()) {
                        actors.get(adapterPosition).setSelected(true);
                        stageHost.selectActor(actors.get(adapterPosition), true);
                    }
                    // Runs on every click so the analytics SDK records it.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            binding.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Consumes long presses on background rows, so unlike role rows they never
                    // reach the listener's long-press handling.
                    return true;
                }
            });
            // Applies pending binding values now rather than on the next frame, so a recycled row
            // never draws the previous actor's data.
            binding.executePendingBindings();


        }
    }

    /**
     * Row for role actors. It uses the same one-callback-per-holder scheme as BackGroundHolder,
     * and also handles copy, layer-order and transform updates.
     */
    public class RoleHolder extends BaseHolder<CreativeItemEditRoleBinding> {

        private ActorVO actor;
        /**
         * Created as a field initializer, so it exists before the constructor body runs, but it
         * only reads binding and actor when a property actually changes.
         */
        private Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == BindingIds.currentStyleId) {
                    // 当前造型变化，重新加载图片
                    if (actor.isBackground) {
                        String background = stageHost.getStyleImagePath(actor.getCurrent_style_id());
                        ImageLoader.loadRounded(background, binding.previewImage, 8);
                    } else {
                        String sprite = stageHost.getStyleImagePath(actor.getCurrent_style_id());
                        ImageLoader.load(sprite, binding.previewImage);
                    }
                } else if (propertyId == BindingIds.editStatus) {
                    if (editingActor != null && editingActor != actor && editingActor.isEditStatus) {
                        editingActor.setEditStatus(false);
                    }
                    if (actor.isEditStatus) {
                        editingActor = actor;
                        // Entry into edit: the toggle turns to 90 degrees, the rename icon and
                        // label slide out to the left, and the four action icons plus the delete
                        // or uploading icon pop in with staggered delays.
                        collapseRoleEdit(binding, actor);
                    } else {
                        editingActor = null;
                        // A long press sets editAnimationAllowed to false first, so this exit
                        // skips straight to the reset state.
                        animateRoleEditState(binding, actor, editAnimationAllowed);

                    }
                } else if (propertyId == BindingIds.selected) {
                    ActorVO actor = (ActorVO) sender;
                    if (actor.isSelected) {
                        selectedPosition = getAdapterPosition();
                    }
                    for (int i = 0; i < binding.rootLayout.getChildCount(); i++) {
                        View child = binding.rootLayout.getChildAt(i);
                        child.setSelected(actor.isSelected);
                    }
                    // copyIcon is set on its own, on top of the root's direct children.
                    binding.copyIcon.setSelected(actor.isSelected);
                    ViewTransformAdapters.actorText(binding.subtitleText, actor);
                    ViewTransformAdapters.actorText(binding.titleText, actor);
                } else if (propertyId == BindingIds.transformX
                        || propertyId == BindingIds.transformY
                        || propertyId == BindingIds.transformRotation
                        || propertyId == BindingIds.transformScale) {
                    // Any of the four transform values changing refreshes the title through
                    // bindActor.
                    ViewTransformAdapters.bindActor(binding.titleText, (ActorVO) sender);
                } else if (propertyId == BindingIds.uploading) {
                    ActorVO actor = (ActorVO) sender;
                    ViewTransformAdapters.selectImage(binding.renameIcon, actor);
                    ViewTransformAdapters.actorText(binding.subtitleText, actor);
                    ViewTransformAdapters.actorText(binding.titleText, actor);
                } else if (propertyId == BindingIds.layerOrder) {
                    ActorVO actor = (ActorVO) sender;
                    ViewTransformAdapters.selectImage(binding.moveUpIcon, actor);
                }
            }
        };

        public RoleHolder(@NonNull CreativeItemEditRoleBinding binding) {
            super(binding);
        }

        public void bind(ActorVO actor, int position) {
            if (this.actor != null) {
                this.actor.removeOnPropertyChangedCallback(propertyCallback);
            }
            this.actor = actor;
            binding.setActor(actor);
            binding.setListener(listener);
            // landscapeStage is the orientation captured when the adapter was built, not the
            // current one.
            binding.setLandscape(landscapeStage);
            binding.setTokenValid(CreativeCenterUtils.getInstance().isTokenValid());
            String sprite = stageHost.getStyleImagePath(this.actor.getCurrent_style_id());
            ImageLoader.load(sprite, binding.previewImage);
            if (actor.isSelected) {
                selectedPosition = position;
            }
            this.actor.addOnPropertyChangedCallback(propertyCallback);
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Returns early when the row has no adapter position; the click is still
                    // reported to analytics.
                    if (getAdapterPosition() < 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (selectedPosition >= 0 && selectedPosition < actors.size()) {
                        actors.get(selectedPosition).setSelected(false);
                    }
                    actors.get(getAdapterPosition()).setSelected(true);
                    stageHost.selectActor(actors.get(getAdapterPosition()), true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            binding.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press while any row is in edit first switches that edit off with
                    // animation disabled, so the row resets instantly before the listener takes
                    // over; the exit handler turns the flag back on.
                    if (editingActor != null && editingActor.isEditStatus) {
                        editAnimationAllowed = false;
                        editingActor.setEditStatus(false);
                    }
                    // Stored as the drag origin that onClearSelection passes to moveActor; it is
                    // not reset afterwards.
                    longPressPosition = getAdapterPosition();
                    // listener is used without a null check, so setListener must be called before
                    // any role row can be long-pressed.
                    listener.onItemRecycled(RoleHolder.this);
                    return true;
                }
            });
            binding.executePendingBindings();


        }
    }

    /**
     * Moves the entry at from to to by adjacent swaps, so the entries in between shift by one and
     * keep their order. Example: [A,B,C,D] from 1 to 3: swap(1,2) gives [A,C,B,D], then swap(2,3)
     * gives [A,C,D,B].
     */
    @Override
    public void onItemMoved(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(actors, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(actors, i, i - 1);
            }
        }
        // Only the adapter is notified here; the stage host learns of the move once, at the end of
        // the drag, in onClearSelection.
        notifyItemMoved(from, to);
        // Only the moved actor's selection is followed. dropPosition is overwritten on each move,
        // so several moves in one drag leave the final index.
        if (actors.get(to).isSelected) {
            selectedPosition = to;
        }
        dropPosition = to;
    }

    @Override
    public boolean isSwipeable(int position) {
        // Every row except the last may be swiped. With an empty list the bound is -1, so no
        // position is excluded.
        return position != actors.size() - 1;
    }

    @Override
    public void onClearSelection() {
        if (listener != null) {
            listener.onRefresh();
        }
        stageHost.moveActor(longPressPosition, dropPosition, false);
        dropPosition = -999;
    }


    /**
     * Makes a view invisible and clears its horizontal offset. Scale is left as it is; resetView
     * restores scale along with alpha and offset.
     */
    public void hideView(View view) {
        view.setAlpha(0);
        view.setTranslationX(0);
    }

    /**
     * Restores a view to its untransformed state, the same values createShowAnimator ends on.
     */
    public void resetView(View view) {
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setScaleX(1);
        view.setScaleY(1);
    }

    /**
     * Exit for one action icon: over 200 ms it moves right by tinyOffset while fading out.
     */
    private AnimatorSet createSlideOutAnimator(View view) {
        AnimatorSet slideOutSet = new AnimatorSet();
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(view, "translationX", 0, tinyOffset);
        slideOut.setDuration(200);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        fadeOut.setDuration(200);
        slideOutSet.play(slideOut).with(fadeOut);
        return slideOutSet;
    }

    /**
     * Builder calls refer to the played animator, so slideIn, fadeIn and both scales start
     * together, and expand starts when slideIn ends. The icon grows from zero while drifting left
     * by tinyOffset over 200 ms, then returns to 0 over 100 ms. This 300 ms bounce ends with
     * fadeIn; delay staggers the icons.
     */
    private AnimatorSet createShowAnimator(View view, long delay) {
        AnimatorSet showAnimator = new AnimatorSet();
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(view, "translationX", 0, -tinyOffset).setDuration(200);
        ObjectAnimator expand = ObjectAnimator.ofFloat(view, "translationX", -tinyOffset, 0).setDuration(100);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(300);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0, 1).setDuration(200);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0, 1).setDuration(200);
        showAnimator.play(slideIn).before(expand).with(fadeIn).with(scaleXAnimator).with(scaleYAnimator);
        showAnimator.setStartDelay(delay);
        return showAnimator;
    }

    /**
     * Normal state outside edit: toggle at 0 degrees, rename icon and label fully shown, every
     * action icon invisible, and the mask taken out of layout. Applied when the exit animation
     * ends or is cancelled, and directly when animation is not allowed.
     */
    private void resetRoleEditState(CreativeItemEditRoleBinding binding, ActorVO actor) {
        binding.editToggleIcon.setRotation(0);
        binding.renameIcon.setAlpha(1);
        binding.renameIcon.setTranslationX(0);
        binding.labelText.setAlpha(1);
        binding.labelText.setTranslationX(0);
        hideView(binding.moveUpIcon);
        hideView(binding.secondActionIcon);
        hideView(binding.thirdActionIcon);
        hideView(binding.fourthActionIcon);
        hideView(binding.deleteIcon);
        hideView(binding.uploadingIcon);

        binding.maskView.setVisibility(View.GONE);
    }

    /**
     * Background counterpart of resetRoleEditState. It covers the single action icon and uses the
     * title text in place of the label.
     */
    private void resetBackgroundEditState(CreativeItemEditBackgroundBinding binding, ActorVO actor) {
        binding.editToggleIcon.setRotation(0);
        binding.renameIcon.setAlpha(1);
        binding.renameIcon.setTranslationX(0);
        binding.titleText.setAlpha(1);
        binding.titleText.setTranslationX(0);
        hideView(binding.actionIcon);
        hideView(binding.uploadingIcon);
        hideView(binding.deleteIcon);
        binding.maskView.setVisibility(View.GONE);
    }

    /**
     * Exit from edit. The toggle turns from 90 to 0 degrees over 200 ms, while the rename icon and
     * label slide back in from -slideDistance. They start 150 ms late, after the action icons have
     * begun sliding out.
     */
    private void animateRoleEditState(CreativeItemEditRoleBinding binding, ActorVO actor, boolean isAllow) {
        if (isAllow) {
            AnimatorSet row1Anim = new AnimatorSet();
            ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(binding.editToggleIcon, "rotation", 90, 0)
                    .setDuration(200);
            ObjectAnimator show2Alpha = ObjectAnimator.ofFloat(binding.renameIcon, "alpha", 0, 1).setDuration(150);
            show2Alpha.setStartDelay(150);
            ObjectAnimator show2Translation = ObjectAnimator.ofFloat(binding.renameIcon, "translationX", -slideDistance, 0)
                    .setDuration(150);
            show2Translation.setStartDelay(150);
            ObjectAnimator show3Alpha = ObjectAnimator.ofFloat(binding.labelText, "alpha", 0, 1).setDuration(150);
            show3Alpha.setStartDelay(150);
            ObjectAnimator show3Translation = ObjectAnimator.ofFloat(binding.labelText, "translationX", -slideDistance, 0).setDuration(150);
            show3Translation.setStartDelay(150);

            row1Anim.play(iconAnimator).with(show2Alpha).with(show2Translation).with(show3Alpha).with(show3Translation);

            AnimatorSet rowListOut = new AnimatorSet();
            AnimatorSet view2HideAnimator = createSlideOutAnimator(binding.moveUpIcon);
            AnimatorSet view3HideAnimator = createSlideOutAnimator(binding.secondActionIcon);
            AnimatorSet view4HideAnimator = createSlideOutAnimator(binding.thirdActionIcon);
            AnimatorSet view5HideAnimator = createSlideOutAnimator(binding.fourthActionIcon);
            // Only the icon that matches the current upload state is animated; the other one is
            // hidden when the set starts.
            AnimatorSet view6HideAnimator = createSlideOutAnimator(actor.isUploading() ? binding.uploadingIcon : binding.deleteIcon);

            // The info layout's right edge is used as is here, with no fallback to the preview
            // image.
            int barrier = binding.infoLayout.getRight();
            int dammingDuration = binding.moveUpIcon.getLeft();

            // Adds the mask fade-out under the same gap test that shows the mask on entry.
            // Example: gapThreshold 36 px, infoLayout right 500, moveUpIcon left 520: 20 < 36, so
            // the mask fades from 0.8 to 0.
            if (dammingDuration - barrier < gapThreshold) {
                rowListOut.playTogether(row1Anim, view2HideAnimator, view3HideAnimator, view4HideAnimator, view5HideAnimator
                        , view6HideAnimator, createFadeAnimator(binding.maskView, false));
            } else {
                rowListOut.playTogether(row1Anim, view2HideAnimator, view3HideAnimator, view4HideAnimator, view5HideAnimator, view6HideAnimator);
            }
            // End and cancel both reset every view, so an interrupted exit still leaves the row in
            // its normal state.
            rowListOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // 开始前，隐藏与上传状态不对应的图标
                    if (actor.isUploading()) {
                        hideView(binding.deleteIcon);
                    } else {
                        hideView(binding.uploadingIcon);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    resetRoleEditState(binding, actor);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    resetRoleEditState(binding, actor);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            rowListOut.start();
        } else {
            resetRoleEditState(binding, actor);
        }
        // Re-enables animation after every call, so a long press suppresses only a single exit.
        editAnimationAllowed = true;
    }

    private void animateBackgroundEditState(CreativeItemEditBackgroundBinding binding, ActorVO actor, boolean isAllow) {
        if (isAllow) {
            AnimatorSet row1Anim = new AnimatorSet();
            ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(binding.editToggleIcon, "rotation", 90, 0)
                    .setDuration(200);
            ObjectAnimator show2Alpha = ObjectAnimator.ofFloat(binding.renameIcon, "alpha", 0, 1).setDuration(150);
            show2Alpha.setStartDelay(150);
            ObjectAnimator show2Translation = ObjectAnimator.ofFloat(binding.renameIcon, "translationX", -slideDistance, 0)
                    .setDuration(150);
            show2Translation.setStartDelay(150);
            ObjectAnimator show3Alpha = ObjectAnimator.ofFloat(binding.titleText, "alpha", 0, 1).setDuration(150);
            show3Alpha.setStartDelay(150);
            ObjectAnimator show3Translation = ObjectAnimator.ofFloat(binding.titleText, "translationX", -slideDistance, 0).setDuration(150);
            show3Translation.setStartDelay(150);

            row1Anim.play(iconAnimator).with(show2Alpha).with(show2Translation).with(show3Alpha).with(show3Translation);

            AnimatorSet rowListOut = new AnimatorSet();
            AnimatorSet view2HideAnimator = createSlideOutAnimator(binding.actionIcon);
            AnimatorSet view3HideAnimator = createSlideOutAnimator(actor.isUploading() ? binding.uploadingIcon : binding.deleteIcon);
            int barrier = binding.infoLayout.getRight();
            // A right edge of 0 or less, as before layout, falls back to the preview image's right
            // edge.
            if (barrier <= 0) {
                barrier = binding.previewImage.getRight();
            }
            int dammingDuration = binding.actionIcon.getLeft();
            if (dammingDuration - barrier < gapThreshold) {
                rowListOut.playTogether(row1Anim, view2HideAnimator, view3HideAnimator
                        , createFadeAnimator(binding.maskView, false));
            } else {
                rowListOut.playTogether(row1Anim, view2HideAnimator, view3HideAnimator);
            }
            rowListOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // 开始前，隐藏与上传状态不对应的图标
                    if (actor.isUploading()) {
                        hideView(binding.deleteIcon);
                    } else {
                        hideView(binding.uploadingIcon);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    resetBackgroundEditState(binding, actor);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    resetBackgroundEditState(binding, actor);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            rowListOut.start();
        } else {
            resetBackgroundEditState(binding, actor);
        }
        // Same re-enable as the role exit: animation is allowed again after every call.
        editAnimationAllowed = true;
    }

    /**
     * Entry into edit for a role row. The toggle turns from 0 to 103 degrees over 200 ms, then
     * settles back to 90 over 100 ms, while the rename icon and label fade out sliding
     * slideDistance left. The action icons pop in after 100, 117, 134 and 151 ms, and the delete
     * or uploading icon also after 151 ms.
     */
    private void collapseRoleEdit(CreativeItemEditRoleBinding binding, ActorVO actor) {
        AnimatorSet finalSet = new AnimatorSet();
        AnimatorSet row1InAnimator = new AnimatorSet();
        ObjectAnimator row1In = ObjectAnimator.ofFloat(binding.editToggleIcon, "rotation", 0, 103).setDuration(200);
        ObjectAnimator row1Back = ObjectAnimator.ofFloat(binding.editToggleIcon, "rotation", 103, 90).setDuration(100);
        ObjectAnimator show2Alpha = ObjectAnimator.ofFloat(binding.renameIcon, "alpha", 1, 0).setDuration(150);
        ObjectAnimator show2Translation = ObjectAnimator.ofFloat(binding.renameIcon, "translationX", 0, -slideDistance).setDuration(150);
        ObjectAnimator show3Alpha = ObjectAnimator.ofFloat(binding.labelText, "alpha", 1, 0).setDuration(150);
        ObjectAnimator show3Translation = ObjectAnimator.ofFloat(binding.labelText, "translationX", 0, -slideDistance).setDuration(150);
        row1InAnimator.play(row1In).with(show2Translation).with(show2Alpha).with(show3Alpha).with(show3Translation).before(row1Back);

        AnimatorSet view2Animator = createShowAnimator(binding.moveUpIcon, 100);
        AnimatorSet view3Animator = createShowAnimator(binding.secondActionIcon, 117);
        AnimatorSet view4Animator = createShowAnimator(binding.thirdActionIcon, 134);
        AnimatorSet view5Animator = createShowAnimator(binding.fourthActionIcon, 151);
        AnimatorSet view6Animator = createShowAnimator(actor.isUploading() ? binding.uploadingIcon : binding.deleteIcon, 151);
        finalSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (actor.isUploading()) {
                    hideView(binding.deleteIcon);
                } else {
                    hideView(binding.uploadingIcon);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.editToggleIcon.setRotation(90);
                binding.renameIcon.setAlpha(0);
                binding.renameIcon.setTranslationX(-slideDistance);
                binding.labelText.setAlpha(0);
                binding.labelText.setTranslationX(-slideDistance);
                resetView(binding.moveUpIcon);
                resetView(binding.secondActionIcon);
                resetView(binding.thirdActionIcon);
                resetView(binding.fourthActionIcon);
                resetView(binding.uploadingIcon);
                resetView(binding.deleteIcon);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                binding.editToggleIcon.setRotation(90);
                binding.renameIcon.setAlpha(0);
                binding.renameIcon.setTranslationX(-slideDistance);
                binding.labelText.setAlpha(0);
                binding.labelText.setTranslationX(-slideDistance);
                resetView(binding.moveUpIcon);
                resetView(binding.secondActionIcon);
                resetView(binding.thirdActionIcon);
                resetView(binding.fourthActionIcon);
                resetView(binding.uploadingIcon);
                resetView(binding.deleteIcon);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        int barrier = binding.infoLayout.getRight();
        if (barrier <= 0) {
            barrier = binding.previewImage.getRight();
        }
        int dammingDuration = binding.moveUpIcon.getLeft();

        // 编辑按钮与左侧内容距离过近时，显示遮罩
        if (dammingDuration - barrier < gapThreshold) {
            // The mask is made visible before its 0-to-0.8 fade so the fade can be seen; the exit
            // path fades it out and then sets it to GONE.
            binding.maskView.setVisibility(View.VISIBLE);
            finalSet.playTogether(row1InAnimator, view2Animator, view3Animator, view4Animator, view5Animator
                    , view6Animator, createFadeAnimator(binding.maskView, true));
        } else {
            finalSet.playTogether(row1InAnimator, view2Animator, view3Animator, view4Animator, view5Animator, view6Animator);
        }
        finalSet.start();
    }

    /**
     * Background counterpart of collapseRoleEdit, with the title text in place of the label and
     * only two icons, both popping in after 117 ms.
     */
    private void collapseBackgroundEdit(CreativeItemEditBackgroundBinding binding, ActorVO actor) {
        AnimatorSet finalSet = new AnimatorSet();
        AnimatorSet row1InAnimator = new AnimatorSet();
        ObjectAnimator row1In = ObjectAnimator.ofFloat(binding.editToggleIcon, "rotation", 0, 103).setDuration(200);
        ObjectAnimator row1Back = ObjectAnimator.ofFloat(binding.editToggleIcon, "rotation", 103, 90).setDuration(100);
        ObjectAnimator show2Alpha = ObjectAnimator.ofFloat(binding.renameIcon, "alpha", 1, 0).setDuration(150);
        ObjectAnimator show2Translation = ObjectAnimator.ofFloat(binding.renameIcon, "translationX", 0, -slideDistance).setDuration(150);
        ObjectAnimator show3Alpha = ObjectAnimator.ofFloat(binding.titleText, "alpha", 1, 0).setDuration(150);
        ObjectAnimator show3Translation = ObjectAnimator.ofFloat(binding.titleText, "translationX", 0, -slideDistance).setDuration(150);
        row1InAnimator.play(row1In).with(show2Translation).with(show2Alpha).with(show3Alpha).with(show3Translation).before(row1Back);

        AnimatorSet view2Animator = createShowAnimator(binding.actionIcon, 117);
        AnimatorSet view3Animator = createShowAnimator(actor.isUploading() ? binding.uploadingIcon : binding.deleteIcon, 117);

        finalSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (actor.isUploading()) {
                    hideView(binding.deleteIcon);
                } else {
                    hideView(binding.uploadingIcon);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.editToggleIcon.setRotation(90);
                binding.renameIcon.setAlpha(0);
                binding.renameIcon.setTranslationX(-slideDistance);
                binding.titleText.setAlpha(0);
                binding.titleText.setTranslationX(-slideDistance);
                resetView(binding.actionIcon);
                resetView(binding.uploadingIcon);
                resetView(binding.deleteIcon);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                binding.editToggleIcon.setRotation(90);
                binding.renameIcon.setAlpha(0);
                binding.renameIcon.setTranslationX(-slideDistance);
                binding.titleText.setAlpha(0);
                binding.titleText.setTranslationX(-slideDistance);
                resetView(binding.actionIcon);
                resetView(binding.uploadingIcon);
                resetView(binding.deleteIcon);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        int barrier = binding.infoLayout.getRight();
        if (barrier <= 0) {
            barrier = binding.previewImage.getRight();
        }
        int dammingDuration = binding.actionIcon.getLeft();

        // 编辑按钮与左侧内容距离过近时，显示遮罩
        if (dammingDuration - barrier < gapThreshold) {
            binding.maskView.setVisibility(View.VISIBLE);
            finalSet.playTogether(row1InAnimator, view2Animator, view3Animator
                    , createFadeAnimator(binding.maskView, true));
        } else {
            finalSet.playTogether(row1InAnimator, view2Animator, view3Animator);
        }
        finalSet.start();
    }

    /**
     * Mask fade: showing goes from 0 to 0.8 over 300 ms, hiding from 0.8 to 0 over 200 ms. The
     * single animator is wrapped in a set so it can join playTogether with the other sets.
     */
    private AnimatorSet createFadeAnimator(View view, boolean isVisible) {
        AnimatorSet fadeAnimator = new AnimatorSet();
        ObjectAnimator fadeIn = null;
        if (isVisible) {
            fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0, 0.8f).setDuration(300);
        } else {
            fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.8f, 0).setDuration(200);
        }
        fadeAnimator.play(fadeIn);
        return fadeAnimator;
    }
}
