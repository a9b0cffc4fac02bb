/*
 * Horizontal color picker: WheelItem cells scroll endlessly through the 24-entry colors list under
 * a fixed ColorIndicator. onSizeChanged must run first, because it builds the 26 cells (24 visible
 * plus one spare at each side), places the indicator over list index 13 and creates the clip path.
 * Drags shift every cell through scrollBy, and recycleItems then moves an edge cell to the other
 * side with the neighbouring color. On release the nearest cell snaps under the indicator, and a
 * tap on another cell animates that cell there; selectColor keeps the indicator, centerIndex and
 * the listener in step.
 */
package cn.melberix.android.sketch.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.melberix.android.sketch.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelColorView extends View {
	private List<WheelItem> items = new ArrayList<>();
	private ColorIndicator indicator = null;
	private int itemHeight = UiUtils.dpToPx(getContext(), 22);
	private int itemWidth = UiUtils.dpToPx(getContext(), 14);
	/**
	 * Must equal colors.size(): buildItems makes one cell per color, but onMeasure and the right
	 * spare use itemCount.
	 */
	private int itemCount = 24;
	private int totalWidth, totalHeight;
	private int centerIndex = 12;
	private int padding = UiUtils.dpToPx(getContext(), 6);
	private OnColorSelectedListener listener;
	private Path clipPath;
	private float lastTouchX;
	int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	private boolean isDragging;
	private float downX;

	private List<Integer> colors = Arrays.asList(
			0xFF1C1FB2,
			0xFF3E15AF,
			0xFF5411AD,
			0xFF710BAA,
			0xFFA502A5,
			0xFFCC0274,
			0xFFE30246,
			0xFFFF0000,
			0xFFFE4E03,
			0xFFFE7703,
			0xFFFE9403,
			0xFFFEAC03,
			0xFFFEBF03,
			0xFFFED303,
			0xFFFEE803,
			0xFFF9FD03,
			0xFFC8F403,
			0xFF9CEC03,
			0xFF64E103,
			0xFF03C810,
			0xFF03AE65,
			0xFF039898,
			0xFF0E60A4,
			0xFF1442AB);
	private boolean canAnimate = true;
	int lastAnimValue = 0;

	public WheelColorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	// moves the item that left one edge to the other edge, with the neighbouring color
	private void recycleItems() {
		// With itemWidth 14, a cell is recycled once the left spare passes −7 going right or −21
		// going left; each call moves at most one cell.
		if (items.get(0).getOffset() >= -itemWidth / 2) {
			WheelItem item = items.remove(items.size() - 1);
			item.setOffset(items.get(0).getOffset() - itemWidth);
			int index = colors.indexOf(items.get(0).getColor());
			if (index == -1) {
				return;
			}
			index = index - 1;
			if (index < 0) {
				index += colors.size();
			}

			item.setColor(colors.get(index));
			items.add(0, item);
			invalidate();
		} else if (items.get(0).getOffset() <= (-itemWidth / 2 - itemWidth)) {
			WheelItem item = items.remove(0);
			item.setOffset(items.get(items.size() - 1).getOffset() + itemWidth);
			int index = colors.indexOf(items.get(items.size() - 1).getColor());
			if (index == -1) {
				return;
			}
			index = index + 1;
			if (index >= colors.size()) {
				index = 0;
			}

			item.setColor(colors.get(index));
			items.add(item);
			invalidate();
		}
	}

	private synchronized void scrollBy(float dy) {
		if (dy==0) {
			return;
		}
		// scroll at most one item width per step
		if (Math.abs(dy) > itemWidth) {
			// Splitting keeps recycleItems, which moves one cell per call, in step: a dy of 30
			// with itemWidth 14 recurses into shifts of 2, then 14, then 14.
			if (dy > 0) {
				scrollBy(dy - itemWidth);
				dy = itemWidth;
			} else {
				scrollBy(dy + itemWidth);
				dy = -itemWidth;
			}
		}
		for(WheelItem item : items) {
			item.shift(dy);
		}
		invalidate();
		recycleItems();
	}

	private synchronized void snapToNearest() {
		int index = -1;
		for (int i = 0; i < items.size(); i++) {
			WheelItem item = items.get(i);
			// Picks the cell whose left edge is nearest the indicator: with position 168 and width
			// 14, a cell at 172 is shifted by −4, while a cell at 178 selects its left neighbour
			// at 164, which is shifted by +4.
			if (item.getOffset() > indicator.getPosition() && item.getOffset() < indicator.getPosition() + itemWidth / 2) {
				index = i;
				break;
			} else if (item.getOffset() >= indicator.getPosition() + itemWidth / 2 && item.getOffset() < indicator.getPosition() + itemWidth) {
				index = i - 1;
				break;
			}
		}
		if (index == -1) return;
		float distance =(indicator.getPosition() - items.get(index).getOffset());
		for (WheelItem item : items) {
			item.shift(distance);
		}
		invalidate();
		recycleItems();
		selectColor(items.get(index).getColor());
	}

	// one item per color, plus one extra item on each side
	private void buildItems(int width, int height, int top) {
		items.clear();
		// Cell i gets color (centerIndex − 12 + i), wrapped into range, so cell 12, which becomes
		// list index 13 at x = 12×itemWidth, gets centerIndex; for example, centerIndex 5 gives
		// cell 0 color 17.
		int index = centerIndex - 12;
		for (int i = 0; i < colors.size(); i++) {
			int left = width * i;
			int colorIndex = index + i;
			if (colorIndex < 0) {
				colorIndex = colorIndex + colors.size();
			}
			if (colorIndex >= colors.size()) {
				colorIndex = colorIndex - colors.size();
			}
			items.add(new WheelItem(left, width, height, colors.get(colorIndex), top));
		}
		int prevIndex = index - 1;
		if (prevIndex < 0) {
			prevIndex = prevIndex + colors.size();
		}
		items.add(0, new WheelItem(-width, width, height, colors.get(prevIndex), top));
		int nextIndex = index + colors.size();
		if (nextIndex >= colors.size()) {
			nextIndex = nextIndex - colors.size();
		}
		items.add(new WheelItem(width * itemCount, width, height, colors.get(nextIndex), top));
	}

	private void selectColor(int color) {
		if (indicator!=null) {
			indicator.setColor(color);
		}
		// The indicator repaints with any color, but centerIndex and the listener change only for
		// colors in the list.
		int selectIndex = colors.indexOf(color);
		if (selectIndex != -1) {
			centerIndex = selectIndex;
			if (listener!=null) {
				listener.onColorSelected(color);
			}
		}
	}

	private void animateScroll(final float diff) {
		Log.d("WheelColorView", "scrollDiff: diff = "+diff);
		// lastAnimValue is reset to 0 at start and end, and each frame scrolls step times the
		// change in value, so a run that climbs to 50 scrolls diff in total.
		final float step = diff / 50;
		scrollAnimator.removeAllUpdateListeners();
		scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animValue = (int) animation.getAnimatedValue();
				scrollBy(step*(animValue-lastAnimValue));
				selectColor(items.get(13).getColor());
				lastAnimValue  = animValue;
			}
		});
		scrollAnimator.start();
	}

	private boolean isAtCenter() {
		// True only when the touched cell is not the one under the indicator and lies between list
		// index 1 and size − 3.
		return  touchIndex != 13 && touchIndex > 0 && touchIndex < items.size() - 2;
	}

	public RectF getSelRect() {
		return indicator!=null? indicator.getInnerRect() : null;
	}

	public void setSelectColor(int color) {
		selectColor(color);
	}

	public WheelColorView setOnColorSelectedListener(OnColorSelectedListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Rebuilds the cells around the color without notifying the listener; an unknown color keeps
	 * the old centerIndex.
	 */
	public void resetToColor(int color) {
		if (indicator!=null) {
			indicator.setColor(color);
		}
		int selectIndex = colors.indexOf(color);
		if (selectIndex != -1) {
			centerIndex = selectIndex;
		}
		buildItems(itemWidth, itemHeight, padding);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// The clip trims the cells to the rounded band; the indicator is drawn after restore so
		// its taller frame is not cut.
		canvas.clipPath(clipPath);
		for (WheelItem item : items) {
			item.draw(canvas);
		}
		canvas.restore();
		if (indicator!=null) {
			indicator.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		totalHeight = itemHeight + padding *2;
		totalWidth = itemWidth * itemCount;
		// Parent constraints are ignored: at density 1 the view is forced to 336 by 34 px.
		super.onMeasure(MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		buildItems(itemWidth, itemHeight, padding);
		// itemWidth×12 is the left edge of list index 13 after buildItems, so the indicator starts
		// over that cell and takes its color.
		indicator = new ColorIndicator(itemWidth * 12, itemWidth, totalHeight, items.get(13).getColor(), getContext());
		clipPath = new Path();
		RectF rect = new RectF();
		rect.top = padding;
		rect.left = 0;
		rect.right = totalWidth;
		rect.bottom = itemHeight + padding;
		clipPath.addRoundRect(rect, padding / 3, padding / 3, Path.Direction.CCW);
	}

	private int touchIndex;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				isDragging = false;
				lastTouchX = event.getX();
				downX = lastTouchX;
				float y = event.getY();
				touchIndex = findTouchIndex(lastTouchX ,y);
				Log.d("WheelColorView", "onTouchEvent: touchIndex = " + touchIndex);
				return true;
			}

			case MotionEvent.ACTION_MOVE:
				// The horizontal step since the last event is scrolled even before the slop is
				// passed; isDragging only chooses between snapping and tap handling on release.
				float dy = event.getX() - lastTouchX;
				if (!isDragging && Math.abs(event.getX() - downX) >= touchSlop) {
					isDragging = true;
				}
				Log.d("WheelColorView", "onTouchEvent: dy = " + dy + " TouchSlop = " + touchSlop);
				lastTouchX = event.getX();
				scrollBy(dy);
				selectColor(items.get(13).getColor());
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (isDragging) {
					snapToNearest();
				}else if (canAnimate && isAtCenter()){
					RectF rect = items.get(13).getRect();
					RectF rect2 = items.get(touchIndex).getRect();
					animateScroll(rect.left -rect2.left);
				}
				break;
		}
		return super.onTouchEvent(event);
	}

	private int findTouchIndex(float touchX, float y) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).contains(touchX, y)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Field initializers run before the constructor body, so the animator exists when the listener
	 * is attached below.
	 */
	private ValueAnimator scrollAnimator = ValueAnimator.ofInt(50);
	public WheelColorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		scrollAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				lastAnimValue = 0;
				// canAnimate blocks new tap scrolls while this run is active; the end callback
				// re-enables them and snaps the final position.
				canAnimate = false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				lastAnimValue = 0;
				canAnimate = true;
				snapToNearest();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		scrollAnimator.setDuration(500);
	}
}
