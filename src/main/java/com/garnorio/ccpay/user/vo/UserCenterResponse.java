/*
 * Combined reply that holds a message result and a profile result, which Gson binds to the keys
 * sdkMessage.floatInUsercenter and user.getProfile.
 */
package com.garnorio.ccpay.user.vo;

import com.google.gson.annotations.SerializedName;
import com.garnorio.component.vo.ResultVo;

public class UserCenterResponse {

	@SerializedName("sdkMessage.floatInUsercenter")
	public ResultVo<MsgVo> msgResult;
	
	
	@SerializedName("user.getProfile")
	public ResultVo<UserInfo> profileResult;
	
	
}
