// Stand-in for the 易接 (SF online) channel-aggregation framework: base class of the adapter's charger.
package com.belsanex.cn.ganga.base;

public abstract class Charger extends OrderCreator implements ICharger {
}
