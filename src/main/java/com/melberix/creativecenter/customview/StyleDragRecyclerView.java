/*
 * Reorders items by drag through an ItemTouchHelper and shows a floating bitmap copy of the
 * dragged item in an external ImageView. setDragAdapter and setDragImageView must both run before
 * startDrag, because long-press drag is off and the callbacks use the adapter and the preview
 * directly. When a drag is selected, showDragPreview hides the real item and lifts the preview.
 * Each move then snaps the preview to the item's position. On touch release the item animator
 * durations drop to zero, and clearView runs animateDragBack, which returns the preview, frees the
 * bitmap, notifies the adapter and restores the durations.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.ui.ItemTouchListener;
import com.melberix.creativecenter.util.DensityUtil;

public class StyleDragRecyclerView extends RecyclerView {
    /**
     * Same object that is handed to super.setAdapter; canDropOver and onMove call it directly, so
     * it must be set before any drag.
     */
    private ItemTouchListener adapter;
    /**
     * When false, getMovementFlags returns 0 and no item can be dragged.
     */
    private boolean dragEnabled = true;

    private ImageView dragImageView;
    private boolean dropEnabled = true;
    /**
     * Real item view of the current drag; the preview follows it and animateDragBack restores its
     * alpha.
     */
    private View draggedView;
    /**
     * Snapshot shown in the preview; it is recycled and nulled when the drag-back animation ends.
     */
    private Bitmap dragBitmap;
    private int dragOffset;
    /**
     * Set when a drag is selected and cleared on the first ACTION_UP or ACTION_CANCEL, so the
     * animator durations are zeroed once per drag.
     */
    private boolean dragging = false;

    public StyleDragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDragOffset(context, attrs);
    }

    private void showDragPreview(View dragPreview) {
        draggedView = dragPreview;
        dragPreview.setDrawingCacheEnabled(true);
        // Stops any animation left on the preview from an earlier drag before it is reused.
        dragImageView.clearAnimation();
        dragBitmap = Bitmap.createBitmap(dragPreview.getDrawingCache());
        dragImageView.setImageBitmap(dragBitmap);

        final int[] location = new int[2];
        dragPreview.getLocationInWindow(location);
        // The cast throws if the preview's parent is not a ConstraintLayout; the margins take
        // window coordinates, so the preview lines up only when that parent starts at the window
        // origin.
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dragImageView.getLayoutParams();
        layoutParams.width = dragPreview.getWidth() ;
        layoutParams.height = dragPreview.getHeight() ;
        layoutParams.leftMargin = location[0] ;
        layoutParams.topMargin = location[1] ;
        dragImageView.setLayoutParams(layoutParams);


        dragImageView.setVisibility(View.VISIBLE);
        // Hides the real item so only the preview is seen; the alpha is set back to 1 when the
        // drag-back animation ends.
        dragPreview.setAlpha(0f);

        ViewCompat.animate(dragImageView)
                .scaleX(1.08f)
                .scaleY(1.08f)
                .setDuration(300)
                .start();
    }

    private void animateDragBack() {
        final int rightbottomLocation[] = new int[2];
        draggedView.getLocationOnScreen(rightbottomLocation);
        final int leftbottomLocation[] = new int[2];
        dragImageView.getLocationOnScreen(leftbottomLocation);
        // Scaling to 1.08 grows the view by 8%, 4% on each side; offsets of 4% of the height and
        // of the width keep the preview lined up with the item, e.g. 100 px tall gives 4 px.
        final int offset =(int) (0.04f * draggedView.getHeight());
        final int offsetX =(int) (0.04f * draggedView.getWidth());

        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(dragImageView);
        // Moves the preview from its screen position to the item's, e.g. item top 500, preview top
        // 460 and height 100 give translationY 500 - 460 - 4 = 36.
        animator.scaleX(1f)
                .scaleY(1f)
                .translationY(rightbottomLocation[1] - leftbottomLocation[1] - offset)
                .translationX(rightbottomLocation[0] - leftbottomLocation[0] - offsetX)
                .setDuration(200)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        // The animator from ViewCompat.animate belongs to the view, so clearing
                        // the listener keeps this handler from running after later preview
                        // animations.
                        animator.setListener(null);
                        draggedView.setAlpha(1f);
                        // Resetting the translations lets the next showDragPreview position the
                        // preview by its margins alone.
                        dragImageView.setTranslationY(0f);
                        dragImageView.setTranslationX(0f);
                        dragImageView.clearAnimation();
                        dragImageView.setVisibility(View.INVISIBLE);
                        if (dragBitmap != null) {
                            dragBitmap.recycle();
                            dragBitmap = null;
                        }
                        draggedView.destroyDrawingCache();
                        draggedView.setDrawingCacheEnabled(false);
                        if (adapter != null) {
                            adapter.onClearSelection();
                        }
                        // 恢复recycleview itemView 的动画
                        getItemAnimator().setMoveDuration(getItemAnimator().getAddDuration());
                        getItemAnimator().setChangeDuration(getItemAnimator().getAddDuration());
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        super.onAnimationStart(view);
                    }
                });
        animator.start();
    }

    private void updateDragPreviewPosition() {
        final int[] location = new int[2];
        draggedView.getLocationInWindow(location);
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dragImageView.getLayoutParams();
        layoutParams.leftMargin = location[0] ;
        layoutParams.topMargin = location[1] ;
        dragImageView.setLayoutParams(layoutParams);
    }

    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public boolean canDropOver(RecyclerView recyclerView, ViewHolder current, ViewHolder target) {
            // A drop over a target is allowed only when the adapter reports that target's position
            // as swipeable.
            return adapter.isSwipeable(target.getAdapterPosition());
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            int dragFlags = 0;
            if (!dragEnabled) {
                return dragFlags;
            }
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            } else {
                dragFlags = ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.DOWN | ItemTouchHelper.UP);
            }
            return dragFlags;

        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder srcViewHolder, ViewHolder withViewHolder) {
            int fromPos = srcViewHolder.getAdapterPosition();
            int toPos = withViewHolder.getAdapterPosition();
            adapter.onItemMoved(fromPos, toPos);
            return true;
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(@Nullable ViewHolder viewHolder, int actionState) {
            if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                //判断选中
                dragging = true;
                showDragPreview(viewHolder.itemView);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            animateDragBack();
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

            // Only a swipe fades the item, e.g. dX 50 on width 200 gives alpha 0.75; drags fall
            // through to the default drawing.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
    });

    private void initDragOffset(Context context, AttributeSet attrs) {
        dragOffset = DensityUtil.dpToPx(context, 10f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // This runs before super, so the item animator is set to instant moves before
        // ItemTouchHelper handles the release and the items settle under the returning preview.
        if (action == MotionEvent.ACTION_UP||action == MotionEvent.ACTION_CANCEL) {
            if(dragging){
                dragging = false;
                getItemAnimator().setMoveDuration(0);
                getItemAnimator().setChangeDuration(0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The listener must also be a RecyclerView.Adapter or an IllegalArgumentException is thrown;
     * the helper is attached before the adapter is set, and the method returns this for chaining.
     */
    public StyleDragRecyclerView setDragAdapter(ItemTouchListener dragAdapter) {
        if (dragAdapter instanceof Adapter) {
            this.adapter = dragAdapter;
            itemTouchHelper.attachToRecyclerView(this);
            super.setAdapter((Adapter) adapter);
            return this;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public StyleDragRecyclerView setDropEnabled(boolean enabled) {
        dropEnabled = enabled;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper moves the item with the finger and the preview follows the item, so each move
        // copies the item's window position into the preview margins.
        if (event.getAction() == MotionEvent.ACTION_MOVE && dragImageView != null && draggedView != null) {
            updateDragPreviewPosition();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only works once setDragAdapter has attached the helper to this view.
     */
    public void startDrag(ViewHolder selectViewHolder) {
        itemTouchHelper.startDrag(selectViewHolder);
    }

    /**
     * The view must use ConstraintLayout.LayoutParams, because showDragPreview and
     * updateDragPreviewPosition cast to that type.
     */
    public void setDragImageView(ImageView dragImageView){
        this.dragImageView=dragImageView;
    }

}
