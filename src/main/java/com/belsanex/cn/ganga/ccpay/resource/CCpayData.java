/*
 * Loads the payment configuration once from a bundled resource. The bytes are read into an IPW,
 * decoded by IBH.decodeXorVB1, checked against Resource.ONLIE_CF_MAGIC, then parsed with IPR into
 * an app id, a developer key and a list of pay points. The charger classes look up pay points here
 * by product name and price.
 */
package com.belsanex.cn.ganga.ccpay.resource;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CCpayData {
	private static CCpayData instance;
	/**
	 * Static and only appended to, so it is filled during the first call to instance() and kept
	 * for the process.
	 */
	public static List<SFCCPAYAppPayPoint> payPoints = new ArrayList<CCpayData.SFCCPAYAppPayPoint>();

	public static CCpayData instance() {
		if (instance == null) {
			try {
				// The object is stored before parsing, so if a later step throws, every later call
				// returns this partly filled instance and the load is not retried.
				instance = new CCpayData();
				IPW pw = instance.loadLocalResource();
				byte[] data = IBH.decodeXorVB1(pw.toByteArray(), 7);
				IPR pr = new IPR(data);
				if (pr.readI32() != Resource.ONLIE_CF_MAGIC) {
					throw new Exception();
				}
				instance.appid = pr.readUTF8AsStringWithLength(2);
				instance.developerkey = pr.readUTF8AsStringWithLength(2);
				// After the two strings comes an int count, then count entries of goodsid, price
				// and productName, each string read with readUTF8AsStringWithLength(2).
				int count = pr.readI32();
				for (int i = 0; i < count; i++) {
					SFCCPAYAppPayPoint pp = new SFCCPAYAppPayPoint();
					pp.goodsid = pr.readUTF8AsStringWithLength(2);
					pp.price = pr.readI32();
					pp.productName = pr.readUTF8AsStringWithLength(2);
					payPoints.add(pp);
				}

			} catch (Throwable e) {
				new Exception("don't find the necessary configuration file").printStackTrace();
			}
		}
		return instance;
	}

	public String appid = "";
	public String developerkey = "";

	public IPW loadLocalResource() {
		InputStream in = null;
		IPW pw = null;
		// A missing resource leaves in null, so in.read throws and this returns null; instance()
		// then fails on pw.toByteArray() and prints its message.
		try {
			in = CCpayData.class.getResourceAsStream(new StringBuilder(String.valueOf(IR.Base())).append(new String(Resource.ZY_COMMON_LOCAL_CONFIG)).toString());

			pw = new IPW();
			int size = 0;
			byte[] bytes = new byte[1024];
			while ((size = in.read(bytes, 0, bytes.length)) >= 0) {
				pw.write(bytes, 0, size);
			}

		} catch (Throwable e) {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable tt) {

				}
			}
			return null;
		}

		if (in != null) {
			try {
				in.close();
			} catch (Throwable tt) {

			}
		}
		return pw;
	}

	public static class SFCCPAYAppPayPoint {
		public String goodsid = "";
		public int price;
		public String productName;
	}

	public List<SFCCPAYAppPayPoint> getPayPoints() {
		return payPoints;
	}
}
