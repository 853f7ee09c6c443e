// Stand-in for the 易接 (SF online) channel-aggregation framework: the launcher splash screen.
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class SFOnlineSplashActivity extends Activity {
	private static final long SPLASH_TIME = 2000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean stopped;

	private final Runnable stop = new Runnable() {
		@Override
		public void run() {
			if (!stopped) {
				stopped = true;
				onSplashStop();
			}
		}
	};

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		View view = new View(this);
		view.setBackgroundColor(getBackgroundColor());
		setContentView(view);
		handler.postDelayed(stop, SPLASH_TIME);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(stop);
		super.onDestroy();
	}
}
