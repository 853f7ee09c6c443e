/*
 * Handles the combined profile and message reply requested by PersonInfoFragment.loadProfile. A
 * successful profile is saved to UserSession, shown through refreshUserInfo and reported to the
 * fragment's loader as LOAD_MORE; a failed profile reports LOAD_FAILED. Separately, a successful
 * message result opens the activity window.
 */
package com.garnorio.ccpay.user.account;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.user.session.UserSession;
import com.garnorio.ccpay.user.vo.UserCenterResponse;
import com.garnorio.component.ListController;

class ProfileLoadCallback implements ResponseListener {

	final PersonInfoFragment fragment;

	ProfileLoadCallback(PersonInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object data, int page) {
		// A reply of any other object type counts as a failure, the same as null.
		if (data == null || !(data instanceof UserCenterResponse)) {
			fragment.loader.dispatchState(ListController.LOAD_FAILED, 0, page);
			return;
		}

		UserCenterResponse response = (UserCenterResponse) data;
		if (response.profileResult.isSuccess
				&& response.profileResult.results != null) {
			fragment.userInfo = response.profileResult.results;
			UserSession.saveUserInfo(fragment.getActivity(), fragment.userInfo);
			fragment.refreshUserInfo();
			fragment.loader.dispatchState(ListController.LOAD_MORE, 1, page);
		} else {
			fragment.loader.dispatchState(ListController.LOAD_FAILED, 0, page);
		}
		// 弹出新信息窗口
		if (response.msgResult.isSuccess
				&& response.msgResult.results != null) {
			fragment.showPlayWindow(response.msgResult.results);
		}
	}
}
