// Stand-in for the QQ wallet SDK's BaseResponse (mqqopensdkapi, obfuscated as com.b.a.a.b.a.b).
package com.b.a.a.b.a;

public class b {
	public int retCode = -1;
	public String retMsg;
}
