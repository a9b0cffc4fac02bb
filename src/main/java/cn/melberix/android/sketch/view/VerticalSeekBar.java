/*
 * Vertical slider whose progress runs from 0 to maxProgress, with the maximum at the top. onDraw
 * derives the thumb's y position from progress on every frame, while drags do the reverse: they
 * move thumbY and convert it back to progress, notifying the listeners. onSizeChanged must run
 * before the first onDraw because it creates the track and segment rectangles. The scaled thumb
 * bitmap is recycled on detach and rebuilt on reattach, and the view stays half transparent except
 * while touched.
 */
package cn.melberix.android.sketch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.nctcontest.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalSeekBar extends View {
	private int maxProgress = 40;
	private float progress = 20;
	protected Bitmap thumb;
	private Paint progressStrokePaint;
	private int progressColor, trackColor, remainderColor;
	private RectF trackRect, progressRect, remainderRect;
	private float lastTouchX, lastTouchY;
	private Paint thumbPaint;
	private int viewWidth, viewHeight, thumbHeight, thumbWidth;
	private int centerX, centerY;
	private int trackWidth;
	/**
	 * Field initializers run after the View constructor, so getContext() is already available
	 * here.
	 */
	int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	private RectF thumbRect;
	private float thumbY = 0;
	private List<OnProgressListener> listeners = new ArrayList<>();
	private int cornerPadding;


	public VerticalSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	/**
	 * Keeps the thumb center at least half a thumb height from both ends, so the thumb never draws
	 * past the view.
	 */
	private void clampThumbY() {
		if (thumbY <= thumbHeight >> 1) {
			thumbY = thumbHeight >> 1;
		} else if (thumbY >= viewHeight - (thumbHeight >> 1)) {
			thumbY = viewHeight - (thumbHeight >> 1);
		}
	}

	private void initResources() {
		progressStrokePaint = new Paint();
		progressStrokePaint.setStrokeCap(Paint.Cap.ROUND);
		thumbPaint = new Paint();
		// thumb image, scaled to 22dp
		thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_seekbar_thumb);
		// createScaledBitmap can return the same bitmap when no scaling is needed; the source is
		// recycled only when a new one was made.
		Bitmap bm = Bitmap.createScaledBitmap(thumb, UiUtils.dpToPx(getContext(), 22), UiUtils.dpToPx(getContext(), 22), true);
		if (thumb != bm) {
			if (!thumb.isRecycled()) {
				thumb.recycle();
			}
			thumb = bm;
		}
		thumbHeight = thumb.getHeight();
		thumbWidth = thumb.getWidth();
		thumbRect = new RectF(0, 0, thumbWidth, thumbHeight);
		setAlpha(0.5f);
	}

	public void addOnProgressChangeListener(OnProgressListener listener) {
		if (listener!=null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public int getProgress() {
		return ((int) progress);
	}
	/**
	 * Both callbacks default to no-ops, so subclasses override only what they need; listeners
	 * receive progress truncated to an int.
	 */
	public abstract static class OnProgressListener {
		protected  void onProgressChanging(VerticalSeekBar seekBar, int progress){}
		protected  void onProgressStopped(VerticalSeekBar seekBar, int progress){}
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar, defStyleAttr, 0);
		cornerPadding = UiUtils.dpToPx(getContext(), 2);
		trackWidth = UiUtils.dpToPx(getContext(), 6);
		// The TypedArray supplies the three colors and falls back to these defaults when an
		// attribute is absent; it is recycled once read.
		progressColor = array.getColor(0, 0x1f6547a9);
		trackColor = array.getColor(5, 0x1a000000);
		remainderColor = array.getColor(3, 0xb3947cd9);
		array.recycle();

		initResources();
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Pairs with onDetachedFromWindow: a thumb recycled there is decoded again, along with
		// fresh paints and a fresh thumb rectangle.
		if (thumb != null && thumb.isRecycled()) {
			initResources();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (thumb!=null) {
			thumb.recycle();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Maps progress to the thumb center: with viewHeight 222, thumbHeight 22 and max 40,
		// progress 20 gives 20×200/40+11 = 111, and progress 40 gives 11 at the top.
		thumbY = (maxProgress - progress) * (viewHeight - thumbHeight) / maxProgress + thumbHeight * 0.5f;
		progressStrokePaint.setColor(trackColor);
		float r = thumbRect.height() / 2;
		canvas.drawRoundRect(trackRect, trackWidth, trackWidth, progressStrokePaint);

		progressStrokePaint.setColor(progressColor);
		progressRect.left = centerX - (trackWidth >> 1);
		progressRect.top = thumbRect.height() / 2;
		progressRect.right = centerX + (trackWidth >> 1);
		// The segment above the thumb uses progressColor and the one below uses remainderColor;
		// together they span the track between the half-thumb margins.
		progressRect.bottom = thumbY;
		canvas.drawRoundRect(progressRect, trackWidth, trackWidth, progressStrokePaint);
		progressStrokePaint.setColor(remainderColor);
		remainderRect.left = centerX - (trackWidth >> 1);
		remainderRect.top = thumbY ;
		remainderRect.right = centerX + (trackWidth >> 1);
		remainderRect.bottom = viewHeight - r;
		canvas.drawRoundRect(remainderRect, trackWidth, trackWidth, progressStrokePaint);
		thumbRect.top = thumbY - r;
		thumbRect.bottom = thumbY + r;
		canvas.drawBitmap(thumb, null, thumbRect, thumbPaint);
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;

		thumbY = viewHeight / 2;

		trackRect = new RectF();
		trackRect.left = centerX - (trackWidth >> 1) - cornerPadding;
		trackRect.top = thumbRect.height() / 2 - cornerPadding;
		trackRect.right = centerX + (trackWidth >> 1) + cornerPadding;
		trackRect.bottom = viewHeight - thumbRect.height() / 2 + cornerPadding;

		progressRect = new RectF();
		remainderRect = new RectF();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setAlpha(1);
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE: {
				float dy = event.getY() - lastTouchY;
				// lastTouchY moves only when a step passes the slop, so small moves build up until
				// they do.
				if (Math.abs(dy) > touchSlop) {
					thumbY += dy;
					clampThumbY();
					// Inverse of the mapping in onDraw: thumbY 61 in that example gives 40 −
					// 50/200×40 = 30.
					progress = maxProgress - (thumbY - (thumbHeight >> 1)) / (viewHeight - thumbHeight) * maxProgress;
					if (progress < 0) {
						progress = 0;
					}
					lastTouchY = event.getY();
					lastTouchX = event.getX();
					for (OnProgressListener l : listeners) {
						l.onProgressChanging(this, (int) progress);
					}
					invalidate();
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// onProgressStopped fires on every release or cancel, even when no move changed
				// the progress.
				setAlpha(0.5f);
				for (OnProgressListener l : listeners) {
					l.onProgressStopped(this, (int) progress);
				}
				break;
		}
		return true;
	}

	/**
	 * Sets progress without clamping and without notifying listeners; onDraw recomputes the thumb
	 * position from it.
	 */
	public void setProgress(int progress) {
		if (viewHeight==0) {
			viewHeight = getMeasuredHeight();
		}
		this.progress = progress;
		invalidate();
	}

}
