/*
 * Process-wide login state: a lazily created singleton holds the login flag and a main-thread
 * Handler, while the online user lives in a static field shared by all callers.
 */
package com.lanbevex.lylx.yijie;

import android.app.Activity;
import android.os.Handler;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

public class LoginHelper
{
	private static LoginHelper instance;
	public static SFOnlineUser user;
	private boolean isLogin = false;
	private Handler handler;

	public static synchronized LoginHelper instance()
	{
		if (instance == null) {
			instance = new LoginHelper();
		}
		return instance;
	}

	public boolean isLogin()
	{
		return isLogin;
	}

	public void setLogin(boolean isLogin)
	{
		this.isLogin = isLogin;
	}

	public SFOnlineUser getOnlineUser()
	{
		return user;
	}

	public void setOnlineUser(SFOnlineUser user)
	{
		LoginHelper.user = user;
	}

	public Handler getHandler(Activity activity)
	{
		// Built once, from the first activity passed; later calls reuse it whatever activity they
		// give.
		if (handler == null) {
			handler = new Handler(activity.getMainLooper());
		}
		return handler;
	}
}
