/*
 * Forwards activity lifecycle events to CCPaySdk. Creation initializes the SDK, pause and resume
 * go to its Stats, and destroy removes the SDK's bar window when one exists; the other callbacks
 * do nothing.
 */
package com.belsanex.cn.ganga.ccpay.stub;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.ccpay.CCPaySdk;
import com.belsanex.cn.ganga.base.IActivityStub;

public class ActivityStubImpl implements IActivityStub {

	@Override
	public void onCreate(Activity activity) {
		initSDK(activity);
	}

	@Override
	public void onPause(Activity activity) {
		CCPaySdk.Stats.onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		CCPaySdk.Stats.onResume(activity);
	}

	@Override
	public void applicationInit(Activity activity) {
	}

	@Override
	public void applicationDestroy(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
		// The null check skips removal when the SDK never created a bar.
		if (CCPaySdk.getInstance().barLayout != null) {
			CCPaySdk.getInstance().barLayout.removeWindow();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {
	}

	private void initSDK(Activity activity) {
		CCPaySdk.getInstance().init(activity);
	}

}
