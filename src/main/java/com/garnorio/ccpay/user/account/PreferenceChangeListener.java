/*
 * Keeps PersonInfoFragment in step with the stored user prefs: on any key change it reloads
 * UserInfo from UserSession into the fragment and redraws the profile views when a profile exists.
 */
package com.garnorio.ccpay.user.account;

import android.content.SharedPreferences;

import com.garnorio.ccpay.user.session.UserSession;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final PersonInfoFragment fragment;

	PreferenceChangeListener(PersonInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		fragment.userInfo = UserSession.getUserInfo();
		if (fragment.userInfo != null) {
			fragment.refreshUserInfo();
		}
	}
}
