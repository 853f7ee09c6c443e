// Stand-in for the 易接 (SF online) channel-aggregation framework: base class of the adapter's pay-extend.
package com.belsanex.cn.ganga.base;

public abstract class PayExtend extends OrderCreator implements IPayExtend {
}
