/*
 * Handles the server's reply to the logout request that PersonInfoFragment sends. On a successful
 * ResultVo it shows a toast, broadcasts a logout intent, clears the user session and closes the
 * hosting UserInfoActivity. On any other reply it shows an error toast. The broadcast URI must be
 * built before UserSession.clearSession() because the URI embeds the current user id.
 */
package com.garnorio.ccpay.user.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solbetix.util.DensityUtil;
import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.view.ToastMaker;
import com.garnorio.component.vo.ResultVo;

class LogoutCallback implements ResponseListener {

	final PersonInfoFragment fragment;

	LogoutCallback(PersonInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object data, int page) {
		if (data != null) {
			ResultVo result = (ResultVo) data;
			if (result != null && result.isSuccess) {
				ToastMaker.makeText(
						fragment.getActivity(),
						fragment.getString(R.string.loginout),
						1500).show();

				Context context = fragment
						.getActivity().getApplicationContext();
				int appId = DensityUtil.getMetaInt(context,
						"app_id");

				Intent intent = new Intent();
				intent.setAction("CCPAY_LOGINOUT_ACTION");
				intent.setData(Uri.parse(appId + "://"
						+ context.getPackageName() + "/"
						+ UserSession.getUserId()));

				// The session is cleared only after the URI above has captured the user id;
				// clearing it first could lose that id.
				UserSession.clearSession();

				fragment.getActivity().sendBroadcast(intent);
				fragment.getActivity().finish();

				((UserInfoActivity) fragment
						.getActivity()).onLoggedOut();
				if(CCPaySdk.getInstance().barLayout!=null){
					CCPaySdk.getInstance().barLayout.hideWindow();
				}
			} else {
				// On a failed reply, the server's own message text is shown.
				ToastMaker.makeText(fragment.getActivity(), result.msg,
						1500).show();
			}
		} else {
			// When the reply is null, a generic message from the string resources is shown.
			ToastMaker.makeText(fragment.getActivity(),
					fragment.getString(R.string.toast_2),
					1500).show();
		}

	}
}
