/*
 * One colored cell of the wheel: offset is its left x, and shift (relative) and setOffset
 * (absolute) keep rect in sync with it, so draw and contains always use the current position.
 */
package cn.melberix.android.sketch.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

class WheelItem {
	private RectF rect = new RectF();
	private int color;
	private int width;
	private int height;
	private int top;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float offset;

	public WheelItem(float offset, int width, int height, int color, int top) {
		this.offset = offset;
		this.width = width;
		this.height = height;
		this.color = color;
		this.top = top;
		// shift(0) fills rect from the initial offset.
		shift(0);
	}

	public void shift(float dy) {
		offset += dy;
		rect.left = offset;
		rect.top = top;
		rect.right = offset + width;
		rect.bottom = top + height;
	}

	public boolean contains(float touchX, float touchY) {
		return rect.contains(touchX, touchY);
	}

	public int getColor() {
		return color;
	}

	/**
	 * Returns the live rectangle, which later shifts change.
	 */
	public RectF getRect() {
		return rect;
	}

	public float getOffset() {
		return offset;
	}

	public void draw(Canvas canvas) {
		paint.setColor(color);
		canvas.drawRect(rect, paint);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setOffset(float offset) {
		this.offset = offset;
		rect.left = offset;
		rect.top = top;
		rect.right = offset + width;
		rect.bottom = top + height;
	}
}
