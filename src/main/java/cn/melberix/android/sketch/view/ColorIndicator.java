/*
 * Draws the marker over one wheel cell: a rounded frame wider than the cell with an inner
 * rectangle in the current color. The constructor fixes all geometry once, and setColor is the
 * only mutator.
 */
package cn.melberix.android.sketch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.melberix.android.sketch.utils.UiUtils;

class ColorIndicator {
	private RectF outerRect = new RectF();
	private RectF innerRect = new RectF();
	private int color;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private int position;

	public ColorIndicator(int offset, int width, int height, int color, Context context) {
		int indicatorWidth = UiUtils.dpToPx(context, 20);
		// Centers the wider frame over the cell: at density 1 a 14-px cell gives padding 3, so
		// with the 3-px inset below the inner rectangle lines up exactly with the cell.
		int padding = (indicatorWidth - width) / 2;
		this.position = offset;
		this.color = color;
		outerRect.left = offset - padding;
		outerRect.top = 0;
		outerRect.right = outerRect.left + indicatorWidth;
		outerRect.bottom = height;
		int buff = UiUtils.dpToPx(context, 3);
		innerRect.top = buff;
		innerRect.left = outerRect.left + buff;
		innerRect.right = outerRect.right - buff;
		innerRect.bottom = height - buff;
		paint.setStyle(Paint.Style.FILL);
		radius = UiUtils.dpToPx(context, 2);
	}

	public RectF getInnerRect() {
		return innerRect;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Frame first, then the fill over it, so only the inset border shows the frame color.
	 */
	public void draw(Canvas canvas) {
		paint.setColor(0xCCFFFFFF);
		canvas.drawRoundRect(outerRect, radius, radius, paint);
		paint.setColor(color);
		canvas.drawRect(innerRect, paint);
	}

	public void setColor(int color) {
		this.color = color;
	}
}
