// Stand-in for the 易接 (SF online) channel-aggregation framework: builds the logged-in user.
package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

public class ISFOnlineUserHoloder {
	public static SFOnlineUser createUser(Context context, String channelUserId, String userName, String token) {
		return new SFOnlineUser(IUtils.getChannelId(context), IUtils.getMetaDataString(context, IUtils.PRODUCT_CODE),
				channelUserId, token);
	}
}
