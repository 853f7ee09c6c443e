/*
 * Shows the SDK splash on a white background, then opens MainActivity and finishes itself,
 * removing the splash from the back stack.
 */
package com.lanbevex.lylx.yijie;

import android.content.Intent;
import android.graphics.Color;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

public class MySplashActivity extends SFOnlineSplashActivity
{

	public MySplashActivity() {
	}

	@Override
	public int getBackgroundColor()
	{
		return Color.WHITE;
	}

	@Override
	public void onSplashStop()
	{
		startActivity(new Intent(MySplashActivity.this, MainActivity.class));

		finish();
	}

}
