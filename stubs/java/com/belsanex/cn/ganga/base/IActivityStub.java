// Stand-in for the 易接 (SF online) channel-aggregation framework: activity lifecycle calls handed on to the adapter.
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

public interface IActivityStub {
	void onCreate(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void applicationInit(Activity activity);

	void applicationDestroy(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Intent intent);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onStop(Activity activity);

	void onRestart(Activity activity);
}
