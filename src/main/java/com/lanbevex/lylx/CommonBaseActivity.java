/*
 * Base activity that Unity calls into for login, payment, exit and local push settings. Creating
 * it registers it as Unity's current activity and starts PullService with its class name and
 * launch time. The resume, pause and stop callbacks keep PullService's background flag in step.
 * Subclasses supply Login and Pay.
 */
package com.lanbevex.lylx;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public abstract class CommonBaseActivity extends Activity
{
	public static void Print(String msg)
	{
		// Writes to both Logcat, under the lylx tag, and standard output, so messages show in
		// either log.
		Log.d("lylx", msg);
		System.out.println("lylx: " + msg);
	}

	public void Init()
	{
		Print("CommonBaseActivity.Init");
	}

	//没有渠道退出界面时直接结束游戏
	public void Exit()
	{
		Print("CommonBaseActivity.Exit");
		finish();
	}

	public abstract void Login();

	public abstract void Pay(String param);

	//U3D调用: 开关本地推送
	public void SetPush(boolean isPush)
	{
		Print("CommonBaseActivity.SetPush: " + isPush);
		PullService service = PullService.GetInstance();
		// A running service instance takes the flag directly; otherwise the flag is written to the
		// private data preferences under isPush, and commit writes it synchronously.
		if (service != null) {
			service.IsPush(isPush);
		} else {
			SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
			editor.putBoolean("isPush", isPush);
			editor.commit();
		}
	}

	//U3D调用: 立即发一条本地推送
	public void PushMessage(String msg)
	{
		Print("CommonBaseActivity.PushMessage: " + msg);
		startService(new Intent(this, PullService.class).putExtra("msg", msg));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
		Intent intent = new Intent(this, PullService.class);
		intent.putExtra("mainActivityName", getClass().getName());
		intent.putExtra("lastLoginTime", System.currentTimeMillis());
		startService(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		PullService.isAppOnBackgound = false;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		PullService.isAppOnBackgound = true;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		PullService.isAppOnBackgound = true;
	}
}
