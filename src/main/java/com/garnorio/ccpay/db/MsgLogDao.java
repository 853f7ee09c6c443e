/*
 * Records message entries and checks whether a message id has already been logged, using the
 * shared message-log database.
 */
package com.garnorio.ccpay.db;

import android.content.Context;
import android.database.DatabaseUtils;

import com.garnorio.ccpay.user.vo.MsgVo;

import java.util.List;

public class MsgLogDao extends LogDatabase {

	public MsgLogDao(Context context) {
		super(context);
	}
	
	public void insert(MsgVo msgVo){
		save(msgVo);
	}
	
	public boolean isMsgExists(String msgId){
		// quoted and escaped so the id cannot change the statement
		String idValue = msgId == null ? "null" : DatabaseUtils.sqlEscapeString(msgId);
		// A null id becomes the SQL literal null, and an equals test against null matches no row,
		// so a null id always reports false.
		List msgList = query("select msgId from msg_log where msgId = " + idValue
				, null, null);
		// A null result and an empty result both count as not found.
		return msgList != null && msgList.size() > 0;
	}

}
