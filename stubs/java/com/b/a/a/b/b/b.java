// Stand-in for the QQ wallet SDK's PayResponse (mqqopensdkapi, obfuscated as com.b.a.a.b.b.b).
package com.b.a.a.b.b;

public class b extends com.b.a.a.b.a.b {
	// isSuccess()
	public boolean a() {
		return retCode == 0;
	}
}
