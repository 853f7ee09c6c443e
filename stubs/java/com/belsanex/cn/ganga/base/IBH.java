// Stand-in for the 易接 (SF online) channel-aggregation framework: byte helpers.
package com.belsanex.cn.ganga.base;

public class IBH {
	// xor every byte with the key; applying it twice gives the data back
	public static byte[] decodeXorVB1(byte[] data, int key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ key);
		}
		return out;
	}
}
