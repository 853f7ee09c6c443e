// Stand-in for the 易接 (SF online) channel-aggregation framework: an amount of RMB, held in fen.
package com.belsanex.cn.ganga.base;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SFMoney {
	private final BigDecimal fen;

	private SFMoney(BigDecimal fen) {
		this.fen = fen;
	}

	public static SFMoney createFromRMBFen(BigDecimal fen) {
		return new SFMoney(fen);
	}

	public SFMoney multiply(BigDecimal value) {
		return new SFMoney(fen.multiply(value));
	}

	public BigDecimal valueOfRMBYuan() {
		return fen.movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
	}
}
