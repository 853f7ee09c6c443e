/*
 * Base view that places itself in its own application window and lets the user drag that window
 * around the screen. attachToWindow wraps the view in a FrameLayout and adds the wrapper through
 * WindowManager. Touches that travel past a 50 px threshold are taken from the children and move
 * the window, clamped to the screen. On release, the window's half of the screen sets snapToRight
 * and a message is posted to DragHandler. Screen size is read in the attrs constructor and read
 * again on the first release after each measure; after detach, addWindow and removeWindow do
 * nothing.
 */
package com.garnorio.ccpay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garnorio.ccpay.util.ScreenUtil;

public class DragLinearLayout extends RelativeLayout {

	/**
	 * Raw screen position of the last ACTION_DOWN, used to measure how far the finger has
	 * travelled.
	 */
	private float downRawX;
	private float downRawY;

	/**
	 * Touch point inside the view at ACTION_DOWN. It is subtracted from the raw position so the
	 * spot under the finger stays under it while dragging.
	 */
	private float touchOffsetX;
	private float touchOffsetY;
	/**
	 * View size captured at ACTION_DOWN and used to keep the window inside the screen.
	 */
	private int viewHeight, viewWidth;
	/**
	 * Set once movement passes the threshold. While it is set, onInterceptTouchEvent keeps events
	 * away from the children.
	 */
	private boolean dragging;

	@SuppressLint("HandlerLeak")
	Handler handler = new DragHandler(this);

	int lastX;
	private WindowManager windowManager;
	private FrameLayout wrapperLayout;
	WindowManager.LayoutParams windowParams;
	int screenWidth;
	private int screenHeight;
	/**
	 * Set by every onMeasure so the next ACTION_UP reloads the screen size.
	 */
	private boolean metricsStale;
	//吸边效果
	boolean snapToRight;

	public DragLinearLayout(Context context) {
		super(context);
		// Kept for attachToWindow. This constructor leaves screenWidth and screenHeight at 0 until
		// the first ACTION_UP after a measure reloads them.
		appContext=getContext();
	}

	public DragLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		appContext=getContext();

	}
	
	public void attachToWindow() {
		windowManager = (WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE);
		windowParams = new WindowManager.LayoutParams();
		// Not focusable keeps key input with the window behind. Not touch modal lets touches
		// outside the bar pass through to windows behind it.
		windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.x = 0;
		// With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner, so the bar
		// starts at the left edge 200 px down.
		windowParams.y = 200;
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;// 调整悬浮窗口到左上角
		windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		wrapperLayout = new FrameLayout(appContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		// This gives the view a parent, so attachToWindow runs only once per instance: addView
		// throws for a view that already has a parent.
		wrapperLayout.addView(this, params);
		addWindow();
	}

	/**
	 * Moves the window to the given position.
	 */
	public void moveTo(int x, int y) {
		windowParams.x = x;
		windowParams.y = y;
		// Needs attachToWindow first. The wrapper, not this view, is the root of the window.
		windowManager.updateViewLayout(wrapperLayout, windowParams);
	}

	public void addWindow() {
		if (windowManager != null) {
			windowManager.addView(wrapperLayout, windowParams);
		}
	}

	public void removeWindow() {
		if (windowManager != null) {
			windowManager.removeView(wrapperLayout);
		}
	}


	public void hide() {
		// INVISIBLE hides the content but keeps the window and its size.
		wrapperLayout.setVisibility(INVISIBLE);
	}

	public void show() {
		wrapperLayout.setVisibility(VISIBLE);
	}

	public void hideWindow() {
		hide();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After this, addWindow and removeWindow skip their calls.
		windowManager = null;
		Log.i("ccpay", "onDetachedFromWindow");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// The end of a gesture resets dragging and lets children receive the up event, so a tap
		// that never crossed the threshold still reaches their click listeners.
		if ((action == MotionEvent.ACTION_CANCEL)
				|| (action == MotionEvent.ACTION_UP)) {
			dragging = false;
			return false;
		}
		// Once dragging, every further event goes to onTouchEvent instead of the children.
		if (action != MotionEvent.ACTION_DOWN && dragging) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downRawX = ev.getRawX();
			downRawY = ev.getRawY();
			dragging = false;
			viewWidth = getWidth();
			viewHeight = getHeight();
			// ACTION_DOWN is never intercepted, so children still get the start of a tap.
			touchOffsetX = ev.getX();
			touchOffsetY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float rawx = ev.getRawX();
			float rawy = ev.getRawY();
			float dx = Math.abs(rawx - downRawX);
			float dy = Math.abs(rawy - downRawY);
			// Example: a move of 30 px right and 60 px down gives dy 60 > 50 and starts a drag,
			// while 40 and 40 does not.
			if (dx > 50 || dy > 50) {
				dragging = true;
			}
			break;
		}

		return dragging;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A new measure may come with a new screen size, so the stored width and height are marked
		// for reload.
		metricsStale=true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int x = 0, y = 0;
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float currentRawX = ev.getRawX();
			float currentRawY = ev.getRawY();
			// The window's top-left follows the finger minus the touch offset and is clamped to
			// the range from 0 to screen size minus view size. Example: screenWidth 1080,
			// viewWidth 120, raw x 1100 and offset 20 give 1080, which is clamped to 960.
			y = (int) (currentRawY - touchOffsetY);
			x = (int) (currentRawX - touchOffsetX);
			if (y < 0) {
				y = 0;
			}
			if (y > screenHeight - viewHeight) {
				y = screenHeight - viewHeight;
			}
			if (x < 0) {
				x = 0;
			}
			if (x > screenWidth - viewWidth) {
				x = screenWidth - viewWidth;
			}
			moveTo(x, y);
			lastX = x;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if(metricsStale){
				screenWidth = ScreenUtil.getScreenWidth(getContext());
				screenHeight = ScreenUtil.getScreenHeight(getContext());
				metricsStale=false;
			}
			int distanceLeft = 0;
			// With distanceLeft at 0, x is compared with half the screen width. On a 1080 px
			// screen, x 600 is past 540 and sets snapToRight to true, while x 500 sets it to
			// false.
			boolean onLeftHalf = screenWidth / 2 - distanceLeft < windowParams.x ? false
					: true;
			if (onLeftHalf) {
				snapToRight = false;
			} else {
				snapToRight = true;
			}
			
			// No message is sent when the window rests exactly at the top or bottom edge.
			// Otherwise DragHandler receives a message with no fields set.
			if (windowParams.y != 0
					&& windowParams.y != screenHeight
							- wrapperLayout.getHeight()) {
				handler.sendMessage(handler.obtainMessage());
			}
		}
		// Consumes every event so the rest of the drag keeps arriving here.
		return true;
	}

	private Context appContext;


}
