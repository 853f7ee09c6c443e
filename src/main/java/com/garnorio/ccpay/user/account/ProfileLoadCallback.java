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
	public void onResponse(Object data, int code) {
		if (data == null || !(data instanceof UserCenterResponse)) {
			fragment.loader.dispatchState(ListController.LOAD_FAILED, 0, code);
			return;
		}

		UserCenterResponse profileResult = (UserCenterResponse) data;
		if (profileResult.profileResult.isSuccess
				&& profileResult.profileResult.results != null) {
			fragment.userInfo = profileResult.profileResult.results;
			UserSession.saveUserInfo(fragment.getActivity(), fragment.userInfo);
			fragment.refreshUserInfo();
			fragment.loader.dispatchState(ListController.LOAD_MORE, 1, code);
		} else {
			fragment.loader.dispatchState(ListController.LOAD_FAILED, 0, code);
		}
		// 弹出新信息窗口
		if (profileResult.msgResult.isSuccess
				&& profileResult.msgResult.results != null) {
			fragment.showPlayWindow(profileResult.msgResult.results);
		}
	}
}
