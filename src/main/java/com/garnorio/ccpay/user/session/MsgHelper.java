/*
 * Stores messages in the local message log and sets each listed message's read flag from whether
 * its id is already logged, so a message counts as read once it has been saved.
 */
package com.garnorio.ccpay.user.session;

import android.content.Context;

import com.garnorio.ccpay.db.MsgLogDao;
import com.garnorio.ccpay.model.BaseRequests;
import com.garnorio.ccpay.user.vo.MsgVo;

import java.util.List;

/**
 * 消息操作辅助类
 */
public class MsgHelper extends BaseRequests {
	
	public static void save(Context context,MsgVo msg){
		new MsgLogDao(context).insert(msg);
	}
	
	/**
	 * 加载消息的阅读状态
	 * @param context
	 * @param list
	 */
	public static void loadReadStatus(Context context,List<MsgVo> list) {
		if (list != null) {
			MsgLogDao dao = new MsgLogDao(context);
			for (MsgVo msg : list) {				
				// Any earlier isRead is overwritten, so a message whose id is not in the log
				// becomes false.
				msg.isRead = dao.isMsgExists(msg.id);
			}
		}

	}
}
