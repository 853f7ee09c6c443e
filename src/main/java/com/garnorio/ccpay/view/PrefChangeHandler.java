/*
 * Shows or hides the unread-message dot on the floating bar whenever a shared preference changes.
 * It re-reads the count from UserSession each time.
 */
package com.garnorio.ccpay.view;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.UserInfo;

/**
 * 用户信息变化时刷新悬浮窗上的未读消息红点
 */
class PrefChangeHandler implements SharedPreferences.OnSharedPreferenceChangeListener {
	final BarLayout owner;

	PrefChangeHandler(BarLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		View redText = owner.findViewById(R.id.red_text);
		// A bar layout without the red_text view ignores the change.
		if (redText == null) {
			return;
		}
		UserInfo userInfo = UserSession.getUserInfo();
		// No user info or an empty count means 0. A value that is not an integer makes parseInt
		// throw.
		int unReadCount = userInfo == null || TextUtils.isEmpty(userInfo.sdkMessage_count) ? 0
				: Integer.parseInt(userInfo.sdkMessage_count);
		// With a count of 3 the dot shows; with 0 it is hidden, but its space is kept.
		redText.setVisibility(unReadCount > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
