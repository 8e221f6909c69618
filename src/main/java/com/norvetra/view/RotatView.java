/*
 * Shows a bitmap as a dial turned by dragging around its center, with rotation kept between -136
 * and 0 degrees. Each turn recomputes remainingTime, a countdown in seconds shown in a toast on
 * release when the light is open. The constructor starts RotationTicker, whose one-second ticks
 * let RotationHandler turn the dial back toward 0 using lightOpen, touching and rotation, then
 * notify msgHandler. The view is a square whose side is the bitmap diagonal.
 */
package com.norvetra.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.norvetra.activity.MainActivity;

public class RotatView extends View {
	float rotation;// 旋转的角度
	float centerX;
	float centerY;
	float touchX;
	float touchY;
	double diagonal;
	int screenWidth = -1;
	int bitmapWidth;
	int bitmapHeight;
	float moveX;
	float moveY;
	float remainingTime;// 剩余的时间（秒）
	float downAngle;
	float upAngle;

	Paint paint = new Paint();
	Bitmap bitmap;

	boolean lightOpen = false;
	boolean rotatEnabled = true;
	/**
	 * Starts true, so the dial is not turned back before the first release.
	 */
	boolean touching = true;

	/**
	 * Gets message 3 when the dial returns to 0; set it with setMsg first.
	 */
	Handler msgHandler;
	Handler rotateHandler = new RotationHandler(this);
	Handler delayHandler = new Handler();
	Runnable tickTask = new RotationTicker(this);

	// 每秒回转的角度，按当前角度区间选取
	float[] stepFactors = new float[] { 1.0f, 1.0f, 0.5f, 0.2f, 0.1f };

	/**
	 * Ticks start at once, before any bitmap is set; the context must be an Activity.
	 */
	public RotatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		delayHandler.post(tickTask);
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		screenWidth = display.getWidth();
	}

	static void rotateBy(RotatView view, float rotateBy) {
		view.rotatePositive(rotateBy);
	}

	/**
	 * A 300x400 bitmap gives diagonal 500 and center (250, 250), matching the square view from
	 * onMeasure.
	 */
	private void updateBitmapSize() {
		if (bitmap != null) {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			diagonal = Math.sqrt((bitmapWidth * bitmapWidth + bitmapHeight
					* bitmapHeight));
			this.centerX = this.centerY = (float) (this.diagonal / 2);
		}
	}

	/**
	 * Clamps at -136, then maps the angle to seconds: 0.7 s per degree down to -45, then steeper
	 * pieces; e.g. -50 gives (50-45)*1.3+30 = 36.5 s and -136 gives 600.3 s. The sound plays only
	 * if the unclamped angle is below 0 and no lower than -136.
	 */
	private void rotateNegative(float rotateBy) {
		rotation += rotateBy;
		if (0 > rotation && rotation >= -136) {
			MainActivity.soundManager.play(MainActivity.soundCellMove, 0);
		}
		if (rotation < -136) {
			rotation = -136;
		}
		// 在计算有效的旋转角度之后 确定分批滚动的速度
		float delta = Math.abs(rotation);

		remainingTime = 0.7f * Math.abs(rotation);

		if (rotation < -45 && rotation >= -68) {
			remainingTime = (delta - 45) * 1.3f + 30;
		} else if (rotation < -68 && rotation >= -92) {
			remainingTime = (delta - 68) * 2.5f + 60;
		} else if (rotation < -92 && rotation >= -115) {
			remainingTime = (delta - 92) * 7.8f + 120;
		} else if (rotation < -115 && rotation >= -136) {
			remainingTime = (delta - 115) * 14.3f + 300;
		}
		Log.i("asd", rotation + "");

	}

	/**
	 * Same time mapping as rotateNegative, but clamps at 0, so the handler's steps end on exactly
	 * 0.
	 */
	private void rotatePositive(float rotateBy) {
		rotation += rotateBy;
		if (0 > rotation && rotation >= -136) {
			MainActivity.soundManager.play(MainActivity.soundCellMove, 0);
		}
		if (rotation > 0) {
			rotation = 0;
		}
		float delta = Math.abs(rotation);
		remainingTime = 0.7f * Math.abs(rotation);

		if (rotation < -45 && rotation >= -68) {
			remainingTime = (delta - 45) * 1.3f + 30;
		} else if (rotation < -68 && rotation >= -92) {
			remainingTime = (delta - 68) * 2.5f + 60;
		} else if (rotation < -92 && rotation >= -115) {
			remainingTime = (delta - 92) * 7.8f + 120;
		} else if (rotation < -115 && rotation >= -136) {
			remainingTime = (delta - 115) * 14.3f + 300;
		}

	}

	/**
	 * Gives degrees from 0 to 360, clockwise on screen since y grows downward; on the vertical
	 * line it gives -90 or 90. E.g. dx=1, dy=-1: atan(1)=45, so 360-45 = 315.
	 */
	float angleBetween(float centerX, float centerY, float targetX,
			float targetY) {
		double a = 0d;
		double x = targetX - centerX;
		float y = targetY - centerY;

		if (x == 0) {
			if (y <= 0) {
				a = -Math.PI / 2;
			} else {
				a = Math.PI / 2;
			}
		} else {
			double z = (float) Math.abs(y / x);
			double tan = Math.atan(z);
			if (x > 0) {
				if (y < 0) {
					a = 2 * Math.PI - tan;
				} else {
					a = tan;
				}
			} else if (x <= 0) {
				if (y < 0) {
					a = Math.PI + tan;
				} else {
					a = Math.PI - tan;
				}
			}
		}
		return (float) (a * 180 / Math.PI);
	}

	public String formatTime(float time) {
		int min = (int) time / 60;
		return min + " Min " + (int) time % 60 + " S ";
	}

	public void reset() {
		this.rotation = 0;
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rotates about the bitmap's center, then shifts by half the gap to the diagonal to center
		// it in the square view.
		Matrix matrix = new Matrix();

		matrix.setTranslate(bitmapWidth / 2f, bitmapHeight / 2f);

		matrix.preRotate(this.rotation);

		matrix.preTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f);

		matrix.postTranslate((float) (diagonal - bitmapWidth) / 2f,
				(float) (diagonal - bitmapHeight) / 2f);

		canvas.drawBitmap(bitmap, matrix, paint);

		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's specs; 0x0 until a bitmap is set.
		setMeasuredDimension((int) diagonal, (int) diagonal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			downAngle = angleBetween(centerX, centerY, touchX, touchY);
			touching = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			MainActivity.soundManager.stop(MainActivity.soundCellMove);
			// Lets the ticker resume turning the dial back.
			touching = false;
			float upX = event.getX();
			float upY = event.getY();
			upAngle = angleBetween(centerX, centerY, upX, upY);
			if (!lightOpen) {
				Toast.makeText(this.getContext(), "Effect,After open the flash",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						this.getContext(),
						"FlashLight will close after "
								+ formatTime(remainingTime),
						Toast.LENGTH_SHORT).show();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (rotatEnabled) {

				moveX = touchX = event.getX();
				moveY = touchY = event.getY();
				float angle = angleBetween(centerX, centerY, moveX, moveY);
				// Rotation accumulates step by step: each move adds the angle change since the
				// last event, then stores the new angle as downAngle.
				float rotateBy = angle - downAngle;
				// A jump beyond 270 degrees means crossing the 0/360 seam; e.g. 350 to 5 gives
				// -345, wrapped to +15.
				if (rotateBy < -270) {
					rotateBy += 360;
				} else if (rotateBy > 270) {
					rotateBy -= 360;
				}
				if (rotateBy >= 0) {
					rotatePositive(rotateBy);

				} else {
					rotateNegative(rotateBy);
				}
				downAngle = angle;
				postInvalidate();

			}
			break;
		}
		return true;
	}

	public void setLightOpenOrNot(boolean whetherOpen) {
		this.lightOpen = whetherOpen;
	}

	public void setMsg(Handler handler) {
		this.msgHandler = handler;
	}

	public void setRotatBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		updateBitmapSize();
		postInvalidate();
	}

	public void setRotatDrawable(BitmapDrawable drawable) {
		bitmap = drawable.getBitmap();
		updateBitmapSize();
		postInvalidate();
	}

	public void setRotatDrawableResource(int resId) {
		setRotatDrawable((BitmapDrawable) getContext().getResources()
				.getDrawable(resId));
	}

	/**
	 * When false only moves are ignored; touching and the toast still update.
	 */
	public void setRotatFlag(boolean rotatePermission) {
		this.rotatEnabled = rotatePermission;
	}
}
