/*
 * Handles the user.getWealth reply from UserSession.refreshWealth. It first stops any animation on
 * the given view. On a successful reply with results, it copies only ccplay_money into the stored
 * user record and saves the record, leaving the other fields as they were. When no record is
 * stored, nothing is updated.
 */
package com.garnorio.ccpay.user.session;

import android.content.Context;
import android.widget.ImageView;

import com.garnorio.api.ResponseListener;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

class WealthCallback implements ResponseListener {
	private final ImageView view;

	private final Context context;

	WealthCallback(ImageView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void onResponse(Object data,int page) {
		if (view != null) {
			view.clearAnimation();
		} 
		if (data != null) {
			ResultVo<UserInfo> rv = (ResultVo<UserInfo>) data;
			if(rv!=null&&rv.isSuccess){
				if(rv.results!=null){
					UserInfo ui = UserSession.getUserInfo();
					
					if(ui!=null){
						ui.ccplay_money = rv.results.ccplay_money;
						UserSession.saveUserInfo(context, ui);
					}
				}

			} 
			
		} 
	}
}
