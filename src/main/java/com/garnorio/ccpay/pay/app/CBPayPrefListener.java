/*
 * Refreshes the balance payment screen whenever the user preferences change. If user info is
 * present, it rewrites the balance label and stores the new balance in payInfo.ccplayMoney, so the
 * next submit check uses the updated amount. The changed key is ignored.
 */
package com.garnorio.ccpay.pay.app;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.session.UserSession;

class CBPayPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final CBPayActivity activity;

	CBPayPrefListener(CBPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if(UserSession.getUserInfo() != null) {
			float money = UserSession.getUserInfo().ccplay_money;
			((TextView)activity.findViewById(R.id.account_residue)).setText(UserSession.getUserInfo().ccplay_money + " " + activity.getString(R.string.ccpay_cb));
			activity.payInfo.ccplayMoney = money +"";  
		}
	}

}
