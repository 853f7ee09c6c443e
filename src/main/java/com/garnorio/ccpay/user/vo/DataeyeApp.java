/*
 * Holds three string fields that link a channel code and a package id to a Dataeye app id.
 * toString prints all three.
 */
package com.garnorio.ccpay.user.vo;

import com.garnorio.component.vo.BaseVo;

/**
 * dataeye app 
 */
public class DataeyeApp extends BaseVo {

	public String channelCode;
	public String packageId;
	public String dataeyeAppId;
	
	@Override
	public String toString() {
		return "DataeyeApp [channelCode=" + channelCode + ", packageId="
				+ packageId + ", dataeyeAppId=" + dataeyeAppId + "]";
	}
	
	
}
