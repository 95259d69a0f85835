/*
 * Spins a logo bitmap over a background bitmap on a SurfaceView and brings it to rest in a chosen
 * sector. luckyEnd picks a starting speed and starts a worker thread. That thread's run loop draws
 * a frame about every 100 ms through onDraw1, and each frame adds the speed to the angle and then
 * lowers the speed by one. At rest the loop ends and the PanStopedListener is called through the
 * Handler given to setHandler, so setHandler is needed whenever setRunnable is used. The surface
 * callbacks draw one frame and resume or wait for the loop.
 */
package com.quatevia.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quatevia.R;

public class MyLuckyPan extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private SurfaceHolder sh;
	private Canvas mCanvas;
	private Thread thread;
	private boolean isRunning;
	Matrix matx = new Matrix();
	/**
	 * Number of equal sectors; luckyEnd divides 360 by it, so 8 gives 45 degrees per sector.
	 */
	private int mItemCount = 8;
	private Bitmap mHourBitmap;
	private Bitmap bg = BitmapFactory.decodeResource(getResources(),
			R.drawable.trans);

	private float radius;

	private Paint mArcPaint;

	/**
	 * Total rotation in degrees, never wrapped; luckyEnd resets it to 0, so where the wheel lands
	 * depends only on the sum of the speeds.
	 */
	private float startAngle = 0;
	private float speed;
	/**
	 * Both this and radius are set in onMeasure and size the background square and the logo
	 * position.
	 */
	private float padding;
	private boolean isShouldEnd = false;
	private Handler handler;
	PanStopedListener runnable;

	public MyLuckyPan(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHourBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.logo);
		sh = this.getHolder();
		sh.addCallback(this);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	}

	public MyLuckyPan(Context context) {
		// Unlike the two-argument constructor, this one loads no logo bitmap and registers no
		// surface callback.
		super(context, null);
	}

	private void drawBg() {
		// With CLEAR mode the color is ignored and the whole surface becomes transparent, wiping
		// the previous frame.
		mCanvas.drawColor(0x00FFFF00, PorterDuff.Mode.CLEAR);
		mCanvas.drawBitmap(bg, null, new RectF(0, 0, padding * 2 + radius,
				padding * 2 + radius), null);
	}

	private void onDraw1() {
		try {
			// lockCanvas gives null while the surface is not available, and then the frame is
			// skipped.
			mCanvas = sh.lockCanvas();

			if (mCanvas != null) {
				mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

				drawBg();

				// The matrix is shared across frames, so it is reset first to keep earlier
				// rotations from piling up.
				matx.reset();
				matx.setTranslate((radius / 2f)
						- (mHourBitmap.getWidth() / 2) + padding,
						(radius / 2f)
								- (mHourBitmap.getWidth() / 2));
				// Rotating about the bitmap's own center makes the logo spin in place rather than
				// orbit.
				matx.preRotate(startAngle, mHourBitmap.getWidth() / 2,
						mHourBitmap.getHeight() / 2);
				mCanvas.drawBitmap(mHourBitmap, matx, mArcPaint);

				startAngle += speed;

				if (isShouldEnd) {
					speed -= 1;
				}

				if (speed <= 0) {
					speed = 0;
					// Requiring isShouldEnd, which is cleared just below, means the listener is
					// posted once per spin.
					if (runnable != null && isShouldEnd) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								runnable.onPanStoped();
							}
						});
					}
					isShouldEnd = false;
					// Ends the while loop in run after this frame.
					isRunning = false;
				}
			}
		} catch (Exception e) {

		} finally {
			if (mCanvas != null)
				sh.unlockCanvasAndPost(mCanvas);
		}
	}

	public boolean isShouldEnd() {
		return isShouldEnd;
	}

	public void luckyEnd(float randomAngle) {

		float tempAngle = 360f / mItemCount;

		// For sector 0 with 8 sectors: 360 - 45 * 0.5 = 337.5, the middle of the last sector
		// counted from 0.
		float targetAngle = 360 - (tempAngle * (0.5f + randomAngle));

		// 每帧速度减 1，转过的总角度约为 n(n+1)/2，由此求出落在目标扇区内的初速度范围
		float c1 = targetAngle + 1080;
		// The extra 1080 adds three full turns before landing; c1 and c2 bound one sector's width.
		float c2 = tempAngle + targetAngle + 1080;
		// Solves n(n+1)/2 = c for n; for c1 = 1417.5 that is (sqrt(11341) - 1) / 2, about 52.75,
		// and c2 = 1462.5 gives about 53.59.
		float n1 = (float) ((Math.sqrt(c1 * 8 + 1) - 1) / 2);
		float n2 = (float) ((Math.sqrt(c2 * 8 + 1) - 1) / 2);
		// A random speed between n1 and n2 lands somewhere inside the target sector, only
		// approximately because the speed is fractional.
		speed = (n2 - n1) * (float) Math.random() + n1;
		Log.i("----", "------------------" + speed);
		// Restarting from 0 keeps the target relative to the same start position on every spin.
		startAngle = 0;
		isShouldEnd = true;

		thread = new Thread(this);
		isRunning = true;
		thread.start();
	}

	public interface PanStopedListener {
		void onPanStoped();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: measured 600 by 800 with left padding 20 gives side 600, radius 560 and a final
		// size of 600 by 560.
		padding = getPaddingLeft();
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();
		height = width = Math.min(height, width);
		radius = width - padding * 2;
		setMeasuredDimension(height, (int) (height - padding * 2));
	}

	@Override
	public void run() {

		while (isRunning) {
			Log.i("thread", "--------------------------runrunrun");
			long start = System.currentTimeMillis();
			onDraw1();
			long end = System.currentTimeMillis();

			// Keeps a frame period of 100 ms; a frame that took 30 ms is followed by a 70 ms
			// sleep.
			if (end - start < 100) {
				try {
					Thread.sleep(100 + start - end);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setRunnable(PanStopedListener runnable) {
		this.runnable = runnable;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {

		// The paint is built here because onDraw1 draws the logo with it.
		mArcPaint = new Paint();
		mArcPaint.setAntiAlias(true);
		mArcPaint.setDither(true);

		// Draws one frame at the current angle so the wheel shows before any spin.
		onDraw1();

		// A spin cut short when the surface went away goes on, so its stop still reaches the
		// listener that unlocks the screen.
		if (isShouldEnd) {
			thread = new Thread(this);
			isRunning = true;
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		isRunning = false;
		// Waits for the frame in hand, so a spin going on in surfaceCreated has the only thread.
		try {
			if (thread != null)
				thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
