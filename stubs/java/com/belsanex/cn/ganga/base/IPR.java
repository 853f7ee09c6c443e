// Stand-in for the 易接 (SF online) channel-aggregation framework: big-endian reader of the adapter's config data.
package com.belsanex.cn.ganga.base;

import java.nio.charset.StandardCharsets;

public class IPR {
	private final byte[] data;
	private int pos;

	public IPR(byte[] data) {
		this.data = data;
	}

	private void need(int n) {
		if (n < 0 || pos + n > data.length) {
			throw new IndexOutOfBoundsException("need " + n + " bytes at " + pos + ", have " + data.length);
		}
	}

	public int readI32() {
		need(4);
		int v = (data[pos] << 24) | (data[pos + 1] & 255) << 16 | (data[pos + 2] & 255) << 8 | (data[pos + 3] & 255);
		pos += 4;
		return v;
	}

	// an unsigned big-endian length of lenBytes bytes, then that many bytes of UTF-8
	public String readUTF8AsStringWithLength(int lenBytes) {
		need(lenBytes);
		int len = 0;
		for (int i = 0; i < lenBytes; i++) {
			len = (len << 8) | (data[pos++] & 255);
		}
		need(len);
		String s = new String(data, pos, len, StandardCharsets.UTF_8);
		pos += len;
		return s;
	}
}
