// Stand-in for the 易接 (SF online) channel-aggregation framework: the adapter's login side.
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

public interface IUserManager {
	void login(Activity activity, Object customObject);

	void logout(Activity activity, Object customObject);

	void setUserListener(Activity activity, SFOnlineLoginListener listener);
}
