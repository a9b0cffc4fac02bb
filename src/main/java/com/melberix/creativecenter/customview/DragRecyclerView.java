/*
 * RecyclerView that reorders items by drag through an ItemTouchHelper whose callback turns off
 * long-press and swipe, so a drag starts only from startDrag(). setDragAdapter() must be called
 * first: it requires an object that is both an ItemTouchListener and a RecyclerView.Adapter,
 * attaches the helper and installs the adapter, and the callback sends moves and drop checks to
 * it. By default the held item itself scales up and back on drop. With
 * setUseScaleAnimation(false), a bitmap snapshot in the container given to setDragImageView() is
 * shown instead; it follows the item vertically and glides back onto it on release, while the
 * dragging flag makes dispatchTouchEvent zero the item animator's move and change durations until
 * endDragAnimation restores them.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import audio.KeyboardInsetConfig;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.ui.ItemTouchListener;
import com.melberix.creativecenter.util.DensityUtil;

/**
 * Description: 列表拖拽的RecyclerView
 **/
public class DragRecyclerView extends RecyclerView {

  /**
   * Overlay laid out in a ConstraintLayout that hosts the snapshot; set by setDragImageView() and
   * needed before any drag in snapshot mode.
   */
  private FrameLayout dragContainer;
  private ImageView dragImageView;
  /**
   * Extra px (8dp) added to the container's width and height.
   */
  private int dragImagePadding;
  /**
   * Px (4dp) taken off the container's left margin.
   */
  private int dragImageOffset;
  private View dragItemView;
  private View dragTargetView;
  private boolean dragEnabled = true;
  /**
   * Copy of the item's drawing cache shown during the drag; recycled and nulled at the end of
   * endDragAnimation.
   */
  private Bitmap dragBitmap;

  /**
   * True (default) scales the item itself; false uses the snapshot overlay.
   */
  private boolean useScaleAnimation = true;

  /**
   * Gets moves, drop checks and clear-selection calls; set only through setDragAdapter().
   */
  private ItemTouchListener adapter;


  /**
   * Lift from scale 1 to 1.08 about the item's centre; fillAfter keeps it enlarged until the drop
   * animation replaces it.
   */
  private ScaleAnimation enterAnimation = new ScaleAnimation(1, 1.08f, 1, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
  private ScaleAnimation exitAnimation = new ScaleAnimation(1.08f, 1, 1.08f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

  /**
   * 拖动由DragRecyclerView自己处理：关闭长按拖动和侧滑，通过 {@code startDrag} 开始拖动
   */
  ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
    @Override
    public boolean isLongPressDragEnabled() {
      return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
      return false;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
      // A target is accepted only when the adapter reports its position as swipeable, so items it
      // rejects stay in place.
      return adapter.isSwipeable(target.getAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // Returning 0 gives the held item no allowed direction.
      if (!dragEnabled) return 0;

      // Grid items may move in all four directions; list items only up and down.
      if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
      } else {
        final int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
        // makeFlag fills only the drag action-state slot, so no swipe flags are set.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
      }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
      int fromPosition = src.getAdapterPosition();
      int toPosition = target.getAdapterPosition();
      // Returning true tells ItemTouchHelper the move was accepted.
      adapter.onItemMoved(fromPosition, toPosition);

      return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      // Handles the start of a drag; the IDLE call at release is left to clearView.
      if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
        if (useScaleAnimation) {
          animateLift(viewHolder.itemView);
        } else {
          // Only snapshot mode sets dragging, so only it gets the animator durations zeroed on
          // release.
          dragging = true;
          startDragAnimation(viewHolder.itemView);
        }
      }

      super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      super.clearView(recyclerView, viewHolder);
      // Scale mode resets alpha and plays the drop scale; snapshot mode glides the overlay back
      // onto the item.
      if (useScaleAnimation) {
        viewHolder.itemView.setAlpha(1);
        animateDrop(viewHolder.itemView);
      } else {
        endDragAnimation();
      }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
        // Alpha falls linearly with horizontal offset: width 400 and dX 100 give 1 - 100/400 =
        // 0.75, reaching 0 at a full width.
        float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
        viewHolder.itemView.setAlpha(alpha);
        viewHolder.itemView.setTranslationX(dX);
      } else {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      }
    }
  });

  public DragRecyclerView setUseScaleAnimation(boolean useScaleAnimation) {
    this.useScaleAnimation = useScaleAnimation;
    return this;
  }

  public static void setRoundedOutline(final View view, final int radius) {
    // The view then draws only inside a rounded rectangle of its current size; the radius is in
    // px.
    view.setClipToOutline(true);
    view.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
      }
    });
  }

  private void startDragAnimation(final View itemView) {
    dragItemView = itemView;
    // The drawing cache is enabled so getDrawingCache() returns the item's rendered image;
    // endDragAnimation disables it again.
    dragItemView.setDrawingCacheEnabled(true);
    dragImageView.clearAnimation();
    dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
    dragImageView.setImageBitmap(dragBitmap);

    int location[] = new int[2];
    dragItemView.getLocationInWindow(location);
    // The container's layout params must be ConstraintLayout.LayoutParams or this cast throws.
    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) dragContainer.getLayoutParams();
    // At density 2, a 300x120 px item gets a 316x136 container (8dp = 16 px added).
    lp.width = dragItemView.getWidth() + dragImagePadding;
    lp.height = dragItemView.getHeight() + dragImagePadding;
    // Left edge follows the item's window x less dragImageOffset and
    // KeyboardInsetConfig.loadCount; top follows its window y.
    lp.leftMargin = location[0] - dragImageOffset - KeyboardInsetConfig.loadCount;
    lp.topMargin = location[1];
    dragContainer.setLayoutParams(lp);
    dragContainer.setVisibility(View.VISIBLE);

    // The real item is hidden but keeps its slot, so only the snapshot shows.
    dragItemView.setAlpha(0.0f);
    setRoundedOutline(dragImageView, 4);
    // Grows to 1.08 over 300 ms, matching the lift scale of the other mode.
    ViewCompat.animate(dragContainer)
            .scaleX(1.08f)
            .scaleY(1.08f)
            .setDuration(300)
            .start();
  }

  private void endDragAnimation() {
    // find the position of dragItemView to dropping
    int[] itemLocation = new int[2];
    dragItemView.getLocationOnScreen(itemLocation);

    // find the position of dragContainer
    int[] targetLocation = new int[2];
    dragContainer.getLocationOnScreen(targetLocation);

    // The overlay lands 4% of the item height above the item's top, e.g. 4 px for a 100 px item.
    int offset = (int) (0.04f * dragItemView.getHeight());
    final ViewPropertyAnimatorCompat animator = ViewCompat.animate(dragContainer);
    animator.scaleX(1f)
            .scaleY(1f)
            .translationY(itemLocation[1] - targetLocation[1] - offset)
            .setDuration(200)
            .setListener(new ViewPropertyAnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                // Cleared so a later animation on the same container does not run this end logic
                // again.
                animator.setListener(null);
                // Order: show the real item, reset and hide the overlay, free the bitmap and
                // drawing cache, then tell the adapter the selection ended.
                dragItemView.setAlpha(1);
                dragContainer.setTranslationY(0);
                dragImageView.clearAnimation();
                dragContainer.setVisibility(View.INVISIBLE);
                if (null != dragBitmap) {
                  dragBitmap.recycle();
                  dragBitmap = null;
                }
                dragItemView.destroyDrawingCache();
                dragItemView.setDrawingCacheEnabled(false);

                if (null != adapter)
                  adapter.onClearSelection();

                // 恢复动画时长
                getItemAnimator().setMoveDuration(getItemAnimator().getAddDuration());
                getItemAnimator().setChangeDuration(getItemAnimator().getAddDuration());
              }

              @Override
              public void onAnimationStart(View view) {
                super.onAnimationStart(view);
              }
            })
            .start();
  }

  private void updateDragImagePosition() {
    int location[] = new int[2];
    // Only the top margin moves, so the snapshot follows vertically; its x stays as set when the
    // drag began.
    dragItemView.getLocationInWindow(location);
    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) dragContainer.getLayoutParams();
    lp.topMargin = location[1];
    dragContainer.setLayoutParams(lp);
  }

  private void initDimens(Context context, AttributeSet attrs) {
    dragImagePadding = DensityUtil.dp2px(context, 8);
    dragImageOffset = DensityUtil.dp2px(context, 4);
  }

  public DragRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    initDimens(context, attrs);
  }

  private void animateDrop(final View itemView) {
    // The shared exitAnimation gets a new listener on each drop, replacing the previous one.
    itemView.setAnimation(exitAnimation);
    exitAnimation.setFillAfter(true);
    exitAnimation.setDuration(200);
    exitAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        itemView.clearAnimation();
        if (adapter != null)
          adapter.onClearSelection();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });

    exitAnimation.start();
  }

  private void animateLift(View itemView) {
    itemView.setAnimation(enterAnimation);
    enterAnimation.setFillAfter(true);
    enterAnimation.setDuration(200);
    enterAnimation.start();
  }

  /**
   * True from the start of a snapshot drag until the next ACTION_UP or ACTION_CANCEL.
   */
  private boolean dragging = false;

  @Override
  public boolean dispatchTouchEvent(MotionEvent motionEvent) {
    int action = motionEvent.getAction();
    // Checked before super passes the event to ItemTouchHelper, so the zero durations are set
    // before the release is handled.
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      if (dragging) {
        // 拖动结束时暂时关闭移动和变更动画，放下动画结束后恢复
        dragging = false;
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setChangeDuration(0);
      }
    }
    return super.dispatchTouchEvent(motionEvent);
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    // Both fields stay null until setDragImageView() and a snapshot drag have run.
    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && dragImageView != null && dragItemView != null) {
      // update drag image position
      updateDragImagePosition();
    }
    return super.onTouchEvent(motionEvent);
  }

  public void setDragImageView(FrameLayout dragContainer) {
    this.dragContainer = dragContainer;
    this.dragImageView = dragContainer.findViewById(R.id.iv_drag);
    this.dragTargetView = dragContainer.findViewById(R.id.v_target);
  }

  public DragRecyclerView setDragAdapter(ItemTouchListener dragAdapter) {
    // Throws IllegalArgumentException before any state changes if the object is not also a
    // RecyclerView.Adapter.
    if (!(dragAdapter instanceof RecyclerView.Adapter))
      throw new IllegalArgumentException();

    this.adapter = dragAdapter;

    // The helper is attached only here, so startDrag() relies on this call.
    itemTouchHelper.attachToRecyclerView(this);
    super.setAdapter((Adapter<?>) this.adapter);
    return this;
  }

  public void startDrag(ViewHolder viewHolder) {
    itemTouchHelper.startDrag(viewHolder);
  }

}
