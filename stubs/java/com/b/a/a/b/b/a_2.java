// Stand-in for the QQ wallet SDK's PayApi (mqqopensdkapi, obfuscated as com.b.a.a.b.b.a_2).
package com.b.a.a.b.b;

import android.text.TextUtils;

public class a_2 {
	public String a; // appId
	public String e; // serialNumber
	public String f; // callbackScheme
	public String g; // pubAcc
	public String h; // pubAccHint
	public String i; // tokenId
	public String j; // nonce
	public long k; // timeStamp
	public String l; // bargainorId
	public String m; // sigType
	public String n; // sig

	// checkParams(): everything but the public account is required
	public boolean c() {
		return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(e) && !TextUtils.isEmpty(f) && !TextUtils.isEmpty(i)
				&& !TextUtils.isEmpty(j) && k > 0 && !TextUtils.isEmpty(l) && !TextUtils.isEmpty(m)
				&& !TextUtils.isEmpty(n);
	}
}
