// Stand-in for the QQ wallet SDK's OpenApiFactory (mqqopensdkapi, obfuscated as com.b.a.a.a.c).
package com.b.a.a.a;

import android.content.Context;

public class c {
	// getInstance(context, appId)
	public static a a(Context context, String appId) {
		return new a();
	}
}
