package com.lanbevex.lylx.yijie;

import android.content.Intent;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

public class MySplashActivity extends SFOnlineSplashActivity
{

	public MySplashActivity() {
	}

	@Override
	public int getBackgroundColor()
	{
		return 0xFFFFFFFF;
	}

	@Override
	public void onSplashStop()
	{
		Intent mainIntent = new Intent(MySplashActivity.this, MainActivity.class);
		startActivity(mainIntent);

		finish();
	}

}
