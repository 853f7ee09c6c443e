// Stand-in for the 易接 (SF online) channel-aggregation framework: the adapter entry point the framework
// loads by the class name in the adapter's Resource.cdata.
package com.belsanex.cn.ganga.base;

public interface IAdapterFactory {
	ICharger charger();

	IActivityStub activityStub();

	IExiter exiter();

	IUserManager userManager();

	IExtend extend();
}
