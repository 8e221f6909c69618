/*
 * Turns a SeekBar vertical by measuring and sizing it with width and height swapped and drawing it
 * rotated -90 degrees, so progress grows from bottom to top. Touch y maps to progress; inside a
 * scrolling container a drag starts only after the finger moves past touchSlop, otherwise at once
 * on down. After each progress change it re-runs the superclass size handling with swapped sides.
 */
package com.norvetra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
	float progressOffset;
	private boolean dragging;
	private boolean inScrollingContainer = false;
	private float downY;
	private int touchSlop;

	public VerticalSeekBar(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Maps y inside the padding to a fraction from the bottom; e.g. height 200, padding 10 each,
	 * y=100 gives (180-90)/180 = 0.5, so max 100 yields 50 plus progressOffset. Beyond the bottom
	 * padding gives 0, above the top gives max, both without the offset.
	 */
	private void setProgressFromTouch(MotionEvent event) {
		float touchProgress;
		float offset = 0;
		int height = this.getHeight(); // 该视图逻辑上最外层的高度
		// 该视图的上下padding值
		int paddingTop = this.getPaddingTop();
		int paddingBottom = this.getPaddingBottom();
		float scale = height - paddingTop - paddingBottom;

		int y = (int) event.getY();
		if (y > this.getHeight() - paddingBottom) {
			touchProgress = 0;
		} else if (y < paddingTop) {
			touchProgress = 1;
		} else {
			touchProgress = (scale - (y - paddingTop)) / scale;
			offset = progressOffset;
		}

		this.setProgress((int) (getMax() * touchProgress + offset));
	}

	private void disallowParentIntercept() {
		ViewParent parent = this.getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	public boolean isInScrollingContainer() {
		return inScrollingContainer;
	}

	void beginDrag() {
		this.dragging = true;
	}

	void endDrag() {
		this.dragging = false;
	}

	protected void onDraw(Canvas canvas) {
		try {
			// Translate then rotate maps a point (x, y) to (y, h-x), so the track start x=0 lands
			// at the bottom.
			canvas.rotate(-90);
			canvas.translate(-getHeight(), 0);

			super.onDraw(canvas);
		} catch (Exception e) {
			return;
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			// Specs go in swapped and the result is swapped back.
			super.onMeasure(heightMeasureSpec, widthMeasureSpec);

			setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
		} catch (Exception e) {
			return;
		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass sees the horizontal layout it draws in.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!isInScrollingContainer()) {
				setPressed(true);
				invalidate();
				beginDrag();
				setProgressFromTouch(event);
				disallowParentIntercept();
				onSizeChanged(getWidth(), getHeight(), 0, 0);
			} else {
				// Only records the start; the drag waits for movement past touchSlop.
				downY = event.getY();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				float y = event.getY();
				if (Math.abs(y - downY) > touchSlop) {
					setPressed(true);
					invalidate();
					beginDrag();
					setProgressFromTouch(event);
					disallowParentIntercept();
				}
			} else {
				setProgressFromTouch(event);
			}

			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				// A tap without a drag still sets progress from its position.
				beginDrag();
				setProgressFromTouch(event);
				endDrag();
			} else {
				setProgressFromTouch(event);
				endDrag();
				setPressed(false);
			}
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			setPressed(false);
			invalidate();
			break;
		}
		return true;
	}

	public void setInScrollingContainer(boolean inScrollingContainer) {
		this.inScrollingContainer = inScrollingContainer;
	}

	@Override
	public void setProgress(int progress) {
		try {
			super.setProgress(progress);
			onSizeChanged(getWidth(), getHeight(), 0, 0);
		} catch (Exception e) {
			return;
		}
	}
}
