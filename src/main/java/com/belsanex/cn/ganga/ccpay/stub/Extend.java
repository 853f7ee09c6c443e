/*
 * Accepts role data and key-value data through IExtend but discards both, since each method body
 * is empty.
 */
package com.belsanex.cn.ganga.ccpay.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;

public class Extend implements IExtend {

	@Override
	public void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {

	}

	@Override
	public void setData(Context context, String key, Object value) {
		
	}
}
